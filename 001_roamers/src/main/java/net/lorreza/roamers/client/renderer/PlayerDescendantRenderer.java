/*
 * Client-only renderer for player descendants that can draw them as copies of their owning player.
 * Both overrides check the doPlayerClones config option. When it is on and the owner is known, the
 * owner's skin replaces the default texture and texture layers are switched off; otherwise both
 * decisions fall back to the base renderer.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerDescendantRenderer extends PlayerLikeMobRenderer<PlayerDescendant>
{

    public PlayerDescendantRenderer(EntityRendererProvider.Context pContext)
    {
        super(pContext);
    }

    @Override
    public ResourceLocation getTextureLocation(PlayerDescendant plike)
    {
        if(RoamersMod.CONFIG.doPlayerClones)
        {
            // The owner is cast straight to Player, so with clones on this expects the owner to be
            // a player.
            Player owner = (Player) plike.getOwner();

            if(owner != null)
            {
                // On the client the owner is an AbstractClientPlayer, which exposes the downloaded
                // skin texture used here.
                return ((AbstractClientPlayer) owner).getSkin().texture();
            }
        }
        // Reached when clones are off or the owner is not currently known, for example not loaded
        // on this client.
        return super.getTextureLocation(plike);
    }

    @Override
    protected boolean canRenderTextureLayers()
    {
        if(RoamersMod.CONFIG.doPlayerClones)
        {
            // With clones on, layered textures are suppressed while the owner's skin is drawn.
            return false;
        }
        return super.canRenderTextureLayers();
    }
}
