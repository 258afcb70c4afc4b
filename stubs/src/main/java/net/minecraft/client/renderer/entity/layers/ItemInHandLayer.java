// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer (Minecraft 1.21.1): draws the items a humanoid holds.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public class ItemInHandLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        poseStack.pushPose();
        // No arm transform or handedness here: the main item always goes to the right, unlike
        // Minecraft.
        itemInHandRenderer.renderItem(entity, entity.getMainHandItem(), false, poseStack, buffer, packedLight);
        itemInHandRenderer.renderItem(entity, entity.getOffhandItem(), true, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
