/*
 * Draws a clothing texture over a player-like character. The texture path comes either from the
 * genes or from race, bandit status, sex and age. Player descendants get their clothes tinted by
 * their clothing color, while every other character draws the texture untinted.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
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
public class ClothesLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {
    public ClothesLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isInvisible()) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(createClothing(entity)));
            // Only PlayerDescendant carries a clothing color. Other characters use the
            // renderToBuffer overload without a color, which keeps the texture's own colors.
            if (entity instanceof PlayerDescendant) {
                this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight,
                        LivingEntityRenderer.getOverlayCoords(entity, 0),
                        0xFF000000 | ((PlayerDescendant) entity).getClothingColor().getTextColor());
            }else {
                this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight,
                        LivingEntityRenderer.getOverlayCoords(entity, 0));
            }
        }
    }

    /**
     * A non-null custom name ignores sex and age too, so a custom value of cape maps to
     * textures/layers/clothes/cape.png even for babies. Otherwise the name is built as prefix,
     * optional _bandit, sex, then optional _child. A female desert bandit child gives
     * desert_bandit_female_child, and a baby male descendant gives plrdes_male_child.
     */
    protected ResourceLocation createClothing(T entity) {
        // A custom clothing texture from the genes overrides the race-based one
        String customClothes = entity.getGenesOrDefault().getCustomClothing();
        if (customClothes != null) {
            return ResourceLocation.tryBuild("roamers", "textures/layers/clothes/" + customClothes +".png");
        }

        // Player descendants share one prefix whatever their race. Other characters use the
        // lowercased name of their race constant, so for them getRace() must be non-null here.
        String clothes = entity instanceof PlayerDescendant ? "plrdes" : entity.getRace().name().toLowerCase();
        clothes = clothes + ((entity instanceof BanditEntity) ? "_bandit" : "") + ((entity.isMale()) ? "_male" : "_female");
        if (entity.isBaby()) {
            clothes = clothes + "_child";
        }
        return ResourceLocation.tryBuild("roamers", "textures/layers/clothes/" + clothes +".png");
    }
}
