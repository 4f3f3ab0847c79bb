// Stand-in for Minecraft's AbstractTexture: a texture that is closed when replaced.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
	@Override
	public abstract void close();
}
