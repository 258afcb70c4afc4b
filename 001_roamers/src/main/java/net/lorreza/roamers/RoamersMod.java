/*
 * Forge entry point for the mod. The constructor registers the instance on the Forge event bus,
 * hooks commonSetup onto the mod bus, and attaches each deferred registry to the mod bus. During
 * common setup, queued work publishes the shared Config into CONFIG.
 */
package net.lorreza.roamers;

import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModEntityDataSerializers;
import net.lorreza.roamers.init.RoamersModItems;
import net.lorreza.roamers.init.RoamersModMenus;
import net.lorreza.roamers.init.RoamersModRecipes;
import net.lorreza.roamers.init.RoamersModStructures;
import net.lorreza.roamers.item.RoamersCreativeTab;
import net.lorreza.roamers.item.RoamersModArmors;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("roamers")
public class RoamersMod {
	/**
	 * This stays null until the work queued in commonSetup has run, so any code that reads it
	 * earlier sees null.
	 */
	public static Config CONFIG;

	public static final Logger LOGGER = LogManager.getLogger(RoamersMod.class);

	public static final String MODID = "roamers";

	public RoamersMod(FMLJavaModLoadingContext context) {
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus modBus = context.getModEventBus();
		modBus.addListener(this::commonSetup);

		// Each deferred register has to be attached to the mod bus during construction so that its
		// entries are added when the registry events fire.
		RoamersModItems.REGISTRY.register(modBus);
		RoamersModItems.DATA_COMPONENTS.register(modBus);
		RoamersModArmors.ARMORS.register(modBus);
		RoamersCreativeTab.CREATIVE_TABS.register(modBus);
		RoamersModEntities.REGISTRY.register(modBus);
		RoamersModMenus.REGISTRY.register(modBus);
		RoamersModRecipes.REGISTRY.register(modBus);
		RoamersModRecipes.TYPES.register(modBus);
		RoamersModEntityDataSerializers.REGISTRY.register(modBus);
		RoamersModStructures.REGISTRY.register(modBus);

	}

	@SuppressWarnings("removal")
	protected final void commonSetup(FMLCommonSetupEvent event) {
		// enqueueWork runs the task on the main thread after the parallel setup handlers. Calling
		// getInstance here triggers Config class initialization if it has not happened yet, which
		// reads or writes the config files.
		event.enqueueWork(() -> {
			CONFIG = Config.getInstance();
		});
	}
}
