// Stand-in for the host (Minecraft / NeoForge): single player's start, shared by the example and the tests.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod once per process on both sides, as single player does (construction, registries, payloads, creative
 * tabs, the client's register events), then runs a server of a save with one player in a flat overworld, and the
 * client's view of it.
 */
public final class Host {
    private static StandInLoader.LoadedMod mod;
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new HashMap<>();

    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client;

    private Host(Map<String, CompoundTag> save) {
        server = new MinecraftServer(save);
        for (int x = -48; x < 48; x++)
            for (int z = -48; z < 48; z++) server.overworld().setBlock(new BlockPos(x, -1, z), BlockState.SOLID, 3);
        player = server.login("Player", 0.5, 0, 0.5);
        client = Minecraft.getInstance();
        client.level = new ClientLevel(server.overworld());
        client.player = new LocalPlayer(player, client.level);
    }

    public static synchronized StandInLoader.LoadedMod loadMod() {
        if (mod != null) return mod;
        mod = StandInLoader.load(true);
        Minecraft.reset();
        mod.modBus().post(new RegisterEvent());
        mod.modBus().post(new RegisterPayloadHandlersEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            TABS.put(tab, mod.modBus().post(new BuildCreativeModeTabContentsEvent(tab, CreativeModeTabs.vanillaEntries(tab))).getEntries());
        }
        Minecraft.getInstance().postRegisterEvents(mod.modBus());
        return mod;
    }

    /** A creative tab's entries in order, as the mod left them. */
    public static List<ItemStack> tab(ResourceKey<CreativeModeTab> key) { return new ArrayList<>(TABS.get(key)); }

    /** Starts a server of the given save (SavedData by name; pass the same map to restart the same save). */
    public static Host start(Map<String, CompoundTag> save) {
        loadMod();
        return new Host(save);
    }

    /** The line as the player's typed command. */
    public void run(String line) {
        server.getCommands().performPrefixedCommand(new CommandSourceStack(player), line);
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        server.tickServer();
        client.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public void stop() {
        server.stop();
        client.level = null;
        client.player = null;
        client.hitResult = null;
    }
}
