// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.21.1): text metrics of a fixed-width font (6 pixels per character).
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
