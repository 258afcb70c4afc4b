// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.21.1): 2D drawing of a screen; records the blits, strings and entity previews (positions include the pose translation).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public record DrawnString(String text, int x, int y, int color, boolean dropShadow) {
    }

    /** An entity drawn into a box (inventory preview). */
    public record DrawnEntity(LivingEntity entity, int x1, int y1, int x2, int y2) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Blit> blits = new ArrayList<>();
    private final List<DrawnString> strings = new ArrayList<>();
    private final List<DrawnEntity> entities = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /**
     * Only the x translation of the current pose is added, rounded to a whole pixel, while vanilla
     * GuiGraphics transforms drawing by the whole pose matrix.
     */
    private int tx(int x) {
        return x + (int) Math.round(pose.last().x);
    }

    private int ty(int y) {
        return y + (int) Math.round(pose.last().y);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(atlasLocation, tx(x), ty(y), uOffset, vOffset, width, height, textureWidth, textureHeight));
    }

    /** Draws with a drop shadow; returns the x just after the text. */
    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new DrawnString(text, tx(x), ty(y), color, dropShadow));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** Stand-in: records an entity preview (see InventoryScreen.renderEntityInInventoryFollowsMouse). */
    public void renderEntity(LivingEntity entity, int x1, int y1, int x2, int y2) {
        entities.add(new DrawnEntity(entity, tx(x1), ty(y1), tx(x2), ty(y2)));
    }

    public List<Blit> getBlits() {
        return Collections.unmodifiableList(blits);
    }

    public List<DrawnString> getStrings() {
        return Collections.unmodifiableList(strings);
    }

    public List<DrawnEntity> getEntities() {
        return Collections.unmodifiableList(entities);
    }
}
