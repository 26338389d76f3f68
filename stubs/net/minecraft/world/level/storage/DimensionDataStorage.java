// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** SavedData by name, read from and written back to the save's tags (the save outlives a server). */
public class DimensionDataStorage {
    private final Map<String, CompoundTag> save;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> save, HolderLookup.Provider registries) {
        this.save = save;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> save.containsKey(n)
                ? factory.deserializer().apply(save.get(n).copy(), registries)
                : factory.constructor().get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            save.put(name, data.save(new CompoundTag(), registries));
            data.setDirty(false);
        });
    }
}
