// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;

/** Who runs a command: a player, or (player null) the server itself, whose messages go to the log. */
public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        tell(message.get());
    }

    /** Tells the source the message, styled red. */
    public void sendFailure(Component message) {
        tell(message.copy().withStyle(ChatFormatting.RED));
    }

    private void tell(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else LOGGER.info(message.getString());
    }
}
