// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block is either solid (a full cube) or air. */
public final class BlockState {
    public static final BlockState AIR = new BlockState(false), SOLID = new BlockState(true);
    private final boolean solid;

    private BlockState(boolean solid) { this.solid = solid; }

    public boolean isAir() { return !solid; }
    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
}
