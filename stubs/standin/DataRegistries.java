// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package standin;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/** Builds the data registries a server holds: damage types, enchantments, wolf and cat variants. */
public final class DataRegistries {
    private DataRegistries() {}

    public static RegistryAccess create() {
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        // Each built-in type's message id here is its path, for example in_fire, though
        // Minecraft's own ids differ, such as inFire.
        for (ResourceKey<DamageType> key : DamageTypes.ALL) damageTypes.register(key, new DamageType(key.location().getPath()));
        ClasspathJson.find("data", "damage_type").forEach((id, json) -> damageTypes.register(
                ResourceKey.create(Registries.DAMAGE_TYPE, id), new DamageType(json.getAsJsonObject().get("message_id").getAsString())));
        damageTypes.bindTag(DamageTypeTags.IS_FALL, List.of(DamageTypes.FALL, DamageTypes.STALAGMITE));
        // Only in_fire is tagged as fire here, while vanilla's is_fire tag also holds on_fire,
        // lava and others.
        damageTypes.bindTag(DamageTypeTags.IS_FIRE, List.of(DamageTypes.IN_FIRE));
        damageTypes.bindTag(DamageTypeTags.IS_DROWNING, List.of(DamageTypes.DROWN));
        damageTypes.bindTag(DamageTypeTags.IS_FREEZING, List.of(DamageTypes.FREEZE));

        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        // Sharpness is the only enchantment registered here, unlike vanilla.
        enchantments.register(Enchantments.SHARPNESS, new Enchantment(Component.translatable("enchantment.minecraft.sharpness")));

        Registry<WolfVariant> wolfVariants = new Registry<>(Registries.WOLF_VARIANT);
        for (ResourceKey<WolfVariant> key : WolfVariants.ALL) {
            wolfVariants.register(key, new WolfVariant(ResourceLocation.withDefaultNamespace("entity/wolf/" + key.location().getPath())));
        }
        Registry<CatVariant> catVariants = new Registry<>(Registries.CAT_VARIANT);
        for (ResourceKey<CatVariant> key : CatVariant.ALL) {
            catVariants.register(key, new CatVariant(ResourceLocation.withDefaultNamespace("entity/cat/" + key.location().getPath())));
        }
        return new RegistryAccess(damageTypes, enchantments, wolfVariants, catVariants);
    }
}
