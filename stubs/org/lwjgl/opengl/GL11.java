// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls: records the GL calls, draws nothing.
package org.lwjgl.opengl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GL11 {
    public static final int GL_NEAREST = 0x2600;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    private static final List<String> CALLS = new ArrayList<>();
    /** Framebuffer bound per target (GL_READ_FRAMEBUFFER 0x8CA8, GL_DRAW_FRAMEBUFFER 0x8CA9). */
    static final Map<Integer, Integer> BINDINGS = new HashMap<>();

    public static int glGetInteger(int pname) {
        record("glGetInteger " + pname);
        return switch (pname) {
            case 0x8CA6 -> BINDINGS.getOrDefault(0x8CA9, 0); // GL_DRAW_FRAMEBUFFER_BINDING
            case 0x8CAA -> BINDINGS.getOrDefault(0x8CA8, 0); // GL_READ_FRAMEBUFFER_BINDING
            default -> 0;
        };
    }

    static void record(String call) { CALLS.add(call); }

    /** Stand-in: every GL call made so far, as "name arg arg ...". */
    public static List<String> calls() { return CALLS; }

    /** Stand-in: forgets the calls and bindings. */
    public static void reset() {
        CALLS.clear();
        BINDINGS.clear();
    }
}
