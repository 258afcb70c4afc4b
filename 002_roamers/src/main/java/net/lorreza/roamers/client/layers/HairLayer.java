/*
 * Draws a hair layer whose texture is chosen from the genetics hair style number, gender and age,
 * tinted with the genetics hair color; invisible states draw nothing.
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
public class HairLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    public HairLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (!renderState.isInvisible) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(this.chooseHairStyle(renderState)));
            // The hair texture carries the shape and shading, and the tint argument supplies the
            // color.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F), ((PlayerLikeRenderState) renderState).genetics.getHairColor());
        }
    }

    /**
     * The path is the gender, then "_child" for babies, then the style number with no separator.
     * Style 3 gives "female_child3.png" for a baby female and "male3.png" for an adult male, so a
     * texture must exist for every style number the genetics can produce.
     */
    protected ResourceLocation chooseHairStyle(T entity) {
        int hair = ((PlayerLikeRenderState) entity).genetics.getHairStyle();
        String gender = ((PlayerLikeRenderState) entity).isMale ? "male" : "female";
        String location = gender + (entity.isBaby ? "_child" + hair : hair);
        return ResourceLocation.tryBuild("roamers", "textures/layers/hair/" + location + ".png");
    }
}
