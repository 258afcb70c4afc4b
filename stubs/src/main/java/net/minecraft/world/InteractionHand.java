// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.21.1): which hand an entity uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
