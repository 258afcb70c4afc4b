/*
 * Renders player descendants through the shared player-like renderer. While the doPlayerClones
 * config flag is on, it draws them with the parent skin taken from the render state and turns off
 * texture layers.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerDescendantRenderer extends PlayerLikeMobRenderer<PlayerDescendant> {

   public PlayerDescendantRenderer(EntityRendererProvider.Context context) {
      super(context);
   }

   @Override
   public ResourceLocation getTextureLocation(PlayerRenderState plike) {
      // The cast assumes the render state is a PlayerLikeRenderState, and its parentSkin is
      // returned as it is.
      if(RoamersMod.CONFIG.doPlayerClones)
         return ((PlayerLikeRenderState) plike).parentSkin;
      return super.getTextureLocation(plike);
   }

   @Override
   protected boolean canRenderTextureLayers() {
      if(RoamersMod.CONFIG.doPlayerClones) return false;
      return super.canRenderTextureLayers();
   }

}
