/*
 * Client-only renderer that draws bandit entities with the shared player-like mob renderer, adding
 * no behaviour of its own.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.entity.BanditEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BanditRenderer extends PlayerLikeMobRenderer<BanditEntity>
{

    public BanditRenderer(EntityRendererProvider.Context pContext)
    {
        super(pContext);
    }
}
