/*
 * Picks the texture for hermit mobs on the client, reusing the shared player-like renderer and
 * keeping a fallback path that builds a per-sex, per-age texture file.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HermitRenderer extends PlayerLikeMobRenderer {

    public HermitRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(PlayerLikeCharacter entity) {
        // The fallback is taken only when texture layers cannot be rendered; otherwise the parent
        // renderer chooses the texture.
        if (!canRenderTextureLayers()) return findText(entity);
        return super.getTextureLocation(entity);
    }

    @Override
    public boolean canRenderTextureLayers() {
        return true;
    }

    private ResourceLocation findText(PlayerLikeCharacter entity) {
        // Builds the path from sex and age, for example a baby female gives
        // roamers:textures/entities/hermit_female_child.png.
        String text = "textures/entities/hermit_";
        String sex = entity.isMale() ? "male" : "female";
        text += sex;
        if (entity.isBaby()) text += "_child";
        return ResourceLocation.tryBuild("roamers", text + ".png");
    }

}
