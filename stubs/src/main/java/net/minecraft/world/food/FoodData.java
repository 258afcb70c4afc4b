// Stand-in for net.minecraft.world.food.FoodData (Minecraft 1.21.1): a player's hunger, saturation and exhaustion.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    /** Exhaustion burns saturation, then food; full food heals, empty food starves. */
    public void tick(Player player) {
        // Unlike the game, this ignores difficulty and the natural-regeneration rule, lacks the
        // fast heal at full food with saturation, and starves only above 10 health whatever the
        // difficulty.
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
        if (foodLevel >= 18 && player.isHurt()) {
            if (++tickTimer >= 80) {
                player.heal(1.0F);
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.getHealth() > 10.0F) {
                    player.hurt(player.damageSources().starve(), 1.0F);
                }
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public void addExhaustion(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("foodLevel")) {
            foodLevel = tag.getInt("foodLevel");
            tickTimer = tag.getInt("foodTickTimer");
            saturationLevel = tag.getFloat("foodSaturationLevel");
            exhaustionLevel = tag.getFloat("foodExhaustionLevel");
        }
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        tag.putInt("foodTickTimer", tickTimer);
        tag.putFloat("foodSaturationLevel", saturationLevel);
        tag.putFloat("foodExhaustionLevel", exhaustionLevel);
    }
}
