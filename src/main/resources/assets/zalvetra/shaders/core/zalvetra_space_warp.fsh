#version 150

// Space warp: samples the copied scene with a ripple along the dash axis.
uniform sampler2D DiffuseSampler;
uniform vec3 DashAxis;
uniform vec2 ScreenSize;
uniform vec4 WarpParams; // time, close progress, seed, strength

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float across = 1.0 - abs(texCoord0.y * 2.0 - 1.0);
    float fade = across * (1.0 - WarpParams.y);
    float wave = sin(texCoord0.x * 18.0 - WarpParams.x * 6.0 + WarpParams.z);
    vec2 offset = DashAxis.xy * wave * fade * WarpParams.w * 0.01;
    fragColor = vec4(texture(DiffuseSampler, gl_FragCoord.xy / ScreenSize + offset).rgb, fade) * vertexColor;
}
