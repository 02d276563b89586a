/*
 * Decodes ADTS AAC-LC frames from an InputStream into 16-bit little-endian PCM with JAAD, one
 * frame at a time. The constructor decodes the first frame to fix the sample rate and channel
 * count, and every later frame must match them. read copies leftover PCM into a new buffer,
 * decoding further frames as needed, and reports EOF, cancellation or failure through the
 * inherited termination future.
 */
package gg.galvitro.etched.client.radio.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioFormat;

import net.sourceforge.jaad.aac.Decoder;
import net.sourceforge.jaad.aac.SampleBuffer;

/**
 * Streaming AAC-LC ADTS decoder backed by bounded, per-call direct buffers.
 */
public final class RadioAacAudioStream extends AbstractRadioAudioStream {

    /**
     * Caps one read's buffer at 1 MiB.
     */
    private static final int MAX_READ_BYTES = 1024 * 1024;
    /**
     * Indexed by the ADTS sampling frequency index, where indices 13 to 15 are rejected.
     */
    private static final int[] RATES = {
            96_000, 88_200, 64_000, 48_000, 44_100, 32_000, 24_000,
            22_050, 16_000, 12_000, 11_025, 8_000, 7_350
    };
    private final InputStream input;
    private final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Reused for every frame and set to little-endian output to match format.
     */
    private final SampleBuffer samples = new SampleBuffer();
    private Decoder decoder;
    private byte[] config;
    private AudioFormat format;
    /**
     * PCM from the last decoded frame that has not yet been returned.
     */
    private ByteBuffer pending = ByteBuffer.allocate(0);
    /**
     * Set once the input yields no further frame.
     */
    private boolean finished;

    /**
     * Decodes the first frame so getFormat is ready, and closes the input if that fails.
     */
    public RadioAacAudioStream(InputStream input) throws IOException {
        this.input = Objects.requireNonNull(input);
        this.samples.setBigEndian(false);
        try {
            if (!decodeFrame()) {
                throw new IOException("Empty AAC stream");
            }
        } catch (IOException | RuntimeException exception) {
            try {
                input.close();
            } catch (IOException closeError) {
                exception.addSuppressed(closeError);
            }
            throw exception;
        }
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public synchronized ByteBuffer read(int byteCount) throws IOException {
        if (closed.get()) {
            throw new IOException("AAC decoder is closed");
        } else if (byteCount <= 0) {
            return ByteBuffer.allocateDirect(0);
        }

        try {
            // EOF is reported only after all buffered PCM has been handed out.
            if (finished && !pending.hasRemaining()) {
                complete(TerminalState.EOF);
                return ByteBuffer.allocateDirect(0);
            }

            int frame = format.getFrameSize();
            int capacity = Math.min(byteCount, MAX_READ_BYTES);
            // Rounds down to whole PCM frames but never below one. Stereo frames are 4 bytes, so
            // 10 becomes 8 and 1 becomes 4, which means the result can exceed byteCount.
            capacity = Math.max(frame, capacity - capacity % frame);
            ByteBuffer result = ByteBuffer.allocateDirect(capacity).order(ByteOrder.LITTLE_ENDIAN);
            while (result.hasRemaining()) {
                if (!pending.hasRemaining()) {
                    if (!decodeFrame()) {
                        finished = true;
                        break;
                    }
                }
                int length = Math.min(result.remaining(), pending.remaining());
                ByteBuffer source = pending.slice();
                source.limit(length);
                result.put(source);
                pending.position(pending.position() + length);
            }
            result.flip();
            // A short final buffer is returned first, and EOF completes on the following empty
            // read.
            if (finished && !result.hasRemaining()) {
                complete(TerminalState.EOF);
            }
            return result;
        } catch (CancellationException exception) {
            complete(TerminalState.CANCELLED);
            InterruptedIOException result = new InterruptedIOException("AAC decoding cancelled");
            result.initCause(exception);
            throw result;
        } catch (IOException exception) {
            fail(exception);
            throw exception;
        } catch (RuntimeException exception) {
            IOException result = new IOException("AAC decoding failed", exception);
            fail(result);
            throw result;
        }
    }

    private boolean decodeFrame() throws IOException {
        byte[] header = input.readNBytes(7);
        // Zero bytes means a clean end between frames, while a partial header is an error.
        if (header.length == 0) {
            return false;
        } else if (header.length != 7 || (header[0] & 0xFF) != 0xFF || (header[1] & 0xFF) != 0xF1
                || (header[2] >>> 6 & 3) != 1 || (header[6] & 3) != 0) {
            throw new IOException("Expected complete MPEG-4 AAC-LC ADTS frame");
        }

        int frequency = header[2] >>> 2 & 15;
        // The three-bit channel configuration spans bytes 2 and 3, and only mono or stereo is
        // accepted.
        int channels = (header[2] & 1) << 2 | header[3] >>> 6 & 3;
        if (frequency >= RATES.length || channels < 1 || channels > 2) {
            throw new IOException("Unsupported AAC format");
        }
        // Two-byte AAC-LC AudioSpecificConfig built from the ADTS header
        byte[] currentConfig = {(byte) (0x10 | frequency >>> 1), (byte) ((frequency << 7) | (channels << 3))};
        if (decoder == null) {
            config = currentConfig;
            decoder = new Decoder(config);
            // Signed 16-bit, little-endian.
            format = new AudioFormat(RATES[frequency], 16, channels, true, false);
        } else if (!Arrays.equals(config, currentConfig)) {
            throw new IOException("AAC format changed");
        }

        // The 13-bit length includes the 7-byte header, so a length of 371 means a 364-byte
        // payload.
        int frameLength = (header[3] & 3) << 11 | (header[4] & 255) << 3 | (header[5] & 255) >>> 5;
        if (frameLength <= 7) {
            throw new IOException("Invalid AAC frame length");
        }
        byte[] payload = input.readNBytes(frameLength - 7);
        if (payload.length != frameLength - 7) {
            throw new IOException("Truncated AAC frame");
        }

        // Clears the buffer so a decode that produces nothing fails the length check below instead
        // of returning data from the previous frame.
        samples.setData(new byte[0], 0, 0, 0, 0);
        decoder.decodeFrame(payload, samples);
        if (samples.getSampleRate() != RATES[frequency]
                || samples.getChannels() != channels
                || samples.getBitsPerSample() != 16
                || samples.getData().length != 1024 * channels * 2) {
            throw new IOException("JAAD returned an incomplete or unsupported PCM frame");
        }
        pending = ByteBuffer.wrap(samples.getData());
        return true;
    }

    @Override
    public void close() throws IOException {
        // compareAndSet makes close run once. CLOSED is ignored if the stream already terminated.
        if (closed.compareAndSet(false, true)) {
            complete(TerminalState.CLOSED);
            input.close();
        }
    }
}
