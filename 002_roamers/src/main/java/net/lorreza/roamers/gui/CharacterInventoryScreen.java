/*
 * Client-only container screen that draws a character's inventory panel from one texture and shows
 * the character's model turning toward the cursor. render records the mouse position before
 * handing off to the base render, which calls renderBg, so the model follows the current frame's
 * cursor. renderLabels is overridden to draw only the title.
 */
package net.lorreza.roamers.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CharacterInventoryScreen extends AbstractContainerScreen<CharacterInventoryMenu> {
	/**
	 * Entity whose model is drawn in the panel, taken from the menu when the screen is built.
	 */
	private final AbstractCharacter chrInvOwner;
	private final Player player;
	/**
	 * Last mouse position, written by render and read by renderBg within the same frame.
	 */
	protected float xMouse, yMouse;

	public CharacterInventoryScreen(CharacterInventoryMenu chrInv, Inventory inv, Component component) {
		super(chrInv, inv, component);
		this.chrInvOwner = chrInv.owner;
		this.player = inv.player;
		// Title text starts at x 88, the middle of the 176-pixel-wide panel, and runs rightward
		// from there.
		this.titleLabelX = 88;
		this.imageWidth = 176;
		this.imageHeight = 222;
	}

	protected void renderLabels(GuiGraphics guiGraphics, int mx, int my) {
		guiGraphics.drawString(font, this.title, titleLabelX, titleLabelY, 4210752);
	}

	public static final ResourceLocation texture = ResourceLocation.tryBuild("roamers", "textures/gui/descendant_inventory.png");

	public void render(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float partialTick) {
		this.renderBackground(guiGraphics, pMouseX, pMouseY, partialTick);
		// These must be stored before super.render, because that call is what invokes renderBg.
		xMouse = pMouseX;
		yMouse = pMouseY;
		super.render(guiGraphics, pMouseX, pMouseY, partialTick);
		this.renderTooltip(guiGraphics, pMouseX, pMouseY);
	}

	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.setShaderTexture(0, texture);
		// Texture size equals image size, so the whole 176 by 222 image is drawn once at
		// one-to-one scale.
		guiGraphics.blit(
				RenderType::guiTextured,
				texture,
				this.leftPos,
				this.topPos,
				0.0F,
				0.0F,
				this.imageWidth,
				this.imageHeight,
				this.imageWidth,
				this.imageHeight
		);

		try {
			// The model sits in the box from (26, 8) to (75, 88) relative to the panel, or to (75,
			// 108) for a baby, at scale 30.
			InventoryScreen.renderEntityInInventoryFollowsMouse(
					guiGraphics,
					this.leftPos + 26,
					this.topPos + 8,
					this.leftPos + 75,
					this.topPos + 78 + (chrInvOwner.isBaby() ? 30 : 10),
					30,
					0.0625F,
					xMouse,
					yMouse,
					chrInvOwner
			);
		}
		catch (NullPointerException nullPointerException) {
			// A null owner throws inside the try and is caught here, so the panel is drawn without
			// a model.
			return;
		}
	}
}
