/*
 * Registers the /weaponmaster summon <item> command on the server command dispatcher when the
 * command registration event fires. The executor turns the item argument into a one-item stack and
 * checks it with WeaponItems.isWeapon. If it passes, it hands the stack to
 * WeaponMasterManager.spawnWeapon for the calling player and reports success; otherwise it reports
 * failure and spawns nothing.
 */
package com.zalvetra.weapon;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * 武器召唤指令：/weaponmaster summon &lt;item&gt;。
 */
public class WeaponCommand {
    /**
     * Reacts to the command registration event, so the command is rebuilt whenever the server
     * (re)registers commands.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("weaponmaster")
                        .then(Commands.literal("summon")
                                .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                        .executes(context -> {
                                            // Throws a command error when the source is not a
                                            // player, such as the console, so that case stops
                                            // here.
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            ItemInput weapon = ItemArgument.getItem(context, "item");
                                            // Builds exactly one item with the oversize check on;
                                            // a count of one never exceeds a stack limit.
                                            ItemStack weaponStack = weapon.createItemStack(1, false);
                                            if (!WeaponItems.isWeapon(weaponStack)) {
                                                context.getSource().sendFailure(Component.translatable("message.zalvetra.weapon.not_weapon"));
                                                // Returning 0 tells Brigadier the command did
                                                // nothing.
                                                return 0;
                                            }
                                            WeaponMasterManager.spawnWeapon(player, weaponStack);
                                            // The false flag keeps the success message from being
                                            // broadcast to operators.
                                            context.getSource().sendSuccess(() -> Component.translatable("message.zalvetra.weapon.summoned"), false);
                                            return 1;
                                        })))
        );
    }
}
