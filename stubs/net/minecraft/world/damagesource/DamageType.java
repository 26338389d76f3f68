// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.damagesource;

/** A damage type as listed in the damage-type registry (data/<ns>/damage_type/*.json). */
public record DamageType(String msgId, DamageScaling scaling, float exhaustion) {
    public DamageType(String msgId, float exhaustion) {
        this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion);
    }
}
