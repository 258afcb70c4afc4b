/*
 * Renders player-shaped characters on the player model: the entity's own texture is blank, and its
 * look comes from texture layers stacked in the constructor, then armor from the inner and outer
 * player armor models. The constructor calls canRenderTextureLayers() once and passes the result
 * to each texture layer, so a subclass that overrides it decides for all of them.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.client.layers.BaseLayer;
import net.lorreza.roamers.client.layers.ClothesLayer;
import net.lorreza.roamers.client.layers.EyeLeftLayer;
import net.lorreza.roamers.client.layers.EyeRightLayer;
import net.lorreza.roamers.client.layers.EyeWhitesLayer;
import net.lorreza.roamers.client.layers.HairLayer;
import net.lorreza.roamers.client.layers.HeadWearLayer;
import net.lorreza.roamers.client.layers.TextureLayer;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Player-shaped renderer of the characters. The base texture is blank: skin, clothes, eyes, hair
 * and headwear come from the texture layers, drawn in that order, then worn armor.
 */
@OnlyIn(Dist.CLIENT)
public class PlayerLikeMobRenderer<T extends PlayerLikeCharacter> extends HumanoidMobRenderer<T, PlayerModel<T>>
{
    public PlayerLikeMobRenderer(EntityRendererProvider.Context context)
    {
        // Shadow radius is 0.5, and false asks PlayerModel for the wide-arm model rather than the
        // slim one.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
        // Read once here: the layers keep the value for their lifetime.
        boolean layers = this.canRenderTextureLayers();
        // Layers draw in the order they are added, so each later one paints over the ones before
        // it: base first, headwear last among the textures, and armor over all of them.
        this.addLayer(new BaseLayer<>(this, layers));
        this.addLayer(new ClothesLayer<>(this, layers));
        this.addLayer(new EyeWhitesLayer<>(this, layers));
        this.addLayer(new EyeLeftLayer<>(this, layers));
        this.addLayer(new EyeRightLayer<>(this, layers));
        this.addLayer(new HairLayer<>(this, layers));
        this.addLayer(new HeadWearLayer<>(this, layers));
        // Armor uses the vanilla player armor models: the inner one for leggings and the outer one
        // for the other pieces.
        this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity)
    {
        // The body draws blank so that only the layers show.
        return TextureLayer.BLANK;
    }

    /**
     * Read only in the constructor, so changes to what it returns have no effect on layers that
     * are already built.
     */
    protected boolean canRenderTextureLayers()
    {
        return true;
    }
}
