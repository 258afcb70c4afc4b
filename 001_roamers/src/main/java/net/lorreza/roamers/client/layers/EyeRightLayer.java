/*
 * Draws the right eye texture, the counterpart of EyeLeftLayer, tinted with the second entry of
 * the gene eye colors so the two eyes can differ.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EyeRightLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {

    /**
     * As with the left eye, the texture is fixed and only the tint varies per entity.
     */
    public static final ResourceLocation RIGHT_EYE = ResourceLocation.tryBuild("roamers", "textures/layers/right_eye.png");


    public EyeRightLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isInvisible()) {
            VertexConsumer rightEye = source.getBuffer(RenderType.entityCutoutNoCull(RIGHT_EYE));
            // Reads index 1, so an eye color array shorter than two throws
            // ArrayIndexOutOfBoundsException during rendering. With eye colors of {0x3366AA,
            // 0x3366AA}, both eyes get the same opaque tint 0xFF3366AA.
            this.getParentModel().renderToBuffer(stack, rightEye, packedLight,
                    LivingEntityRenderer.getOverlayCoords(entity, 0),
                    0xFF000000 | entity.getGenesOrDefault().getEyeColors()[1]);
        }
    }
}
