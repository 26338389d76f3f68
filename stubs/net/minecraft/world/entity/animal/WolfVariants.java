// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class WolfVariants {
    public static final ResourceKey<WolfVariant> PALE = key("pale");
    public static final ResourceKey<WolfVariant> SPOTTED = key("spotted");
    public static final ResourceKey<WolfVariant> SNOWY = key("snowy");
    public static final ResourceKey<WolfVariant> BLACK = key("black");
    public static final ResourceKey<WolfVariant> ASHEN = key("ashen");
    public static final ResourceKey<WolfVariant> RUSTY = key("rusty");
    public static final ResourceKey<WolfVariant> WOODS = key("woods");
    public static final ResourceKey<WolfVariant> CHESTNUT = key("chestnut");
    public static final ResourceKey<WolfVariant> STRIPED = key("striped");
    /**
     * ALL exists only in this stub; vanilla WolfVariants has no such list, since variants come
     * from the wolf variant registry.
     */
    public static final List<ResourceKey<WolfVariant>> ALL = List.of(PALE, SPOTTED, SNOWY, BLACK, ASHEN, RUSTY, WOODS, CHESTNUT, STRIPED);

    private WolfVariants() {}

    private static ResourceKey<WolfVariant> key(String name) {
        return ResourceKey.create(Registries.WOLF_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }
}
