/*
 * Client-only setup that tells the game which renderer draws each of the three entity types; the
 * Dist.CLIENT filter keeps renderer classes off dedicated servers.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.client.renderer.BanditRenderer;
import net.lorreza.roamers.client.renderer.PlayerDescendantRenderer;
import net.lorreza.roamers.client.renderer.RoamerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RoamersModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // get() is valid here because renderer registration fires after the entity type registry
        // has been filled; each renderer constructor serves as the factory that takes the render
        // context.
        event.registerEntityRenderer(RoamersModEntities.ROAMER.get(), RoamerRenderer::new);
        event.registerEntityRenderer(RoamersModEntities.BANDIT.get(), BanditRenderer::new);
        event.registerEntityRenderer(RoamersModEntities.PLAYER_DESCENDANT.get(), PlayerDescendantRenderer::new);
    }
}
