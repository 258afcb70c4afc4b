// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1): a particle type with its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
