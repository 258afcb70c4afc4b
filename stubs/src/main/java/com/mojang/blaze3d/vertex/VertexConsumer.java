// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.21.1): a draw target; models hand over their colour instead of vertices.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.Model;

public interface VertexConsumer {
    /** Stand-in: called by {@link Model#renderToBuffer} with the ARGB colour it draws in. */
    void drawModel(int color);
}
