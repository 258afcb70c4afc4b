// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (Minecraft 1.21.1): draws held items; the stand-in draws none.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    /** Stand-in signature (no ItemDisplayContext). */
    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
