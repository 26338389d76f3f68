#version 150

// Trail glow: a wide soft band under the body.
uniform vec3 PrimaryColor;
uniform vec3 SecondaryColor;
uniform vec3 CoreColor;
uniform vec4 Params; // time, close progress, seed, theme

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float across = 1.0 - abs(texCoord0.y * 2.0 - 1.0);
    vec3 color = mix(mix(PrimaryColor, SecondaryColor, texCoord0.x), CoreColor, across * 0.3);
    fragColor = vec4(color, across * across * 0.6 * (1.0 - texCoord0.x) * (1.0 - Params.y)) * vertexColor;
}
