/*
 * Client-only render state that carries a player-like character's appearance and role flags, such
 * as sex, race, genetics, parent skin and clothing colour, to the renderers.
 */
package net.lorreza.roamers.client.renderer;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerLikeRenderState extends PlayerRenderState {
    public boolean isMale;
    public AbstractCharacter.Race race;
    public PlayerLikeCharacter.Genetics genetics;
    /**
     * PlayerDescendantRenderer returns this as the texture while clones are enabled.
     */
    public ResourceLocation parentSkin;
    public DyeColor clothingColor;
    public boolean isDescendant;
    public boolean isBandit;

}
