// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

/** Entity values shared with clients; the client sees the same object, so nothing is sent. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    private final Map<EntityDataAccessor<?>, Object[]> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object[]> values) { this.values = values; }

    /**
     * Numbers accessors from one global counter and ignores owner, while the game counts per
     * entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) { return (T) values.get(accessor)[1]; }

    /**
     * Only stores the value, while the game also marks it dirty and notifies the entity when it
     * changes.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) { values.get(accessor)[1] = value; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        values.forEach((accessor, v) -> {
            if (!Objects.equals(v[0], v[1])) out.add(new DataValue(accessor.id(), accessor.serializer(), v[1]));
        });
        return out.isEmpty() ? null : out;
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object[]> values = new LinkedHashMap<>();

        public Builder(Entity entity) {}

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            values.put(accessor, new Object[]{value, value});
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
