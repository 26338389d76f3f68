/*
 * Sets up the mod when the loader constructs it, which happens once. It first registers static
 * event-handler classes on the game event bus. It then attaches the deferred registers for entity
 * types, particles, data components, items and recipe serializers to the mod event bus. It also
 * registers five skill profiles, the network payload listener and a creative-tab listener. The
 * common config spec is registered last.
 */
package com.zalvetra;

import com.zalvetra.core.AssaultManager;
import com.zalvetra.core.ZalvetraManager;
import com.zalvetra.core.ZalvetraPenetrationHandler;
import com.zalvetra.core.ZalvetraTargeting;
import com.zalvetra.core.VulnerabilityManager;
import com.zalvetra.core.damage.KillAttributionHandler;
import com.zalvetra.core.skill.EntitySkillManager;
import com.zalvetra.core.skill.SkillProfileRegistry;
import com.zalvetra.item.ModDataComponents;
import com.zalvetra.item.ModItems;
import com.zalvetra.network.NetworkHandler;
import com.zalvetra.particle.ModParticles;
import com.zalvetra.recipe.ModRecipes;
import com.zalvetra.weapon.WeaponCommand;
import com.zalvetra.weapon.WeaponMasterManager;
import com.zalvetra.weapon.WeaponRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

/**
 * 流光狼模组主入口类。
 */
@Mod(ZalvetraMod.MODID)
public class ZalvetraMod
{
    public static final String MODID = "zalvetra";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge supplies the mod bus and container. Deferred registers must be attached to the mod
     * bus here, before its registry events fire.
     */
    public ZalvetraMod(IEventBus modEventBus, ModContainer modContainer)
    {
        // 注册事件监听器
        NeoForge.EVENT_BUS.register(ZalvetraManager.class);
        // Passing a Class rather than an instance registers only that class's static
        // @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(AssaultManager.class);
        NeoForge.EVENT_BUS.register(EntitySkillManager.class);
        NeoForge.EVENT_BUS.register(ZalvetraTargeting.class);
        NeoForge.EVENT_BUS.register(VulnerabilityManager.class);
        NeoForge.EVENT_BUS.register(ZalvetraPenetrationHandler.class);
        NeoForge.EVENT_BUS.register(KillAttributionHandler.class);
        NeoForge.EVENT_BUS.register(ModItems.class); // 注册物品事件监听器
        NeoForge.EVENT_BUS.register(WeaponMasterManager.class); // 注册武器管理器
        NeoForge.EVENT_BUS.register(WeaponCommand.class); // 注册指令事件
        
        // 注册实体类型 (Deferred Register)
        WeaponRegistry.ENTITY_TYPES.register(modEventBus);

        // 注册皮肤技能档案
        SkillProfileRegistry.register(Config.WILD_WOLF_PROFILE);
        SkillProfileRegistry.register(Config.ZOMBIE_PROFILE);
        SkillProfileRegistry.register(Config.HUSK_PROFILE);
        SkillProfileRegistry.register(Config.CAT_PROFILE);
        SkillProfileRegistry.register(Config.OCELOT_PROFILE);

        // 注册自定义载荷与网络包
        modEventBus.addListener(NetworkHandler::registerMessages);

        // 注册粒子类型
        ModParticles.PARTICLE_TYPES.register(modEventBus);
        
        // 注册数据组件
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);

        // 注册物品、合成表
        ModItems.ITEMS.register(modEventBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);

        // 把合金骨头/复活骨头加到创造模式物品栏（原材料分类里）
        modEventBus.addListener(BuildCreativeModeTabContentsEvent.class, event -> {
            // Only the vanilla ingredients tab is changed; every other tab's contents pass through
            // untouched.
            if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
                event.insertAfter(new ItemStack(Items.BONE),
                        new ItemStack(ModItems.ALLOY_BONE.get()),
                        CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                // Anchors on the alloy bone inserted just above, so the tab reads bone, alloy
                // bone, revival bone. Swapping the two calls would look for an anchor that is not
                // in the tab yet.
                event.insertAfter(new ItemStack(ModItems.ALLOY_BONE.get()),
                        new ItemStack(ModItems.REVIVAL_BONE.get()),
                        CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            }
        });

        // 注册模组配置文件
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("流光狼模组初始化完成");
    }
}
