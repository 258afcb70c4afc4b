/*
 * Hooks starting-gear data into Forge's two event buses. The mod-bus subscriber registers
 * StartingGear as a datapack registry with its codec. The game-bus subscriber adds a reload
 * listener so gear JSON is reparsed on every datapack reload.
 */
package net.lorreza.roamers.data;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DataPackRegistryEvent;

public class DataPackResources
{
    @Mod.EventBusSubscriber(modid = "roamers", bus = Mod.EventBusSubscriber.Bus.MOD)
    static class DataRegistry
    {
        @SubscribeEvent
        public static void registerDataPackResources(DataPackRegistryEvent.NewRegistry event)
        {
            // Ties the "roamers:start_gear" registry key to the codec used to decode its entries.
            event.dataPackRegistry(StartingGear.REGISTRY, StartingGear.CODEC);
        }
    }

    @Mod.EventBusSubscriber(modid = "roamers", bus = Mod.EventBusSubscriber.Bus.FORGE)
    static class ReloadRegistry
    {
        @SubscribeEvent
        public static void reloadDataPacks(AddReloadListenerEvent event)
        {
            // A new listener is added on each reload event; it refills the shared static list when
            // it runs.
            event.addListener(new StartingGear.StartingGearReload());
        }
    }
}
