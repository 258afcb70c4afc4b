// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent (Forge 52): mods give their living entity types an attribute supplier.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    /** @param map filled by {@link #put}; the loader copies it into the entity attribute defaults afterwards */
    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (this.map.putIfAbsent(entity, map) != null) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        }
    }
}
