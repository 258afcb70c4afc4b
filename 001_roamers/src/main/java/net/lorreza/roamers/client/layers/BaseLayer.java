/*
 * Draws the skin of a player-like character. It picks one of four skin images by sex and age and
 * tints it with the skin color from the entity's genes. TextureLayer decides whether the layer
 * runs at all; this class supplies only the draw step and the texture choice.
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
public class BaseLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {

    /**
     * Folder prefix for the four skin textures below. HeadWearLayer keeps its own private prefix
     * for accessories instead of using this one.
     */
    protected static final String path = "textures/layers/";

    protected static final ResourceLocation MALE_BASE = ResourceLocation.tryBuild("roamers", path + "skin_male.png");
    protected static final ResourceLocation MALE_CHILD_BASE = ResourceLocation.tryBuild("roamers", path + "skin_male_child.png");

    protected static final ResourceLocation FEMALE_BASE = ResourceLocation.tryBuild("roamers", path + "skin_female.png");
    protected static final ResourceLocation FEMALE_CHILD_BASE = ResourceLocation.tryBuild("roamers", path + "skin_female_child.png");


    public BaseLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible characters draw no skin. Every layer in this package makes the same
        // isInvisible check before resolving a texture.
        if(!entity.isInvisible()) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(getSkinTexture(entity)));
            // The skin color is OR-ed with 0xFF000000 to force full alpha, so a gene value of
            // 0xC68642 becomes the ARGB tint 0xFFC68642. Any alpha bits already in the gene value
            // end up opaque. Passing 0 to getOverlayCoords means no white flash.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(entity, 0), 0xFF000000 | entity.getGenesOrDefault().getSkinColor());
        }
    }

    /**
     * Age is tested before sex. A baby female resolves to FEMALE_CHILD_BASE and an adult male to
     * MALE_BASE, so each entity maps to one of the four constants.
     */
    protected ResourceLocation getSkinTexture(T entity) {
        boolean male = entity.isMale();
        if (entity.isBaby()) {
            return male ? MALE_CHILD_BASE : FEMALE_CHILD_BASE;
        }
        return male ? MALE_BASE : FEMALE_BASE;
    }

}
