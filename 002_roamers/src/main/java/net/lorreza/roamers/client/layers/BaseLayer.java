/*
 * Draws the bare skin layer of a player-shaped character. It picks one of four textures by gender
 * and age and tints it with the skin color carried in the render state's genetics. The render
 * state is cast to PlayerLikeRenderState, so this layer works only for renderers whose states are
 * of that type. Nothing is drawn when the state is invisible.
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
public class BaseLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    /**
     * Folder shared by the four skin textures below; it is protected, so subclasses can build
     * their own locations from it.
     */
    protected final static String path = "textures/layers/";
    protected static final ResourceLocation MALE_BASE = ResourceLocation.tryBuild("roamers", path + "skin_male.png");
    protected static final ResourceLocation MALE_CHILD_BASE = ResourceLocation.tryBuild("roamers", path + "skin_male_child.png");
    protected static final ResourceLocation FEMALE_BASE = ResourceLocation.tryBuild("roamers", path + "skin_female.png");
    protected static final ResourceLocation FEMALE_CHILD_BASE = ResourceLocation.tryBuild("roamers", path + "skin_female_child.png");

    public BaseLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (!renderState.isInvisible) {
            // entityCutoutNoCull draws the texture with alpha cutout and without back-face
            // culling.
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(this.getSkinTexture(renderState)));
            // The final argument is the tint applied to the whole model, here the skin color from
            // the genetics.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F), ((PlayerLikeRenderState) renderState).genetics.getSkinColor());
        }
    }

    /**
     * The baby check comes first, so a baby female gets FEMALE_CHILD_BASE and an adult male gets
     * MALE_BASE.
     */
    protected ResourceLocation getSkinTexture(T entity) {
        boolean male = ((PlayerLikeRenderState) entity).isMale;
        if (entity.isBaby) return male ? MALE_CHILD_BASE : FEMALE_CHILD_BASE;
        return male ? MALE_BASE : FEMALE_BASE;
    }
}
