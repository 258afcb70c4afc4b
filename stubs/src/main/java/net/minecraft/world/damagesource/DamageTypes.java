// Stand-in for net.minecraft.world.damagesource.DamageTypes (Minecraft 1.21.1): keys of the damage types, registered in the damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = register("in_fire", "inFire");
    ResourceKey<DamageType> ON_FIRE = register("on_fire", "onFire");
    ResourceKey<DamageType> LAVA = register("lava", "lava");
    ResourceKey<DamageType> HOT_FLOOR = register("hot_floor", "hotFloor");
    ResourceKey<DamageType> DROWN = register("drown", "drown");
    ResourceKey<DamageType> STARVE = register("starve", "starve");
    ResourceKey<DamageType> FALL = register("fall", "fall");
    ResourceKey<DamageType> FREEZE = register("freeze", "freeze");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = register("sweet_berry_bush", "sweetBerryBush");
    ResourceKey<DamageType> GENERIC = register("generic", "generic");
    ResourceKey<DamageType> GENERIC_KILL = register("generic_kill", "genericKill");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world", "outOfWorld");
    ResourceKey<DamageType> MAGIC = register("magic", "magic");
    ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");
    ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
    ResourceKey<DamageType> THROWN = register("thrown", "thrown");

    private static ResourceKey<DamageType> register(String path, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path));
        // The game's DamageTypes only declares keys; the types come from each world's data-driven
        // damage type registry, not from a registry filled when this interface loads.
        MappedRegistry<DamageType> registry = BuiltInRegistries.registry(Registries.DAMAGE_TYPE);
        if (!registry.containsKey(key)) {
            registry.register(key, new DamageType(msgId));
        }
        return key;
    }
}
