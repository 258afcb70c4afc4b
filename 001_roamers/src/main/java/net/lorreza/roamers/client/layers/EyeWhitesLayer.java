/*
 * Draws the eye whites for every visible player-like character from one fixed texture, without any
 * tint. Unlike the eye color layers, it reads nothing from the genes.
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
public class EyeWhitesLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {

    /**
     * Shared by all characters; adults and babies use this same eye whites texture.
     */
    public static final ResourceLocation EYE_WHITES = ResourceLocation.tryBuild("roamers", "textures/layers/eyes.png");

    public EyeWhitesLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isInvisible()) {
            VertexConsumer eyeWhites = source.getBuffer(RenderType.entityCutoutNoCull(EYE_WHITES));
            // The overload without a color keeps the texture's own colors. An overlay value of 0
            // gives no white flash, while the hurt overlay still follows the entity's state.
            this.getParentModel().renderToBuffer(stack, eyeWhites, packedLight,
                    LivingEntityRenderer.getOverlayCoords(entity, 0));
        }
    }


}
