// Stand-in for Minecraft's TextureManager: textures by identifier.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

	public void register(Identifier id, AbstractTexture texture) {
		AbstractTexture previous = textures.put(id, texture);
		if (previous != null && previous != texture) previous.close();
	}

	/**
	 * Gives null when unregistered; Minecraft's loads the resource instead.
	 */
	public AbstractTexture getTexture(Identifier id) {
		return textures.get(id);
	}
}
