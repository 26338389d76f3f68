// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override
    public int getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public Tag get(String key) { return tags.get(key); }

    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putInt(String key, int value) { put(key, new NumericTag(TAG_INT, value)); }
    public void putLong(String key, long value) { put(key, new NumericTag(TAG_LONG, value)); }
    public void putFloat(String key, float value) { put(key, new NumericTag(TAG_FLOAT, value)); }
    public void putDouble(String key, double value) { put(key, new NumericTag(TAG_DOUBLE, value)); }
    public void putBoolean(String key, boolean value) { put(key, new NumericTag(TAG_BYTE, (byte) (value ? 1 : 0))); }
    public void putString(String key, String value) { put(key, new StringTag(value)); }
    /**
     * Stores the UUID as its text form, while the game writes it as an array of four ints, so
     * getUUID here only reads UUIDs stored by this stub.
     */
    public void putUUID(String key, UUID value) { putString(key, value.toString()); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || (type == TAG_ANY_NUMERIC && tag instanceof NumericTag));
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * Ignores the element type, while the game gives an empty list when a non-empty list holds
     * elements of another type.
     */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }
}
