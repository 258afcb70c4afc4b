// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (Minecraft 1.21.1): here only its entity preview helper.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /**
     * Draws the entity inside the box, turned toward the mouse: the angles grow with the mouse's
     * distance from the box centre (atan of a fortieth of it).
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int scale, float yOffset,
                                                           float mouseX, float mouseY, LivingEntity entity) {
        float centerX = (x1 + x2) / 2.0F;
        float centerY = (y1 + y2) / 2.0F;
        float yRot = (float) Math.atan((centerX - mouseX) / 40.0F);
        float xRot = (float) Math.atan((centerY - mouseY) / 40.0F);
        guiGraphics.renderEntity(entity, x1, y1, x2, y2, scale, yOffset, yRot, xRot);
    }
}
