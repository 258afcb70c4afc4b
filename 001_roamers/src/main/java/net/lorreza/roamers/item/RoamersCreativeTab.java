/*
 * Registers a single creative tab in the "roamers" namespace, with the baby bundle as its icon. It
 * lists every item registered in RoamersModItems.REGISTRY. The tab only exists once CREATIVE_TABS
 * is registered on the mod event bus.
 */
package net.lorreza.roamers.item;

import net.lorreza.roamers.init.RoamersModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class RoamersCreativeTab {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "roamers");
    public static final RegistryObject<CreativeModeTab> ROAMERS_TAB = CREATIVE_TABS.register("roamers_tab", () -> CreativeModeTab.builder()
            .icon(RoamersModItems.BABY_BUNDLE.get()::getDefaultInstance)
            .title(Component.translatable("itemGroup.roamers:roamers_tab"))
            .displayItems((parameters, output) -> {
                // Items show up in the order the registry returns its entries, so adding an item
                // to that registry adds it to the tab.
                for (RegistryObject<Item> item : RoamersModItems.REGISTRY.getEntries()) {
                    output.accept(item.get());
                }
            })
            .build());
}
