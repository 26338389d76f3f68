// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package com.mojang.blaze3d.vertex;

public enum VertexSorting { DISTANCE_TO_ORIGIN }
