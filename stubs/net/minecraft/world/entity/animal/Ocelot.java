// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.MAX_HEALTH, 10.0);
        setBaseAttribute(Attributes.ATTACK_DAMAGE, 3.0);
    }
}
