/*
 * Draws the left-eye texture over the model, tinted with the first entry of the genetics eye-color
 * array, unless the render state is invisible.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.lorreza.roamers.client.renderer.PlayerLikeRenderState;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EyeLeftLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    /**
     * A single texture shared by all characters; only the tint differs between them.
     */
    public static final ResourceLocation LEFT_EYE = ResourceLocation.tryBuild("roamers", "textures/layers/left_eye.png");

    public EyeLeftLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (!renderState.isInvisible) {
            VertexConsumer leftEye = source.getBuffer(RenderType.entityCutoutNoCull(LEFT_EYE));
            // Index 0 is used here and index 1 by EyeRightLayer, so the eye-color array must hold
            // at least two entries.
            this.getParentModel().renderToBuffer(stack, leftEye, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F), ((PlayerLikeRenderState) renderState).genetics.getEyeColors()[0]);
        }
    }
}
