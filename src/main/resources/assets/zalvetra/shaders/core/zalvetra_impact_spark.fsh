#version 150

// Spark streaks: the colour comes with the vertices; u runs head (0) to tail (1), v across.
in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    float across = 1.0 - abs(texCoord0.y * 2.0 - 1.0);
    fragColor = vec4(vertexColor.rgb, vertexColor.a * across * (1.0 - texCoord0.x * 0.7));
}
