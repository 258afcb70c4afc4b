/*
 * Draws the right-eye texture over the model, tinted with the second entry of the genetics
 * eye-color array, unless the render state is invisible.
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
public class EyeRightLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    /**
     * A single texture shared by all characters; only the tint taken from the genetics differs
     * between them.
     */
    public static final ResourceLocation RIGHT_EYE = ResourceLocation.tryBuild("roamers", "textures/layers/right_eye.png");

    public EyeRightLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (!renderState.isInvisible) {
            VertexConsumer rightEye = source.getBuffer(RenderType.entityCutoutNoCull(RIGHT_EYE));
            // Index 1 pairs with index 0 in EyeLeftLayer, so an eye-color array with fewer than
            // two entries would throw here.
            this.getParentModel().renderToBuffer(stack, rightEye, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F), ((PlayerLikeRenderState) renderState).genetics.getEyeColors()[1]);
        }
    }
}
