/*
 * Checks that loading the mod registers its content across the registries, network payloads,
 * command tree and config. It also checks that the client-side subscribers have run. The final
 * part reads the ingredients creative tab and checks where the mod's two bones sit relative to the
 * vanilla bone.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvetra.client.vfx.ZalvetraVfxShaders;
import com.zalvetra.core.skill.SkillProfileRegistry;
import com.zalvetra.weapon.WeaponEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.StandInPayloads;

import org.junit.jupiter.api.Test;

import standin.Host;

class LoadTest extends HostTest {
    /**
     * Builds ids in the mod's namespace for the registry lookups below.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("zalvetra", path); }

    @Test
    void loadsEverythingTheModRegisters() {
        assertNotNull(BuiltInRegistries.ITEM.get(id("alloy_bone")));
        assertNotNull(BuiltInRegistries.ITEM.get(id("revival_bone")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("solidified_item")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.get(id("alloy_bone_infusion")));
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.get(id("reflect_shield")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id("weapon")));
        // Exactly nine payload types are registered under the mod's namespace.
        assertEquals(9, StandInPayloads.registered().keySet().stream().filter(k -> k.getNamespace().equals("zalvetra")).count());
        assertTrue(host.server.getCommands().getDispatcher().getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("weaponmaster")));
        assertTrue(Host.loadMod().container().getConfigs().containsKey(ModConfig.Type.COMMON));
        for (EntityType<?> type : List.of(EntityType.WOLF, EntityType.ZOMBIE, EntityType.HUSK, EntityType.CAT, EntityType.OCELOT)) {
            // Each of the five vanilla types must resolve to a skill profile. The type's name is
            // the failure message.
            assertNotNull(SkillProfileRegistry.find((net.minecraft.world.entity.LivingEntity) type.create(host.server.overworld())), type.toString());
        }
        // The client's subscribers ran on their buses: key mappings, shaders, particle provider, renderers.
        Minecraft mc = Minecraft.getInstance();
        assertNotNull(mc.keyMapping("key.zalvetra.toggle_kill_attribution"));
        assertNotNull(mc.keyMapping("key.zalvetra.trigger_weapon"));
        assertNotNull(ZalvetraVfxShaders.shockMesh());
        // A non-null particle means the provider for the shield particle is registered.
        assertNotNull(mc.particleEngine.createParticle(com.zalvetra.particle.ModParticles.REFLECT_SHIELD.get(), 0, 0, 0, 0, 0, 0));
        WeaponEntity weapon = new WeaponEntity(com.zalvetra.weapon.WeaponRegistry.WEAPON.get(), host.server.overworld());
        assertInstanceOf(ThrownItemRenderer.class, mc.getEntityRenderDispatcher().getRenderer(weapon));
        // The ingredients tab lists bone, alloy bone, revival bone in that order.
        List<String> tab = Host.tab(CreativeModeTabs.INGREDIENTS).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
        // If the bone is missing from the tab, indexOf gives -1 and subList throws.
        int bone = tab.indexOf("minecraft:bone");
        assertEquals(List.of("minecraft:bone", "zalvetra:alloy_bone", "zalvetra:revival_bone"), tab.subList(bone, bone + 3));
        // The entry at that index must match a fresh single bone, including its count and
        // components.
        assertTrue(ItemStack.matches(new ItemStack(Items.BONE), Host.tab(CreativeModeTabs.INGREDIENTS).get(bone)));
    }
}
