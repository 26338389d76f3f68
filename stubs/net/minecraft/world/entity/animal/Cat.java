// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    /**
     * Never saved or loaded here, while the real Cat keeps its variant in save data.
     */
    private ResourceKey<CatVariant> variant = CatVariant.TABBY;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
        setBaseAttribute(Attributes.MAX_HEALTH, 10.0);
        setBaseAttribute(Attributes.ATTACK_DAMAGE, 3.0);
    }

    public Holder<CatVariant> getVariant() { return registryAccess().registryOrThrow(Registries.CAT_VARIANT).getHolderOrThrow(variant); }
    public void setVariant(Holder<CatVariant> holder) { variant = holder.unwrapKey().orElseThrow(); }
}
