// Stand-in for net.minecraft.client.gui.screens.inventory.MenuAccess (Minecraft 1.21.1): a screen showing a container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
}
