/*
 * Creates the mod's three humanoid entity types under the "roamers" namespace and hooks their
 * setup into Forge's mod-bus lifecycle. REGISTRY holds lazy suppliers that build each EntityType
 * when Forge fires entity registration, after which ROAMER, BANDIT and PLAYER_DESCENDANT resolve.
 * Common setup then runs each entity class's static init, and attribute creation binds each type
 * to its attribute set. Both handlers call get() and so rely on registration having already
 * happened.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.RoamerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus=Mod.EventBusSubscriber.Bus.MOD)
public class RoamersModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "roamers");
    /**
     * All three types share these settings: creature category, tracking range 10 chunks, position
     * updates every 3 ticks, and a player-sized 0.6 by 1.8 hitbox with eye height 1.62.
     */
    public static final RegistryObject<EntityType<RoamerEntity>> ROAMER = register("roamer", EntityType.Builder.of(RoamerEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(10).setUpdateInterval(3).eyeHeight(1.62f).vehicleAttachment(Player.DEFAULT_VEHICLE_ATTACHMENT).sized(0.6f, 1.8f));
    public static final RegistryObject<EntityType<BanditEntity>> BANDIT = register("bandit", EntityType.Builder.of(BanditEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(10).setUpdateInterval(3).eyeHeight(1.62f).vehicleAttachment(Player.DEFAULT_VEHICLE_ATTACHMENT).sized(0.6f, 1.8f));
    public static final RegistryObject<EntityType<PlayerDescendant>> PLAYER_DESCENDANT = register("player_descendant", EntityType.Builder.of(PlayerDescendant::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(10).setUpdateInterval(3).eyeHeight(1.62f).vehicleAttachment(Player.DEFAULT_VEHICLE_ATTACHMENT).sized(0.6f, 1.8f));

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
        // The builder is built only inside the supplier, so build runs with the registry name as
        // its id when the register fires, not at class load.
        return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // Common setup handlers can run in parallel, so enqueueWork defers these static inits to
        // the main thread, where they run one after another.
        event.enqueueWork(() -> {
            RoamerEntity.init();
            BanditEntity.init();
            PlayerDescendant.init();
        });
    }

    /**
     * Each living entity type must be given its default attributes here before it can be created,
     * so a new type added above also needs a matching put.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ROAMER.get(), RoamerEntity.createAttributes().build());
        event.put(BANDIT.get(), BanditEntity.createAttributes().build());
        event.put(PLAYER_DESCENDANT.get(), PlayerDescendant.createAttributes().build());
    }
}
