/*
 * Presents a finite fragmented-MP4 HLS playlist as one InputStream whose bytes come from
 * FragmentedMp4Aac. open fetches and parses the playlist, fetches the initialization section to
 * build the demuxer, and returns the stream as an AAC resolved source. After that, read fetches
 * segments lazily in playlist order and serves each demuxed fragment from an in-memory buffer.
 * Every fetch passes the network policy and shares one cancellation that is also triggered by the
 * context's cancellation. close may run on another thread, so the in-flight response is tracked
 * under the object lock and closed to abort a blocked read.
 */
package gg.galvitro.etched.client.radio.source;

import gg.galvitro.etched.client.radio.RadioCancellation;
import gg.galvitro.etched.client.radio.RadioFailure;
import gg.galvitro.etched.client.radio.net.RadioHttpRequest;
import gg.galvitro.etched.client.radio.net.RadioHttpResponse;
import gg.galvitro.etched.client.radio.net.RadioTransportException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SoundCloudHlsSource extends InputStream {

    /**
     * Upper bound on segment URIs accepted by parse.
     */
    static final int MAX_SEGMENTS = 4096;
    /**
     * Byte cap for the initialization section fetch.
     */
    static final int MAX_INIT_BYTES = 1024 * 1024;
    /**
     * Byte cap for each media segment fetch.
     */
    static final int MAX_SEGMENT_BYTES = 4 * 1024 * 1024;
    /**
     * Cumulative cap of 512 MiB over every fetch, playlist included, checked against bytesRead in
     * fetch.
     */
    private static final long MAX_MEDIA_BYTES = 512L * 1024L * 1024L;
    /**
     * Used with matches(), so the whole attribute list after the tag must be exactly one URI
     * attribute, and any extra attribute such as a byte range is rejected.
     */
    private static final Pattern MAP = Pattern.compile("URI=\"([^\"]+)\"");

    private final RadioResolveContext context;
    /**
     * Source-local cancellation, cancelled by close and by the context's cancellation, so closing
     * this stream does not cancel the context itself.
     */
    private final RadioCancellation cancellation = new RadioCancellation();
    /**
     * Volatile so read sees a close from another thread without taking the lock.
     */
    private volatile boolean closed;
    /**
     * Response whose body is being read, guarded by this, so close can shut it and unblock the
     * reader.
     */
    private RadioHttpResponse active;
    private List<URI> segments;
    private FragmentedMp4Aac demuxer;
    /**
     * Starts empty so the first read fetches segment zero.
     */
    private ByteArrayInputStream pending = new ByteArrayInputStream(new byte[0]);
    private int index;
    private long bytesRead;

    private SoundCloudHlsSource(RadioResolveContext context) {
        this.context = context;
        context.cancellation().onCancel(cancellation::cancel);
    }

    /**
     * Any failure closes the source so the in-flight response and cancellation are released. Parse
     * and demux IOExceptions become UNSUPPORTED_AUDIO, while RadioSourceException and runtime
     * exceptions pass through unchanged.
     */
    static RadioResolvedSource open(URI initial, RadioResolveContext context) throws RadioSourceException {
        SoundCloudHlsSource source = new SoundCloudHlsSource(context);
        try {
            // Only the playlist fetch is charged to the resolve budget. Its post-redirect URI is
            // the base for relative init and segment URIs.
            Resource playlistResource = source.fetch(initial, context.limits().maxPlaylistBytes(), true);
            Playlist playlist = parse(playlistResource.uri(), playlistResource.bytes(), context.limits().maxLineLength());
            source.segments = playlist.segments();
            source.demuxer = FragmentedMp4Aac.initialization(source.fetch(playlist.init(), MAX_INIT_BYTES, false).bytes());
            return new RadioResolvedSource(playlistResource.uri(), RadioResolvedSource.Format.AAC, source);
        } catch (RadioSourceException exception) {
            source.close();
            throw exception;
        } catch (IOException exception) {
            source.close();
            throw new RadioSourceException(RadioFailure.Code.UNSUPPORTED_AUDIO, false, "Unsupported SoundCloud AAC/MP4 stream", exception);
        } catch (RuntimeException exception) {
            source.close();
            throw exception;
        }
    }

    /**
     * Accepts only a complete VOD playlist: one EXT-X-MAP before any segment, each EXTINF followed
     * by exactly one URI, and a closing EXT-X-ENDLIST. For example, #EXTM3U,
     * #EXT-X-MAP:URI="init.mp4", #EXTINF:9.5, then seg1.m4s and #EXT-X-ENDLIST yields init.mp4
     * plus one segment, both resolved against base.
     */
    static Playlist parse(URI base, byte[] bytes, int maxLineLength) throws IOException {
        // The limit of -1 keeps trailing empty strings, which the loop skips. The first line is
        // not trimmed, so it must equal #EXTM3U exactly.
        String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\\r?\\n", -1);
        require(lines.length > 0 && lines[0].equals("#EXTM3U"), "Expected an HLS playlist");
        URI init = null;
        List<URI> media = new ArrayList<>();
        boolean ended = false;
        boolean expectingSegment = false;
        double duration = 0.0D;

        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            // The length is checked after trimming, and blank lines are checked too.
            require(line.length() <= maxLineLength, "HLS line is too long");
            if (line.isEmpty()) {
                continue;
            }
            require(!ended, "Data after HLS end marker");
            if (line.startsWith("#EXT-X-MAP:")) {
                require(init == null && media.isEmpty(), "Changing HLS initialization is unsupported");
                Matcher matcher = MAP.matcher(line.substring("#EXT-X-MAP:".length()));
                require(matcher.matches(), "Only a complete, unencrypted MP4 initialization is supported");
                init = resolve(base, matcher.group(1));
            } else if (line.startsWith("#EXTINF:")) {
                require(!expectingSegment, "Missing HLS segment URI");
                // Only the text before the first comma is parsed, so "9.98,Title" gives 9.98.
                String value = line.substring("#EXTINF:".length()).split(",", 2)[0];
                double seconds;
                try {
                    seconds = Double.parseDouble(value);
                } catch (NumberFormatException exception) {
                    throw new IOException("Invalid HLS duration", exception);
                }
                // Each segment must last more than 0 and at most 60 seconds.
                require(Double.isFinite(seconds) && seconds > 0.0D && seconds <= 60.0D, "Unsupported HLS segment duration");
                duration += seconds;
                // The running total may not exceed 21600 seconds, which is six hours.
                require(duration <= 6.0D * 60.0D * 60.0D, "HLS track is too long");
                expectingSegment = true;
            } else if (line.equals("#EXT-X-ENDLIST")) {
                require(!expectingSegment, "Missing final HLS segment");
                ended = true;
            } else if (line.startsWith("#EXT-X-PLAYLIST-TYPE:")) {
                require(line.equals("#EXT-X-PLAYLIST-TYPE:VOD"), "Only finite VOD playlists are supported");
            } else if (line.startsWith("#EXT-X-VERSION:")
                    || line.startsWith("#EXT-X-TARGETDURATION:")
                    || line.startsWith("#EXT-X-MEDIA-SEQUENCE:")
                    || line.equals("#EXT-X-INDEPENDENT-SEGMENTS")) {
                // These tags are accepted and ignored.
                continue;
            } else if (line.startsWith("#EXT")) {
                // Any other EXT tag is rejected, and the message carries only the tag name.
                throw new IOException("Unsupported HLS feature: " + line.split(":", 2)[0]);
            } else if (!line.startsWith("#")) {
                // A URI needs the map already set, a pending EXTINF, and fewer than 4096 prior
                // segments.
                require(init != null && expectingSegment && media.size() < MAX_SEGMENTS, "Invalid HLS segment list");
                media.add(resolve(base, line));
                expectingSegment = false;
            }
        }

        require(ended && init != null && !media.isEmpty(), "Expected a complete fMP4 VOD playlist");
        return new Playlist(init, List.copyOf(media));
    }

    /**
     * Relative values resolve against base. The result must be http or https with a host, no user
     * info and no fragment. Malformed text makes URI.resolve throw IllegalArgumentException, which
     * becomes an IOException.
     */
    private static URI resolve(URI base, String value) throws IOException {
        try {
            URI resolved = base.resolve(value);
            require(("http".equalsIgnoreCase(resolved.getScheme()) || "https".equalsIgnoreCase(resolved.getScheme()))
                    && resolved.getHost() != null
                    && resolved.getUserInfo() == null
                    && resolved.getFragment() == null, "Invalid HLS destination");
            return resolved;
        } catch (IllegalArgumentException exception) {
            throw new IOException("Invalid HLS URI", exception);
        }
    }

    /**
     * Steps run in order: cancellation check, policy check before any network use, budget charge,
     * request, registration as active, then a bounded body read. Only counted fetches touch the
     * budget.
     */
    private Resource fetch(URI uri, int limit, boolean counted) throws IOException {
        cancellation.throwIfCancelled();
        try {
            context.networkPolicy().check(uri, cancellation);
        } catch (RadioTransportException exception) {
            throw RadioSourceException.fromTransport(exception);
        }
        if (counted) {
            context.budget().consumeSteps(1);
        }
        // Counted fetches may only follow as many redirects as the resolve budget still allows
        int redirects = counted ? Math.min(5, context.budget().remainingSteps()) : 5;
        RadioHttpResponse response;
        try {
            response = context.transport().execute(RadioHttpRequest.resource(uri).withMaxRedirects(redirects), cancellation);
        } catch (RadioTransportException exception) {
            if (counted) {
                // Redirects followed before a failure are still charged.
                context.budget().consumeSteps(exception.redirectCount());
            }
            throw RadioSourceException.fromTransport(exception);
        }
        // If close ran while execute was in progress, it could not see this response, so it is
        // closed here.
        synchronized (this) {
            if (closed) {
                response.close();
                throw new IOException("HLS source is closed");
            }
            active = response;
        }
        try (response) {
            if (counted) {
                context.budget().consumeSteps(response.redirectCount());
            }
            RadioHttpStatus.requireSuccess(response, "SoundCloud HLS");
            if (response.contentLength().isPresent()) {
                // A declared length is rejected before any body is read.
                require(response.contentLength().getAsLong() <= limit, "HLS resource is too large");
            }
            // Reads one byte past the limit so an oversized body is caught without a declared
            // length. With the 1 MiB init limit, a 1048577-byte result fails.
            byte[] bytes = response.body().readNBytes(limit + 1);
            // A close that shuts the body mid-read surfaces as cancellation instead of a short
            // body.
            cancellation.throwIfCancelled();
            require(bytes.length <= limit, "HLS resource is too large");
            bytesRead += bytes.length;
            require(bytesRead <= MAX_MEDIA_BYTES, "HLS track exceeds the byte limit");
            return new Resource(response.uri(), bytes);
        } catch (RadioTransportException exception) {
            throw RadioSourceException.fromTransport(exception);
        } finally {
            // Cleared only if still ours, because close may already have taken and cleared it.
            synchronized (this) {
                if (active == response) {
                    active = null;
                }
            }
        }
    }

    /**
     * May return fewer bytes than requested. When the buffer is empty, fetches the next segment
     * and replaces the buffer with its whole demuxed output. Returns -1 once the last segment is
     * consumed. Any failure closes the source, so later calls throw.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        Objects.checkFromIndexSize(offset, length, buffer.length);
        cancellation.throwIfCancelled();
        if (closed) {
            throw new IOException("HLS source is closed");
        }
        // A zero-length request returns 0 before any fetch, as InputStream requires.
        if (length == 0) {
            return 0;
        }
        try {
            if (pending.available() == 0) {
                if (index == segments.size()) {
                    return -1;
                }
                byte[] fragment = fetch(segments.get(index++), MAX_SEGMENT_BYTES, false).bytes();
                pending = new ByteArrayInputStream(demuxer.fragment(fragment));
            }
            return pending.read(buffer, offset, length);
        } catch (IOException | RuntimeException exception) {
            close();
            throw exception;
        }
    }

    @Override
    public int read() throws IOException {
        // Delegates to the bulk read and masks the byte so values fall in 0 to 255.
        byte[] one = new byte[1];
        int read = read(one, 0, 1);
        return read < 0 ? -1 : Byte.toUnsignedInt(one[0]);
    }

    @Override
    public void close() {
        RadioHttpResponse response;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            response = active;
            active = null;
        }
        cancellation.cancel();
        if (response != null) {
            response.close();
        }
    }

    private static void require(boolean valid, String message) throws IOException {
        if (!valid) {
            throw new IOException(message);
        }
    }

    /**
     * Initialization URI plus the immutable segment list in playlist order.
     */
    record Playlist(URI init, List<URI> segments) {
    }

    /**
     * Final URI after redirects together with the body bytes.
     */
    private record Resource(URI uri, byte[] bytes) {
    }
}
