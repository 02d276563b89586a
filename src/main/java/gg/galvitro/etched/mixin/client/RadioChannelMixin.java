/*
 * Restarts an OpenAL channel that plays a radio stream after it stops only because its buffers ran
 * dry. The flags live on each channel instance and follow a fixed order inside one `updateStream`
 * call. First the head hook decides whether the channel drained by itself. Then the read hook
 * inside `pumpBuffers` notes whether new PCM data arrived. Finally the return hook calls `play()`
 * if it did.
 */
package gg.galvitro.etched.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.audio.Channel;

import gg.galvitro.etched.client.radio.stream.RadioAudioStream;

import java.nio.ByteBuffer;

import net.minecraft.client.sounds.AudioStream;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Channel.class)
public abstract class RadioChannelMixin {

    @Shadow
    private AudioStream stream;

    @Unique
    private boolean etched$explicitStop;
    @Unique
    private boolean etched$paused;
    @Unique
    private boolean etched$drained;
    @Unique
    private boolean etched$refilled;

    @Shadow
    public abstract boolean stopped();

    @Shadow
    public abstract void play();

    @Inject(method = "stop", at = @At("HEAD"))
    private void etched$recordStop(CallbackInfo ci) {
        // Once `stop()` has been called, the channel no longer counts as drained; nothing in this
        // class sets the flag back.
        this.etched$explicitStop = true;
    }

    @Inject(method = "pause", at = @At("HEAD"))
    private void etched$recordPause(CallbackInfo ci) {
        this.etched$paused = true;
    }

    @Inject(method = "unpause", at = @At("HEAD"))
    private void etched$recordUnpause(CallbackInfo ci) {
        this.etched$paused = false;
    }

    // Notes whether a radio channel ran dry on its own, so a refill in this update can restart it.
    @Inject(method = "updateStream", at = @At("HEAD"))
    private void etched$beforeRefill(CallbackInfo ci) {
        // `stopped()` alone would also match a deliberate stop or pause, so those flags are
        // excluded. The check is limited to `RadioAudioStream`, so ordinary sounds that finish are
        // never restarted.
        this.etched$drained = this.stream instanceof RadioAudioStream && !this.etched$explicitStop && !this.etched$paused && this.stopped();
        // Cleared on every update, so a refill seen in an earlier update cannot trigger `play()`
        // again.
        this.etched$refilled = false;
    }

    @ModifyExpressionValue(method = "pumpBuffers", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/sounds/AudioStream;read(I)Ljava/nio/ByteBuffer;"))
    private ByteBuffer etched$observeRefill(ByteBuffer pcm) {
        // A null or empty buffer means no new data, so the channel stays stopped until a later
        // update reads some.
        if (this.etched$drained && pcm != null && pcm.hasRemaining())
            this.etched$refilled = true;
        return pcm;
    }

    @Inject(method = "updateStream", at = @At("RETURN"))
    private void etched$resumeDrainedChannel(CallbackInfo ci) {
        if (this.etched$refilled)
            this.play();
    }
}
