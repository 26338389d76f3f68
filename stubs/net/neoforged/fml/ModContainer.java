// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    /** Loads the spec: its values become readable. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        spec.load();
    }

    /** Stand-in: the registered configs by type. */
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return configs;
    }
}
