// Stand-in for the host (Minecraft / NeoForge): the example run by the README's start command.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Loads the mod on both sides as single player does, creates a server with one player in the overworld, then runs
 * each line of standard input as that player's typed command, prints what the player was told, and ticks the server.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        Host host = Host.start(new HashMap<>());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int told = 0;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            host.run(line);
            List<Component> messages = host.player.receivedMessages();
            for (; told < messages.size(); told++) System.out.println(messages.get(told).getString());
            host.tick();
        }
        host.stop();
    }
}
