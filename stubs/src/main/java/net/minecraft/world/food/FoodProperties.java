// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft 1.21.1): nutrition, saturation and effects of a food item.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
                             Optional<ItemStack> usingConvertsTo, List<PossibleEffect> effects) {

    /** An effect applied with the given probability when the food is eaten. */
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
        /** A fresh instance of the effect. */
        public MobEffectInstance effect() {
            return new MobEffectInstance(effectSupplier.get());
        }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private float eatSeconds = 1.6F;
        private Optional<ItemStack> usingConvertsTo = Optional.empty();
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public Builder effect(MobEffectInstance effect, float probability) {
            this.effects.add(new PossibleEffect(() -> effect, probability));
            return this;
        }

        /** Saturation is nutrition × modifier × 2, as in the game. */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat, eatSeconds,
                    usingConvertsTo, List.copyOf(effects));
        }
    }
}
