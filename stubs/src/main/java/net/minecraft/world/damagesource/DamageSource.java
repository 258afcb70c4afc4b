// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.21.1): a damage type plus the entities that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    /** The entity responsible (the shooter for projectiles). */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    public String getMsgId() {
        return type.value().msgId();
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    /** "Name died (msgId)" or "Name was killed by Attacker (msgId)". */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        // This stub builds fixed English text; the game returns a translatable
        // death.attack.<msgId> component, with .player and .item variants, and names the direct
        // entity when no causer is set.
        String name = victim.getDisplayName().getString();
        Entity killer = causingEntity != null ? causingEntity : victim.getKillCredit();
        if (killer != null && killer != victim) {
            return Component.literal(name + " was killed by " + killer.getDisplayName().getString() + " (" + getMsgId() + ")");
        }
        return Component.literal(name + " died (" + getMsgId() + ")");
    }

    @Override
    public String toString() {
        return "DamageSource (" + getMsgId() + ")";
    }
}
