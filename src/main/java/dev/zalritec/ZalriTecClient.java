/*
 * Fabric client initializer that runs the shared mod setup.
 */
package dev.zalritec;

import net.fabricmc.api.ClientModInitializer;

/** Fabric client entry point. */
public class ZalriTecClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ZalriTec.init();
	}
}
