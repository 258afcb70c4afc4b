// Stand-in for net.minecraft.client.player.AbstractClientPlayer (Minecraft 1.21.1): a player as the client sees it, with a skin.
package net.minecraft.client.player;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    /** Stand-in constructor (vanilla takes a ClientLevel and a GameProfile). */
    public AbstractClientPlayer(Level level, String name) {
        super(level, name);
    }

    /** A default skin chosen by the UUID: the slim "alex" for odd UUID hashes, the wide "steve" for even ones. */
    public PlayerSkin getSkin() {
        boolean slim = (getUUID().hashCode() & 1) == 1;
        ResourceLocation texture = ResourceLocation.withDefaultNamespace(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
        return new PlayerSkin(texture);
    }

    @Override
    public boolean isSpectator() {
        return false;
    }

    @Override
    public boolean isCreative() {
        return getAbilities().instabuild;
    }
}
