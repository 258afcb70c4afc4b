/*
 * Client-only renderer that draws roamer entities with the shared player-like mob renderer, adding
 * no behaviour of its own.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RoamerRenderer extends PlayerLikeMobRenderer<RoamerEntity>
{

    public RoamerRenderer(EntityRendererProvider.Context pContext)
    {
        super(pContext);
    }
}
