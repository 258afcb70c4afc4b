/*
 * On the client, binds the character inventory menu type to the screen that draws it, so that
 * opening that menu shows a CharacterInventoryScreen.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.gui.CharacterInventoryMenu;
import net.lorreza.roamers.gui.CharacterInventoryScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RoamersModScreens {
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // Client setup handlers may run in parallel, so the registration is queued to run on the
        // main thread.
        event.enqueueWork(() -> {
            MenuScreens.<CharacterInventoryMenu, CharacterInventoryScreen>register(RoamersModMenus.CHARACTER_INVENTORY.get(), (menu, playerInventory, title) -> new CharacterInventoryScreen(menu, playerInventory, title));
        });
    }
}
