// Stand-in for net.minecraft.tags.FluidTags (Minecraft 1.21.1): fluid tag keys.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.resources.ResourceLocation;

/**
 * The vanilla LAVA fluid tag is not declared here.
 */
public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water");

    private static TagKey<Fluid> create(String name) {
        return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name));
    }
}
