/*
 * Picks and draws a headwear texture for adult, non-descendant player-like characters, keyed on
 * race, bandit status and sex. createHeadWear gathers these three inputs from the entity, and
 * getLocation maps them to one of the static texture constants. Combinations without a headwear
 * image resolve to the shared BLANK texture, so the layer still draws a pass for them instead of
 * skipping.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.lorreza.roamers.entity.AbstractCharacter;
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
public class HeadWearLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {

    /**
     * Accessories folder prefix, separate from the skin folder in BaseLayer; every constant below
     * is built from it.
     */
    private static final String path = "textures/layers/accessories/";

    protected static final ResourceLocation SAVANNA_MALE = ResourceLocation.tryBuild("roamers", path + "savanna_headwear_male.png");
    protected static final ResourceLocation SAVANNA_FEMALE = ResourceLocation.tryBuild("roamers", path + "savanna_headwear_female.png");

    /**
     * Non-bandit desert headwear exists only for males, so getLocation gives non-bandit desert
     * females BLANK.
     */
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

    /**
     * Plains bandits have only a male texture, so a female plains bandit resolves to BLANK.
     */
    protected static final ResourceLocation BANDIT_PLAINS_MALE = ResourceLocation.tryBuild("roamers", path + "bandit_plains_headwear_male.png");

    /**
     * One cherry bandit texture serves both sexes; getLocation returns it without checking sex.
     */
    protected static final ResourceLocation BANDIT_CHERRY = ResourceLocation.tryBuild("roamers", path + "bandit_cherry_headwear.png");


    public HeadWearLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Babies and PlayerDescendant instances get no headwear at all, not even BLANK, because
        // the draw is skipped before any texture is resolved.
        if (!entity.isInvisible() && !entity.isBaby() && !(entity instanceof PlayerDescendant)) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(createHeadWear(entity)));
            // Drawn without a tint, so the accessory keeps the texture's own colors.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight,
                    LivingEntityRenderer.getOverlayCoords(entity, 0));
        }
    }

    /**
     * Bridges the entity to getLocation. getRace() is only compared by identity there, so a null
     * race reaches the final BLANK return instead of throwing.
     */
    protected ResourceLocation createHeadWear(T entity) {
        return getLocation(entity.getRace(), entity instanceof BanditEntity, entity.isMale());
    }

    /**
     * Each race branch splits on bandit status first, then on sex. SAVANNA, non-bandit, female
     * gives SAVANNA_FEMALE; JUNGLE, non-bandit, male gives BLANK; ARTIC, bandit, female gives
     * BANDIT_ARTIC_FEMALE. Non-bandit headwear exists only for SAVANNA, DESERT and BADLANDS, while
     * bandits of every listed race have at least one texture.
     */
    protected ResourceLocation getLocation(AbstractCharacter.Race race, boolean bandit, boolean male) {
        if (race == AbstractCharacter.Race.SAVANNA) {
            if (bandit) {
                return male ? BANDIT_SAVANNA_MALE : BANDIT_SAVANNA_FEMALE;
            } else {
                return male ? SAVANNA_MALE : SAVANNA_FEMALE;
            }
        }else if (race == AbstractCharacter.Race.DESERT) {
            if (bandit) {
                return male ? BANDIT_DESERT_MALE : BANDIT_DESERT_FEMALE;
            } else {
                return male ? DESERT_MALE : BLANK;
            }
        }else if (race == AbstractCharacter.Race.BADLANDS) {
            if (bandit) {
                return male ? BANDIT_BADLANDS_MALE : BANDIT_BADLANDS_FEMALE;
            } else {
                return male ? BADLANDS_MALE : BADLANDS_FEMALE;
            }
        }else if (race == AbstractCharacter.Race.JUNGLE) {
            if (bandit) {
                return male ? BANDIT_JUNGLE_MALE : BANDIT_JUNGLE_FEMALE;
            } else {
                return BLANK;
            }
        }else if (race == AbstractCharacter.Race.PLAINS) {
            if (bandit) {
                return male ? BANDIT_PLAINS_MALE : BLANK;
            }else {
                return BLANK;
            }
        }else if (race == AbstractCharacter.Race.ARTIC) {
            if (bandit) {
                return male ? BANDIT_ARTIC_MALE : BANDIT_ARTIC_FEMALE;
            }else {
                return BLANK;
            }
        }else if (race == AbstractCharacter.Race.CHERRY) {
            if (bandit) {
                return BANDIT_CHERRY;
            }else {
                return BLANK;
            }
        }
        // Reached for a null race or any race without a branch above, so such characters get
        // BLANK.
        return BLANK;
    }
}
