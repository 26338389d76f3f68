// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;
    private final long timeout;

    private TicketType(String name, long timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, lifespan); }

    public long timeout() { return timeout; }
    @Override public String toString() { return name; }
}
