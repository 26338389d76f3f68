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
    static final Map<Integer, Integer> FRAMEBUFFERS = new HashMap<>();

    public static int glGetInteger(int pname) {
        record("glGetInteger", pname);
        if (pname == GL30.GL_DRAW_FRAMEBUFFER_BINDING) return FRAMEBUFFERS.getOrDefault(GL30.GL_DRAW_FRAMEBUFFER, 0);
        if (pname == GL30.GL_READ_FRAMEBUFFER_BINDING) return FRAMEBUFFERS.getOrDefault(GL30.GL_READ_FRAMEBUFFER, 0);
        // Any other parameter gives 0 here, where OpenGL returns the driver's actual state.
        return 0;
    }

    static void record(String name, int... args) {
        StringBuilder call = new StringBuilder(name);
        for (int arg : args) call.append(' ').append(arg);
        CALLS.add(call.toString());
    }

    public static List<String> calls() { return CALLS; }

    public static void reset() {
        CALLS.clear();
        FRAMEBUFFERS.clear();
    }
}
