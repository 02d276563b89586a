/*
 * Wraps a radio's decoded audio as a positional sound: resolve supplies a single streamed sound,
 * getStream hands the engine this object, and reads, termination and close all forward to the
 * wrapped stream. A shared RadioCancellation is checked before the start and on every tick. The
 * ended flag lets the start path and close both reach onStop with only one winner.
 */
package gg.galvitro.etched.client.radio.sound;

import gg.galvitro.etched.client.radio.RadioCancellation;
import gg.galvitro.etched.client.radio.RadioKey;
import gg.galvitro.etched.client.radio.stream.RadioAudioStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;

// A streamed record at a position. onStart runs when the engine starts it; onStop runs once when it ends, fails, is
// stopped or cancelled: it is the stream the engine plays, and the engine closes that.
public class RadioSoundInstance extends AbstractTickableSoundInstance implements RadioAudioStream {
    private final RadioAudioStream audio;
    private final RadioCancellation cancellation;
    private final int attenuation;
    private final Runnable onStart;
    private final Runnable onStop;
    /**
     * Set by the first end() call; compareAndSet keeps onStop to a single run whichever of
     * cancellation at start or close comes first.
     */
    private final AtomicBoolean ended = new AtomicBoolean();

    public RadioSoundInstance(SoundEvent soundEvent, RadioKey key, long seed, RadioAudioStream audio, RadioCancellation cancellation, float volume, int attenuation, Runnable onStart, Runnable onStop) {
        super(soundEvent, SoundSource.RECORDS, RandomSource.create(seed));
        this.audio = audio;
        this.cancellation = cancellation;
        this.volume = volume;
        this.attenuation = attenuation;
        this.onStart = onStart;
        this.onStop = onStop;
        // Centres the sound in the radio's block: a radio at 10, 64, -3 plays from 10.5, 64.5,
        // -2.5.
        x = key.pos().getX() + 0.5;
        y = key.pos().getY() + 0.5;
        z = key.pos().getZ() + 0.5;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        // The event is built here rather than looked up in the sound manager; streaming is on, so
        // the engine asks getStream for data instead of loading a buffer.
        WeighedSoundEvents events = new WeighedSoundEvents(this.getLocation(), null);
        sound = new Sound(this.getLocation(), ConstantFloat.of(1.0F), ConstantFloat.of(1.0F), 1, Sound.Type.FILE, true, false, attenuation);
        events.addSound(sound);
        return events;
    }

    @Override
    public CompletableFuture<AudioStream> getStream(SoundBufferLibrary soundBuffers, Sound sound, boolean looping) {
        // Cancelled before the engine started it: onStop runs here, onStart never does, and the
        // failed future keeps the engine from playing.
        if (cancellation.isCancelled()) {
            this.end();
            return CompletableFuture.failedFuture(new CancellationException("Radio sound cancelled"));
        }
        onStart.run();
        return CompletableFuture.completedFuture(this);
    }

    @Override
    public void tick() {
        // stop asks the engine to end the sound; onStop then arrives through close.
        if (cancellation.isCancelled()) {
            this.stop();
        }
    }

    private void end() {
        if (ended.compareAndSet(false, true)) {
            onStop.run();
        }
    }

    @Override
    public AudioFormat getFormat() {
        return audio.getFormat();
    }

    @Override
    public ByteBuffer read(int size) throws IOException {
        return audio.read(size);
    }

    @Override
    public CompletionStage<Termination> termination() {
        return audio.termination();
    }

    @Override
    public boolean isTerminated() {
        return audio.isTerminated();
    }

    @Override
    public void close() throws IOException {
        // onStop runs in finally so it still fires when closing the wrapped stream throws.
        try {
            audio.close();
        } finally {
            this.end();
        }
    }
}
