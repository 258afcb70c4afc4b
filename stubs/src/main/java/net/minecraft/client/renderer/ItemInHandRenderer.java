// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (Minecraft 1.21.1): draws held items; here it records them in the buffer source.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /** Stand-in signature (no ItemDisplayContext): records the held stack when the buffer is a recording BufferSource. */
    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.isEmpty() && buffer instanceof MultiBufferSource.BufferSource recording) {
            recording.recordItem(entity, stack, leftHand, packedLight);
        }
    }
}
