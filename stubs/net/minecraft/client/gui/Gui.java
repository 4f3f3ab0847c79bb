// Stand-in for Minecraft's HUD: draws the crosshair step while a player exists, then the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final int width;
	private final int height;
	private Screen screen;

	public Gui(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(width, height);
	}

	/**
	 * Draws nothing here, whereas Minecraft's draws the game's own crosshair in this step.
	 */
	private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {}

	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (Minecraft.getInstance().player != null) extractCrosshair(graphics, deltaTracker);
		if (screen != null) screen.extractRenderState(graphics, 0, 0, 0.0F);
	}
}
