package dev.zalritec.mixin;

import dev.zalritec.CrosshairEditorScreen;
import dev.zalritec.ZalriTec;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opens the editor on the client tick, but only when a player exists and no
 * screen is open.
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void zalritec$openEditor(final CallbackInfo ci) {
        // The double cast is needed because a mixin class is not a subtype of its target at
        // compile time.
        Minecraft minecraft = (Minecraft) (Object) this;
        // Drains every queued press so clicks made while a screen was open or no player existed
        // are discarded rather than opening the editor later.
        while (ZalriTec.OPEN_EDITOR.consumeClick()) {
            if (minecraft.player != null && minecraft.gui.screen() == null) {
                minecraft.setScreenAndShow(new CrosshairEditorScreen());
            }
        }
    }
}
