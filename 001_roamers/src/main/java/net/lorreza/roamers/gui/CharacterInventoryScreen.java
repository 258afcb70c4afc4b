/*
 * Client-side container screen for a character's inventory menu. It draws a 176×222 panel texture,
 * the title, the slots and tooltips, and a live model of the owning character that turns toward
 * the cursor. render caches the mouse position before calling the superclass, which calls
 * renderBg, where the cached values steer the model.
 */
package net.lorreza.roamers.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CharacterInventoryScreen extends AbstractContainerScreen<CharacterInventoryMenu> {
    private final AbstractCharacter chrInvOwner;
    private final Player player;
    /**
     * Mouse position from the latest render call, read by renderBg for the preview's gaze.
     */
    protected float xMouse;
    protected float yMouse;

    public CharacterInventoryScreen(CharacterInventoryMenu chrInv, Inventory inv, Component component) {
        super(chrInv, inv, component);
        chrInvOwner = chrInv.owner;
        player = inv.player;

        // 88 is half of the 176-pixel width, and the title text starts at that x.
        titleLabelX = 88;
        imageWidth = 176;
        imageHeight = 222;
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // 4210752 is the packed RGB colour 0x404040.
        graphics.drawString(font, title, titleLabelX, titleLabelY, 4210752);
    }

    public static final ResourceLocation texture = ResourceLocation.tryBuild("roamers", "textures/gui/descendant_inventory.png");

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background first, so the container and tooltip render over it.
        xMouse = mouseX;
        yMouse = mouseY;
        super.render(graphics, mouseX, mouseY, partialTick);

        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // Resets the tint to opaque white so the panel texture is drawn in its own colours.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShaderTexture(0, texture);
        // The texture size is passed as the panel size, so the whole image maps one-to-one onto
        // the 176×222 area.
        graphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        //skip the entity preview if drawing it throws a NullPointerException
        try {
            // The preview box runs from x 26 to 75 and from y 8 down to 88 for an adult, or to 108
            // for a baby, at scale 30.
            InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78 + (chrInvOwner.isBaby() ? 30 : 10), 30, 0.0625f, xMouse, yMouse, chrInvOwner);
        } catch (NullPointerException e) {}
    }
}
