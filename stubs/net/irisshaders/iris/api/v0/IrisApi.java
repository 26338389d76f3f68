// Stand-in for the Iris API, written from the mod's calls; its state is set by the host or a test.
package net.irisshaders.iris.api.v0;

public class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean shaderPackInUse;
    private boolean renderingShadowPass;

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return shaderPackInUse; }

    public boolean isRenderingShadowPass() { return renderingShadowPass; }

    public void setShaderPackInUse(boolean inUse) { shaderPackInUse = inUse; }

    public void setRenderingShadowPass(boolean shadowPass) { renderingShadowPass = shadowPass; }
}
