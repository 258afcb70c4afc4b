// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft 1.21.1): a full-window GUI with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static final Font FONT = new Font();

    protected final Component title;
    public int width;
    public int height;
    protected Font font = FONT;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Stand-in for vanilla {@code init(Minecraft, int, int)}: sets the window size and lays the screen out. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** Darkens the world behind the screen (not drawn in the stand-in). */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}
