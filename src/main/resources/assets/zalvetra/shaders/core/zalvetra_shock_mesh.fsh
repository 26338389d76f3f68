#version 150

// Shock ring and exhaust: u runs around, v from the start radius to the end radius.
uniform vec3 PrimaryColor;
uniform vec3 SecondaryColor;
uniform vec3 CoreColor;
uniform vec4 Params; // progress, seed, dark-core flag, theme
uniform vec3 CamForward;
uniform vec3 CamRight;
uniform vec3 CamUp;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float band = sin(texCoord0.y * 3.14159265);
    vec3 color = mix(mix(PrimaryColor, SecondaryColor, texCoord0.y), CoreColor, band * 0.5);
    fragColor = vec4(color, band * (1.0 - Params.x)) * vertexColor;
}
