// Stand-in for Minecraft's Screen: a sized screen that draws its buttons and hands them clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	private final List<Button> widgets = new ArrayList<>();
	protected final Font font = new Font();
	protected final Minecraft minecraft = Minecraft.getInstance();
	public int width;
	public int height;

	protected Screen(Component title) {}

	public final void init(int width, int height) {
		widgets.clear();
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {}

	protected void addRenderableWidget(Button button) {
		widgets.add(button);
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (Button button : widgets) button.extractRenderState(graphics);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
		for (Button button : widgets) if (button.mouseClicked(event)) return true;
		return false;
	}

	/**
	 * Drags and releases go to no widget here; Minecraft's screen passes them on to its widgets.
	 */
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return false;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}
}
