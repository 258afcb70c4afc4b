// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.21.1): initialises the built-in game content once.
package net.minecraft.server;

import net.minecraft.core.MappedRegistry;

public class Bootstrap {
    /**
     * The content classes, in a safe order: each fills its registry (and its code-defined tags) in its
     * static initialiser.
     */
    private static final String[] CONTENT = {
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.gameevent.GameEvent",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.network.syncher.EntityDataSerializers",
            "net.minecraft.world.damagesource.DamageTypes",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.ArmorMaterials",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraftforge.common.Tags",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.level.biome.Biomes",
            "net.minecraft.data.worldgen.features.TreeFeatures",
            "net.minecraft.world.level.levelgen.feature.Feature",
    };

    private static volatile boolean isBootstrapped;

    public static synchronized void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String name : CONTENT) {
            try {
                // Content is filled by forcing each listed class's static initialiser in array
                // order; the game's bootstrap instead runs its registry bootstrap, which validates
                // and freezes the built-in registries.
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing content class " + name, e);
            }
        }
        MappedRegistry.freezeBuiltInTags();
    }
}
