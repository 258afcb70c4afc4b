/*
 * Draws the clothing layer over a player-shaped character. The texture is either a custom clothing
 * name from the genetics or a name built from descendant status, race, bandit flag, gender and
 * age. Descendants are tinted with the text color of their clothing color, while all other
 * characters are drawn with no tint. Nothing is drawn when the state is invisible.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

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
public class ClothesLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    public ClothesLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (!renderState.isInvisible) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(this.createClothing(renderState)));
            // Only descendants take a tint; the other branch uses the overload that has no color
            // argument.
            if (((PlayerLikeRenderState) renderState).isDescendant)
                this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F), ((PlayerLikeRenderState) renderState).clothingColor.getTextColor());
            else this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F));
        }
    }

    protected ResourceLocation createClothing(T character) {
        String path = "textures/layers/clothes/";
        // A non-null custom clothing name overrides every other flag, including the child suffix.
        String customClothes = ((PlayerLikeRenderState) character).genetics.getCustomClothing();

        if (customClothes != null) {
            return ResourceLocation.tryBuild("roamers", path + customClothes + ".png");
        } else {
            // Name parts are appended in a fixed order, and a descendant's race is ignored. For
            // example, a non-descendant SAVANNA bandit female child yields
            // "savanna_bandit_female_child.png", and an adult male descendant yields
            // "plrdes_male.png".
            String clothes = ((PlayerLikeRenderState) character).isDescendant ? "plrdes" : ((PlayerLikeRenderState) character).race.name().toLowerCase(Locale.US);
            clothes += ((PlayerLikeRenderState) character).isBandit ? "_bandit" : "";
            clothes += ((PlayerLikeRenderState) character).isMale ? "_male" : "_female";
            if (character.isBaby) {
                clothes += "_child";
            }
            return ResourceLocation.tryBuild("roamers", path + clothes + ".png");
        }
    }
}
