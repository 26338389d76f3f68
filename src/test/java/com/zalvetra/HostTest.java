/*
 * Base class for the integration tests. It starts a Host over the save map before each test and
 * stops it afterwards. It then resets every common config value to its default, so a setConfig in
 * one test does not carry into the next. The helpers spawn mobs, tame wolves with a bone
 * right-click and read chat. They act through host.player, so they need startHost to have run.
 */
package com.zalvetra;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** Each test runs in a fresh server of a fresh save, with the mod loaded once as the host loads it. */
public abstract class HostTest {
    /**
     * A test can stop the host and start another over this same map to simulate a restart with the
     * saved data intact.
     */
    protected Map<String, CompoundTag> save = new HashMap<>();
    protected Host host;

    @BeforeEach
    void startHost() {
        host = Host.start(save);
    }

    @AfterEach
    void stopHost() {
        // host stays null if Host.start threw, and the config reset below still runs in that case.
        if (host != null) host.stop();
        configValues().values().forEach(HostTest::resetValue);
    }

    private static <T> void resetValue(ModConfigSpec.ConfigValue<T> value) { value.set(value.getDefault()); }

    protected static Map<String, ModConfigSpec.ConfigValue<?>> configValues() {
        // Values of the mod's COMMON config, keyed by path. setConfig and the reset after each
        // test both go through this map.
        return Host.loadMod().container().getConfigs().get(ModConfig.Type.COMMON).getValues();
    }

    /**
     * An unknown path gives null here, and the set call then fails with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    protected static <T> void setConfig(String path, T value) {
        ((ModConfigSpec.ConfigValue<T>) configValues().get(path)).set(value);
    }

    protected <T extends Mob> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        T mob = type.create(level);
        // Spawns with yaw and pitch of 0 at the given point before the entity is added to the
        // level.
        mob.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /** A wolf tamed the way the player tames one: a right click holding a bone. */
    protected Wolf tameWolf(double x, double z) {
        Wolf wolf = spawn(EntityType.WOLF, host.player.level(), x, 0, z);
        // The held stack is saved and put back afterwards, so taming leaves the player holding
        // whatever the test gave them.
        ItemStack held = host.player.getMainHandItem();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        host.player.interactOn(wolf, InteractionHand.MAIN_HAND);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return wolf;
    }

    /** The right click of the player holding the given stack. */
    protected void useOn(Wolf wolf, ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.player.interactOn(wolf, InteractionHand.MAIN_HAND);
    }

    protected String lastMessage() {
        var messages = host.player.receivedMessages();
        // Returns null when the player has received no message.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    protected static String text(Component component) { return component.getString(); }
}
