// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (Minecraft 1.21.1): here only its entity preview helper.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Draws the entity inside the box (vanilla turns it toward the mouse). */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int scale, float yOffset,
                                                           float mouseX, float mouseY, LivingEntity entity) {
        guiGraphics.renderEntity(entity, x1, y1, x2, y2);
    }
}
