package gg.galvitro.etched.mixin.client;

import gg.galvitro.etched.client.RemoteRecordPlayback;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ties remote record playback to LevelRenderer's jukebox song handling.
 */
@Mixin(LevelRenderer.class)
abstract class LevelRendererMixin {

    // Stopping the jukebox song at a position also stops any remote record playing there.
    @Inject(method = "stopJukeboxSong", at = @At("HEAD"))
    private void etched$cancelRemoteRecord(BlockPos pos, CallbackInfo ci) {
        // Runs at HEAD, before the vanilla stop logic for the same position.
        RemoteRecordPlayback.stop(pos);
    }
}
