// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexConsumer: receives posed vertex positions.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z);
}
