package com.zalvetra.client.compat;

import net.irisshaders.iris.api.v0.IrisApi;
import net.neoforged.fml.ModList;

/**
 * Shader-pack state from Iris (or Oculus, its port), read through Iris's API. Without either mod
 * loaded both answers are false and the Iris classes are never touched.
 */
public final class ShaderModCompat {
    private ShaderModCompat() {
    }

    private static boolean irisLoaded() {
        return ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus");
    }

    /** True while a shader pack is in use. */
    public static boolean isShadersEnabled() {
        return irisLoaded() && IrisApi.getInstance().isShaderPackInUse();
    }

    /** True while the shader pack draws its shadow pass. */
    public static boolean isRenderingShadows() {
        return irisLoaded() && IrisApi.getInstance().isRenderingShadowPass();
    }
}
