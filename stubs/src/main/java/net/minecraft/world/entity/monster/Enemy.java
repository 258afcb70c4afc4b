// Stand-in for net.minecraft.world.entity.monster.Enemy (Minecraft 1.21.1): marker of hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {
    int XP_REWARD_MEDIUM = 5;
}
