/*
 * Base class for the character texture layers. It stores a flag at construction and, in render,
 * calls the subclass's renderTexture only when that flag is true. It also holds the shared BLANK
 * texture that subclasses return when there is nothing to draw.
 */
package net.lorreza.roamers.client.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class TextureLayer<T extends PlayerRenderState, M extends PlayerModel> extends RenderLayer<T, M> {
    /**
     * Shared fallback texture, which HeadWearLayer returns for combinations without headwear.
     */
    public static final ResourceLocation BLANK = ResourceLocation.tryBuild("roamers", "textures/blank_64.png");
    /**
     * Fixed for the life of the layer, so a layer built with false never draws anything.
     */
    protected final boolean shouldRender;

    public TextureLayer(RenderLayerParent<T, M> parent, boolean shouldRender) {
        super(parent);
        this.shouldRender = shouldRender;
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount) {
        if (shouldRender) {
            this.renderTexture(stack, source, packedLight, renderState, limbSwing, limbSwingAmount);
        }
    }

    /**
     * Subclasses do the actual drawing here; each of them checks invisibility itself.
     */
    public abstract void renderTexture(PoseStack stack, MultiBufferSource source, int packedLight, T renderState, float limbSwing, float limbSwingAmount);
}
