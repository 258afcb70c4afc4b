// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft 1.21.1): nutrition, saturation and effects of a food item.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

public record FoodProperties(int nutrition, float saturation, List<PossibleEffect> effects) {

    /** An effect the food may give when eaten. */
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier) {
        /** A fresh instance of the effect. */
        public MobEffectInstance effect() {
            return new MobEffectInstance(effectSupplier.get());
        }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        /** The probability is not kept: nothing in the stand-in eats with effects. */
        public Builder effect(MobEffectInstance effect, float probability) {
            this.effects.add(new PossibleEffect(() -> effect));
            return this;
        }

        /** Saturation is nutrition × modifier × 2, as in the game. */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, List.copyOf(effects));
        }
    }
}
