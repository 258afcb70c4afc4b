// Stand-in for net.minecraft.world.food.Foods (Minecraft 1.21.1): food values of the vanilla foods.
package net.minecraft.world.food;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Foods {
    public static final FoodProperties APPLE = food(4, 0.3F);
    public static final FoodProperties BAKED_POTATO = food(5, 0.6F);
    public static final FoodProperties BEEF = food(3, 0.3F);
    public static final FoodProperties BEETROOT = food(1, 0.6F);
    public static final FoodProperties BREAD = food(5, 0.6F);
    public static final FoodProperties CARROT = food(3, 0.6F);
    /**
     * The 0.3 chance is dropped by this stub's builder, so hunger is listed unconditionally, while
     * the game gives it 30% of the time.
     */
    public static final FoodProperties CHICKEN = new FoodProperties.Builder().nutrition(2).saturationModifier(0.3F)
            .effect(new MobEffectInstance(MobEffects.HUNGER, 600, 0), 0.3F).build();
    public static final FoodProperties COD = food(2, 0.1F);
    public static final FoodProperties COOKED_BEEF = food(8, 0.8F);
    public static final FoodProperties COOKED_CHICKEN = food(6, 0.6F);
    public static final FoodProperties COOKED_COD = food(5, 0.6F);
    public static final FoodProperties COOKED_MUTTON = food(6, 0.8F);
    public static final FoodProperties COOKED_PORKCHOP = food(8, 0.8F);
    public static final FoodProperties COOKED_RABBIT = food(5, 0.6F);
    public static final FoodProperties COOKED_SALMON = food(6, 0.8F);
    public static final FoodProperties COOKIE = food(2, 0.1F);
    /**
     * The game also marks the golden apple edible at full hunger, which this builder cannot
     * express.
     */
    public static final FoodProperties GOLDEN_APPLE = new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F)
            .effect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F)
            .effect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).build();
    public static final FoodProperties GOLDEN_CARROT = food(6, 1.2F);
    public static final FoodProperties MUTTON = food(2, 0.3F);
    public static final FoodProperties PORKCHOP = food(3, 0.3F);
    public static final FoodProperties POTATO = food(1, 0.3F);
    public static final FoodProperties PUFFERFISH = new FoodProperties.Builder().nutrition(1).saturationModifier(0.1F)
            .effect(new MobEffectInstance(MobEffects.POISON, 1200, 1), 1.0F)
            .effect(new MobEffectInstance(MobEffects.HUNGER, 300, 2), 1.0F)
            .effect(new MobEffectInstance(MobEffects.CONFUSION, 300, 0), 1.0F).build();
    public static final FoodProperties RABBIT = food(3, 0.3F);
    public static final FoodProperties ROTTEN_FLESH = new FoodProperties.Builder().nutrition(4).saturationModifier(0.1F)
            .effect(new MobEffectInstance(MobEffects.HUNGER, 600, 0), 0.8F).build();
    public static final FoodProperties SALMON = food(2, 0.1F);
    public static final FoodProperties SPIDER_EYE = new FoodProperties.Builder().nutrition(2).saturationModifier(0.8F)
            .effect(new MobEffectInstance(MobEffects.POISON, 100, 0), 1.0F).build();
    public static final FoodProperties TROPICAL_FISH = food(1, 0.1F);

    private static FoodProperties food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
    }
}
