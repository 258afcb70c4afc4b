/*
 * Draws race-specific headwear for adult, non-descendant characters, choosing the texture from
 * race, bandit flag and gender. createHeadWear reads those three values from the render state, and
 * getLocation maps them to one of the preloaded textures. When a combination has no headwear, it
 * falls back to the shared BLANK texture from TextureLayer. The result is drawn untinted.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.lorreza.roamers.client.renderer.PlayerLikeRenderState;
import net.lorreza.roamers.entity.AbstractCharacter;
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
public class HeadWearLayer<T extends PlayerRenderState, M extends PlayerModel> extends TextureLayer<T, M> {
    /**
     * Folder for all headwear textures below; each location is built once, when the class loads.
     */
    private static final String path = "textures/layers/accessories/";
    protected static final ResourceLocation SAVANNA_MALE = ResourceLocation.tryBuild("roamers", path + "savanna_headwear_male.png");
    protected static final ResourceLocation SAVANNA_FEMALE = ResourceLocation.tryBuild("roamers", path + "savanna_headwear_female.png");
    protected static final ResourceLocation DESERT_MALE = ResourceLocation.tryBuild("roamers", path + "desert_headwear_male.png");
    protected static final ResourceLocation BADLANDS_MALE = ResourceLocation.tryBuild("roamers", path + "badlands_headwear_male.png");
    protected static final ResourceLocation BADLANDS_FEMALE = ResourceLocation.tryBuild("roamers", path + "badlands_headwear_female.png");
    protected static final ResourceLocation BANDIT_SAVANNA_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_savanna_headwear_male.png");
    protected static final ResourceLocation BANDIT_SAVANNA_FEMALE = ResourceLocation.tryBuild("roamers", path + "bandit_savanna_headwear_female.png");
    protected static final ResourceLocation BANDIT_DESERT_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_desert_headwear_male.png");
    protected static final ResourceLocation BANDIT_DESERT_FEMALE = ResourceLocation.tryBuild("roamers", path + "bandit_desert_headwear_female.png");
    protected static final ResourceLocation BANDIT_BADLANDS_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_badlands_headwear_male.png");
    protected static final ResourceLocation BANDIT_BADLANDS_FEMALE = ResourceLocation.tryBuild("roamers", path + "bandit_badlands_headwear_female.png");
    protected static final ResourceLocation BANDIT_JUNGLE_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_jungle_headwear_male.png");
    protected static final ResourceLocation BANDIT_JUNGLE_FEMALE = ResourceLocation.tryBuild("roamers", path + "bandit_jungle_headwear_female.png");
    protected static final ResourceLocation BANDIT_ARTIC_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_artic_headwear_male.png");
    protected static final ResourceLocation BANDIT_ARTIC_FEMALE = ResourceLocation.tryBuild("roamers", path + "bandit_artic_headwear_female.png");
    protected static final ResourceLocation BANDIT_PLAINS_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_plains_headwear_male.png");
    /**
     * The only entry without a gender suffix, so cherry bandits of either gender share it.
     */
    protected static final ResourceLocation BANDIT_CHERRY = ResourceLocation.tryBuild("roamers", path + "bandit_cherry_headwear.png");

    public HeadWearLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        // Invisible states, babies and descendants get no headwear, and the check runs before any
        // texture is looked up.
        if (!(renderState.isInvisible || renderState.isBaby || ((PlayerLikeRenderState) renderState).isDescendant)) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(this.createHeadWear(renderState)));
            // No tint argument is passed, so the headwear is drawn in its texture's own colors.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, 0.0F));
        }
    }

    /**
     * getLocation takes plain values, so the race-to-texture table does not depend on the render
     * state type.
     */
    protected ResourceLocation createHeadWear(T entity) {
        return getLocation(((PlayerLikeRenderState) entity).race, ((PlayerLikeRenderState) entity).isBandit, ((PlayerLikeRenderState) entity).isMale);
    }

    /**
     * Each race chooses first by bandit flag and then by gender. Combinations without a texture
     * map to BLANK, as do any race not listed here and a non-bandit CHERRY. For example, a
     * non-bandit DESERT female gets BLANK, while a bandit DESERT female gets BANDIT_DESERT_FEMALE.
     */
    protected ResourceLocation getLocation(AbstractCharacter.Race race, boolean bandit, boolean male) {
        if (race == AbstractCharacter.Race.SAVANNA) {
            return bandit ? (male ? BANDIT_SAVANNA_MALE : BANDIT_SAVANNA_FEMALE) : (male ? SAVANNA_MALE : SAVANNA_FEMALE);
        } else if (race == AbstractCharacter.Race.DESERT) {
            return bandit ? (male ? BANDIT_DESERT_MALE : BANDIT_DESERT_FEMALE) : (male ? DESERT_MALE : BLANK);
        } else if (race == AbstractCharacter.Race.BADLANDS) {
            return bandit ? (male ? BANDIT_BADLANDS_MALE : BANDIT_BADLANDS_FEMALE) : (male ? BADLANDS_MALE : BADLANDS_FEMALE);
        } else if (race == AbstractCharacter.Race.JUNGLE) {
            // Jungle characters wear headwear only as bandits, with one texture for each gender.
            return bandit ? (male ? BANDIT_JUNGLE_MALE : BANDIT_JUNGLE_FEMALE) : BLANK;
        } else if (race == AbstractCharacter.Race.PLAINS) {
            // Plains has a single headwear texture, for male bandits; every other plains character
            // gets BLANK.
            return bandit ? (male ? BANDIT_PLAINS_MALE : BLANK) : BLANK;
        } else if (race == AbstractCharacter.Race.ARTIC) {
            // Artic, like jungle, has headwear only for bandits, in both genders.
            return bandit ? (male ? BANDIT_ARTIC_MALE : BANDIT_ARTIC_FEMALE) : BLANK;
        } else if (race == AbstractCharacter.Race.CHERRY && bandit) {
            return BANDIT_CHERRY;
        } else return BLANK;
    }
}
