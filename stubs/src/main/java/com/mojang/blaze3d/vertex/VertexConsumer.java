// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.21.1): a draw target; models hand themselves over instead of vertices.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.Model;

public interface VertexConsumer {
    /** Stand-in: called by {@link Model#renderToBuffer} with everything it was asked to draw. */
    void drawModel(Model model, PoseStack poseStack, int packedLight, int packedOverlay, int color);
}
