// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft 1.21.1): attribute suppliers per entity type, incl. those from EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Giant;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static boolean vanillaAdded;

    /**
     * Only these fourteen types are listed, and they are filled in on the first lookup;
     * Minecraft's table is built when the class loads and covers every vanilla living type.
     */
    private static synchronized void addVanilla() {
        if (vanillaAdded) return;
        vanillaAdded = true;
        SUPPLIERS.putIfAbsent(EntityType.PLAYER, Player.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.COW, Cow.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.PIG, Pig.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.SHEEP, Sheep.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.CHICKEN, Chicken.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.VILLAGER, Villager.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.ZOMBIE, Zombie.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.PIGLIN, Piglin.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.PIGLIN_BRUTE, PiglinBrute.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.ZOMBIFIED_PIGLIN, ZombifiedPiglin.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.ENDERMAN, EnderMan.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.GIANT, Giant.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.HOGLIN, Hoglin.createAttributes().build());
        SUPPLIERS.putIfAbsent(EntityType.WARDEN, Warden.createAttributes().build());
    }

    /** Stand-in hook: EntityAttributeCreationEvent.put lands here. */
    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        addVanilla();
        AttributeSupplier supplier = SUPPLIERS.get(type);
        // Minecraft's getSupplier returns null for an unlisted type; this stub instead builds a
        // new plain mob supplier on each such call and never stores it.
        if (supplier == null) {
            // types without registered attributes get the plain mob set, so they still work
            supplier = Mob.createMobAttributes().build();
        }
        return supplier;
    }
}
