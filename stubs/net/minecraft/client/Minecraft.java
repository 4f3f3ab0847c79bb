// Stand-in for Minecraft's client: the game directory, the player, the HUD and the textures.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Gui gui;
	public LocalPlayer player;
	private final TextureManager textureManager = new TextureManager();

	public Minecraft(File gameDirectory, int width, int height) {
		this.gameDirectory = gameDirectory;
		gui = new Gui(width, height);
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	/**
	 * Empty here, unlike Minecraft's, which advances the whole client and handles key presses.
	 */
	public void tick() {}

	public void setScreenAndShow(Screen screen) {
		gui.setScreen(screen);
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}
}
