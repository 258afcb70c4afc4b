/*
 * Registers the character inventory menu type, whose client side is built from an extra data
 * buffer that the server sends when the menu opens.
 */
package net.lorreza.roamers.init;

import net.lorreza.roamers.gui.CharacterInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RoamersModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "roamers");
    /**
     * IForgeMenuType.create passes that buffer to the three-argument CharacterInventoryMenu
     * constructor.
     */
    public static final RegistryObject<MenuType<CharacterInventoryMenu>> CHARACTER_INVENTORY = REGISTRY.register("character_inventory", () ->
        IForgeMenuType.create(CharacterInventoryMenu::new)
    );
}
