/*
 * Turns a decoded javax.sound stream into signed 16-bit little-endian PCM in one or two
 * conversions, then serves it in whole frames and reports end, failure or close through the
 * inherited termination.
 */
package gg.galvitro.etched.client.radio.stream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

// What javax.sound decodes (MP3, OGG and WAV), as 16-bit PCM: mono unless stereo.
public final class RadioPcmAudioStream extends AbstractRadioAudioStream {
    private final AudioInputStream pcm;

    public RadioPcmAudioStream(AudioInputStream source, boolean stereo) throws IOException {
        AudioFormat format = source.getFormat();
        // With stereo the source keeps up to two channels, so a six-channel source becomes two and
        // a mono one stays mono; without stereo everything goes to one.
        int channels = stereo ? Math.min(2, format.getChannels()) : 1;
        AudioInputStream pcm = AudioSystem.getAudioInputStream(new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), source);
        this.pcm = channels == format.getChannels() ? pcm : AudioSystem.getAudioInputStream(new AudioFormat(format.getSampleRate(), 16, channels, true, false), pcm);
    }

    @Override
    public AudioFormat getFormat() {
        return pcm.getFormat();
    }

    @Override
    public synchronized ByteBuffer read(int size) throws IOException {
        int frame = this.getFormat().getFrameSize();
        try {
            // Reads whole frames, at least one: with 4-byte stereo frames a request of 4098 reads
            // 4096 and a request of 3 reads 4.
            byte[] bytes = pcm.readNBytes(Math.max(frame, size - size % frame));
            // No bytes means end of data: EOF is reported and an empty buffer is still returned.
            if (bytes.length == 0) {
                this.complete(TerminalState.EOF);
            }
            return ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.LITTLE_ENDIAN).put(bytes).flip();
        } catch (IOException e) {
            this.fail(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        this.complete(TerminalState.CLOSED);
        pcm.close();
    }
}
