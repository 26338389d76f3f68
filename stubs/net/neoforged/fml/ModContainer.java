// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.fml;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** Loads the spec (its values take their defaults and become readable). One config per type. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        if (configs.containsKey(type)) {
            throw new IllegalStateException("Mod " + modId + " already has a " + type + " config");
        }
        configs.put(type, spec);
        spec.load();
    }

    /** Stand-in: the registered configs by type. */
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return Collections.unmodifiableMap(configs);
    }
}
