// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft 1.21.1): a status effect type with its per-tick action.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    /** Whether {@link #applyEffectTick} runs this tick; default: never. */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    /** Returns false when the effect should end. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }
}
