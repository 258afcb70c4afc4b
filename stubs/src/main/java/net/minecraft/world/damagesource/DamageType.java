// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.21.1): kind of damage (message id).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
