/*
 * NeoForge constructs this mod class, whose constructor runs shared setup.
 */
package dev.zalritec;

import net.neoforged.fml.common.Mod;

/** NeoForge entry point. */
@Mod(ZalriTec.MOD_ID)
public class ZalriTecNeoForge {
	public ZalriTecNeoForge() {
		ZalriTec.init();
	}
}
