/*
 * Keeps, in the overworld's saved data, a map from owner UUID to each pet's last dimension and
 * chunk. get loads or creates the one instance stored under the zalvetra_pets name; upsert and
 * remove edit the map and mark it dirty so it is written on the next save. save flattens the
 * nested map into a list of compound tags holding owner, pet, dimension and chunk coordinates, and
 * load rebuilds the map from that list.
 */
package com.zalvetra.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 宠物存档（主世界 SavedData）：主人 → 宠物 → 最后所在维度与区块，重启后用于找回宠物。
 */
public class ZalvetraPetSavedData extends SavedData {
    private static final String NAME = "zalvetra_pets";

    /**
     * Chunk coordinates, not block coordinates: block x 100 lies in chunk 6, since 100 >> 4 = 6.
     */
    public record PetEntry(ResourceKey<Level> dimension, int chunkX, int chunkZ) {}

    /** owner UUID → pet UUID → entry */
    private final Map<UUID, Map<UUID, PetEntry>> pets = new HashMap<>();

    public static ZalvetraPetSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ZalvetraPetSavedData::new, ZalvetraPetSavedData::load, null), NAME);
    }

    public void upsert(UUID owner, UUID pet, ResourceKey<Level> dimension, ChunkPos chunkPos) {
        // Removing first means a pet that changed owner is not left under the old owner, so after
        // upsert the pet appears under exactly one owner.
        remove(pet);
        pets.computeIfAbsent(owner, k -> new HashMap<>()).put(pet, new PetEntry(dimension, chunkPos.x, chunkPos.z));
        setDirty();
    }

    public void remove(UUID pet) {
        // A pet belongs to one owner, but every owner's map is searched.
        pets.values().forEach(entries -> { if (entries.remove(pet) != null) setDirty(); });
    }

    public Map<UUID, PetEntry> petsOf(UUID owner) {
        // Returns an unmodifiable copy, empty for an unknown owner, so callers cannot change the
        // stored map.
        return Map.copyOf(pets.getOrDefault(owner, Map.of()));
    }

    private static ZalvetraPetSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ZalvetraPetSavedData data = new ZalvetraPetSavedData();
        // getList yields an empty list when the key is absent or holds another tag type, so a
        // fresh tag loads as empty data.
        ListTag list = tag.getList("pets", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            data.pets.computeIfAbsent(e.getUUID("owner"), k -> new HashMap<>()).put(e.getUUID("pet"), new PetEntry(
                    ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(e.getString("dimension"))),
                    e.getInt("chunkX"), e.getInt("chunkZ")));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        pets.forEach((owner, entries) -> entries.forEach((pet, entry) -> {
            CompoundTag e = new CompoundTag();
            e.putUUID("owner", owner);
            e.putUUID("pet", pet);
            e.putString("dimension", entry.dimension().location().toString());
            e.putInt("chunkX", entry.chunkX());
            e.putInt("chunkZ", entry.chunkZ());
            list.add(e);
        }));
        tag.put("pets", list);
        return tag;
    }
}
