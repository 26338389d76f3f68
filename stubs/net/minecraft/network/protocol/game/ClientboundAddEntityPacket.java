// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundAddEntityPacket(Entity entity, int entityId, BlockPos pos) implements Packet<Void> {}
