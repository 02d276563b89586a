/*
 * Plays an already opened RadioAudioStream as an entity-bound sound on the records channel.
 * resolve builds a single streamed Sound in memory instead of looking one up. getStream hands the
 * open stream to the sound engine only if the load still accepts the transfer.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.client.radio.RecordStreamLoader;
import gg.galvitro.etched.client.radio.stream.RadioAudioStream;
import gg.galvitro.etched.common.item.LocalRecordPlayback;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.world.entity.Entity;

final class BoomboxStreamSound extends EntityBoundSoundInstance {
    private final RecordStreamLoader.Load load;
    private final RadioAudioStream audio;
    /**
     * Attenuation distance for the built Sound; BoomboxPlayback passes 16 for carts and 8
     * otherwise.
     */
    private final int attenuation;

    BoomboxStreamSound(Entity entity, RecordStreamLoader.Load load, RadioAudioStream audio, int attenuation) {
        super(LocalRecordPlayback.REMOTE_SOUND, SoundSource.RECORDS, 4.0F, 1.0F, entity, entity.getRandom().nextLong());
        this.attenuation = attenuation;
        this.load = load;
        this.audio = audio;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        // The lookup is bypassed with one Sound at volume and pitch 1 and weight 1, marked as a
        // streamed file that is not preloaded, which carries the attenuation distance.
        WeighedSoundEvents weighedSoundEvents = new WeighedSoundEvents(this.getLocation(), null);

        this.sound = new Sound(this.getLocation(), ConstantFloat.of(1.0F), ConstantFloat.of(1.0F),
                1, Sound.Type.FILE, true, false, this.attenuation);
        weighedSoundEvents.addSound(this.sound);

        return weighedSoundEvents;
    }

    @Override
    public CompletableFuture<AudioStream> getStream(SoundBufferLibrary soundBuffers, Sound sound, boolean looping) {
        // When transfer fails, the sound engine receives a failed future instead of a stream.
        return this.load.transfer(this.audio)
                ? CompletableFuture.completedFuture(this.audio)
                : CompletableFuture.failedFuture(new IllegalStateException("Boombox stream is no longer available"));
    }
}
