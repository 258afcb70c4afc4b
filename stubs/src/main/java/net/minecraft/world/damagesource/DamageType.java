// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.21.1): kind of damage (message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) {
        this(msgId, 0.1F);
    }
}
