/*
 * Draws a character's hair. It chooses a texture file from the gene hair style number, sex and
 * age, and tints it with the gene hair color.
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
public class HairLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends TextureLayer<T, M> {

    public HairLayer(RenderLayerParent<T, M> parent, boolean render) {
        super(parent, render);
    }

    @Override
    public void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isInvisible()) {
            VertexConsumer vertexConsumer = source.getBuffer(RenderType.entityCutoutNoCull(chooseHairStyle(entity)));
            // The hair color is OR-ed with 0xFF000000, so the texture is multiplied by the gene
            // color at full alpha whatever alpha bits the gene value holds.
            this.getParentModel().renderToBuffer(stack, vertexConsumer, packedLight,
                    LivingEntityRenderer.getOverlayCoords(entity, 0),
                    0xFF000000 | entity.getGenesOrDefault().getHairColor());
        }
    }

    /**
     * The style number is appended straight after the sex, with _child in between for babies.
     * Style 3 gives male3 for an adult male and female_child3 for a baby female. No range check is
     * made, so each style number the genes can hold needs a matching file under
     * textures/layers/hair.
     */
    protected ResourceLocation chooseHairStyle(T entity) {
        int hair = entity.getGenesOrDefault().getHairStyle();
        String gender = entity.isMale() ? "male" : "female";
        String location = gender + (entity.isBaby() ? ("_child" + hair) : hair);

        return ResourceLocation.tryBuild("roamers", "textures/layers/hair/" + location +".png");
    }
}
