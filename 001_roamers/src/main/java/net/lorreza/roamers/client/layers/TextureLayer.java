/*
 * Base of the skin, clothes, eye, hair and headwear layers. render forwards to the subclass's
 * renderTexture only when the flag given at construction is true, so a renderer can add a layer
 * yet keep it switched off. BLANK lives here as a shared fallback texture for subclasses.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class TextureLayer<T extends PlayerLikeCharacter, M extends PlayerModel<T>> extends RenderLayer<T, M> {

    public static final ResourceLocation BLANK = ResourceLocation.tryBuild("roamers", "textures/blank_64.png");

    /**
     * Final, so each layer instance is on or off for its whole life; switching a layer at runtime
     * means building a new one.
     */
    protected final boolean shouldRender;

    public TextureLayer(RenderLayerParent<T, M> parent, boolean shouldRender) {
        super(parent);
        this.shouldRender = shouldRender;
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // When false, the call does nothing and the subclass never sees the entity.
        if (shouldRender) {
            renderTexture(stack, source, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
    }

    public abstract void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
