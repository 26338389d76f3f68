// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

/** A level: its entities, a set of solid block positions, and its game time. A client level shares them. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    /** What a level and the client's view of it share. */
    public static final class Contents {
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final Set<BlockPos> solid = new HashSet<>();
        long gameTime;

        void tickTime() { gameTime++; }
    }

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Contents contents;
    private final ResourceKey<Level> dimension;
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, Contents contents) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.contents = contents;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public abstract MinecraftServer getServer();
    public RegistryAccess registryAccess() { return getServer().registryAccess(); }
    public RecipeManager getRecipeManager() { return getServer().getRecipeManager(); }
    public long getGameTime() { return contents.gameTime; }
    protected void advanceTime() { contents.tickTime(); }
    /**
     * Every dimension gives -64 here, unlike Minecraft, where the bottom depends on the dimension
     * type, for example 0 in the Nether.
     */
    public int getMinBuildHeight() { return -64; }
    /**
     * Plays nothing and takes only a source and sound, unlike Minecraft's playSound overloads,
     * which take a position, volume and pitch.
     */
    public void playSound(Entity source, SoundEvent sound) {}

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    // ----- entities -----
    public Entity getEntity(int id) { return contents.entities.get(id); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : contents.entities.values()) {
            // By id, so the client's local player also leaves out the server player it mirrors.
            if ((except == null || e.getId() != except.getId()) && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : contents.entities.values()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    /** Posts EntityJoinLevelEvent; a cancelled join leaves the entity out. */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        contents.entities.put(entity.getId(), entity);
        return true;
    }

    /** Called by Entity.remove: the entity leaves and EntityLeaveLevelEvent is posted. False if it was not here. */
    public boolean removeEntity(Entity entity) {
        if (contents.entities.remove(entity.getId()) == null) return false;
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        return true;
    }

    protected List<Entity> entitySnapshot() { return new ArrayList<>(contents.entities.values()); }

    // ----- blocks -----
    public BlockState getBlockState(BlockPos pos) { return contents.solid.contains(pos) ? BlockState.SOLID : BlockState.AIR; }
    /**
     * Always empty, so this stub world has no water or lava anywhere, unlike Minecraft.
     */
    public FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }

    /**
     * The flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft; the
     * result is whether the solid set changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return state.isAir() ? contents.solid.remove(pos) : contents.solid.add(pos);
    }

    /**
     * Treats each solid position as a full cube and checks only blocks, unlike Minecraft, which
     * also tests entity collision shapes and the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = Mth.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (contents.solid.contains(new BlockPos(x, y, z))) return false;
        return true;
    }

    /** The first solid block on the segment, else a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        // Samples points 0.05 apart and ignores the context's block and fluid modes, unlike
        // Minecraft's block-by-block traversal, and it never reports a hit as inside.
        Vec3 from = context.getFrom(), to = context.getTo(), step = to.subtract(from);
        int steps = Math.max(1, (int) Math.ceil(step.length() / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(step.scale(i / (double) steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (!contents.solid.contains(pos)) continue;
            Vec3 hit = new AABB(pos).clip(from, to).orElse(p);
            return new BlockHitResult(hit, pos, false);
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }
}
