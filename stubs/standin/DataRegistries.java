// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the data registries a server holds (damage types, enchantments, wolf and cat variants);
 * the returned RegistryAccess also serves every built-in registry. Each call builds new ones.
 */
public final class DataRegistries {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataRegistries.class);

    private DataRegistries() {}

    public static RegistryAccess create() {
        return RegistryAccess.of(damageTypes(), enchantments(), wolfVariants(), catVariants());
    }

    /** Vanilla types, then every data/<ns>/damage_type/*.json, with the tags bound. */
    private static MappedRegistry<DamageType> damageTypes() {
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        for (ResourceKey<DamageType> key : DamageTypes.ALL) {
            registry.register(key, new DamageType(key.location().getPath(), 0.0F));
        }
        for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find("data", "damage_type").entrySet()) {
            if (registry.containsKey(e.getKey())) continue;
            try {
                JsonObject json = e.getValue().getAsJsonObject();
                DamageScaling scaling = json.has("scaling")
                        ? DamageScaling.byName(json.get("scaling").getAsString()) : DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER;
                float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
                registry.register(ResourceKey.create(Registries.DAMAGE_TYPE, e.getKey()),
                        new DamageType(json.get("message_id").getAsString(), scaling, exhaustion));
            } catch (RuntimeException ex) {
                LOGGER.error("Skipping damage type {}: {}", e.getKey(), ex.toString());
            }
        }
        Map<TagKey<DamageType>, List<ResourceKey<DamageType>>> tags = new LinkedHashMap<>();
        tags.put(DamageTypeTags.IS_FALL, List.of(DamageTypes.FALL, DamageTypes.STALAGMITE));
        tags.put(DamageTypeTags.IS_FIRE, List.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA));
        tags.put(DamageTypeTags.IS_DROWNING, List.of(DamageTypes.DROWN));
        tags.put(DamageTypeTags.IS_FREEZING, List.of(DamageTypes.FREEZE));
        tags.put(DamageTypeTags.BYPASSES_INVULNERABILITY, List.of(DamageTypes.GENERIC_KILL, DamageTypes.FELL_OUT_OF_WORLD));
        tags.forEach(registry::bindTag);
        bindTagFiles(registry, "damage_type");
        return registry;
    }

    /** Adds the members listed in data/<ns>/tags/<folder>/*.json ("values": ids or "#tag" ids). */
    private static <T> void bindTagFiles(MappedRegistry<T> registry, String folder) {
        Map<ResourceLocation, JsonElement> files = ClasspathJson.find("data", "tags/" + folder);
        for (ResourceLocation tagId : files.keySet()) {
            List<ResourceKey<T>> members = new ArrayList<>();
            Set<ResourceLocation> seen = new HashSet<>();
            Deque<ResourceLocation> pending = new ArrayDeque<>(List.of(tagId));
            while (!pending.isEmpty()) {
                ResourceLocation current = pending.pop();
                if (!seen.add(current) || !files.containsKey(current)) continue;
                JsonElement values = files.get(current).getAsJsonObject().get("values");
                if (values == null) continue;
                for (JsonElement v : values.getAsJsonArray()) {
                    String id = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    if (id.startsWith("#")) pending.push(ResourceLocation.parse(id.substring(1)));
                    else members.add(ResourceKey.create(registry.key(), ResourceLocation.parse(id)));
                }
            }
            registry.bindTag(TagKey.create(registry.key(), tagId), members);
        }
    }

    private static MappedRegistry<Enchantment> enchantments() {
        MappedRegistry<Enchantment> registry = new MappedRegistry<>(Registries.ENCHANTMENT);
        enchantment(registry, Enchantments.SHARPNESS, 5);
        enchantment(registry, Enchantments.SMITE, 5);
        enchantment(registry, Enchantments.KNOCKBACK, 2);
        enchantment(registry, Enchantments.FIRE_ASPECT, 2);
        enchantment(registry, Enchantments.LOOTING, 3);
        enchantment(registry, Enchantments.UNBREAKING, 3);
        enchantment(registry, Enchantments.MENDING, 1);
        enchantment(registry, Enchantments.LOYALTY, 3);
        enchantment(registry, Enchantments.DENSITY, 5);
        return registry;
    }

    private static void enchantment(MappedRegistry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel) {
        ResourceLocation id = key.location();
        registry.register(key, new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()), maxLevel));
    }

    private static MappedRegistry<WolfVariant> wolfVariants() {
        MappedRegistry<WolfVariant> registry = new MappedRegistry<>(Registries.WOLF_VARIANT);
        for (ResourceKey<WolfVariant> key : WolfVariants.ALL) {
            registry.register(key, new WolfVariant(key.location().withPath("entity/wolf/" + key.location().getPath())));
        }
        return registry;
    }

    private static MappedRegistry<CatVariant> catVariants() {
        MappedRegistry<CatVariant> registry = new MappedRegistry<>(Registries.CAT_VARIANT);
        for (ResourceKey<CatVariant> key : CatVariant.ALL) {
            registry.register(key, new CatVariant(key.location().withPath("entity/cat/" + key.location().getPath())));
        }
        return registry;
    }
}
