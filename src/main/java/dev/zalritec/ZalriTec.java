/*
 * Holds the mod id, the shared logger and the editor key binding, and loads saved crosshairs when
 * a loader starts the mod.
 */
package dev.zalritec;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared entry point and small pixel-crosshair feature shared by all loaders. */
public final class ZalriTec {
	public static final String MOD_ID = "zalritec";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"));
	/**
	 * Keyboard binding that defaults to the H key, listed under the mod's own category.
	 */
	public static final KeyMapping OPEN_EDITOR = new KeyMapping(
		"key.zalritec.open", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, CATEGORY);

	private ZalriTec() {}

	/** Called by each loader entry point. */
	public static void init() {
		CrosshairStorage.load();
		LOGGER.info("Pixel Crosshair ready. Press H to design a crosshair.");
	}
}
