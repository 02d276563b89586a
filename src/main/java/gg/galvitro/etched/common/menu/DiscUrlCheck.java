/*
 * Checks, on a small background pool, whether a URL given for etching leads to playable audio. If
 * neither resolver supports the URL, it gets one HTTP request and is accepted as a direct file
 * only on status 200 with a content type from RECORD_TYPES. A supported page is read by its
 * resolver into one TrackData per track. An IOException on either path maps to REJECTED, and a
 * full pool returns an already completed REJECTED future instead of blocking the caller.
 */
package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.radio.RadioCancellation;
import gg.galvitro.etched.client.radio.net.DefaultRadioNetworkPolicy;
import gg.galvitro.etched.client.radio.net.RadioHttpRequest;
import gg.galvitro.etched.client.radio.net.RadioHttpResponse;
import gg.galvitro.etched.client.radio.net.RadioHttpTransportImpl;
import gg.galvitro.etched.client.radio.source.BandcampRadioSourceResolver;
import gg.galvitro.etched.client.radio.source.DiscTrackMetadata;
import gg.galvitro.etched.client.radio.source.RadioResolveContext;
import gg.galvitro.etched.client.radio.source.RadioResolveLimits;
import gg.galvitro.etched.client.radio.source.SoundCloudRadioSourceResolver;
import gg.galvitro.etched.neoforge.Etched;

import java.io.IOException;
import java.net.Proxy;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;

final class DiscUrlCheck {
    private static final Set<String> RECORD_TYPES = Set.of("audio/mpeg", "audio/mp3", "audio/ogg", "application/ogg", "audio/wav", "audio/x-wav", "application/octet-stream", "application/binary");
    /**
     * The pool has two core threads, at most four, and a 16-slot queue. Extra threads start only
     * once the queue is full, so at most 4 running and 16 waiting checks exist, and the 21st
     * concurrent call is rejected.
     */
    private static final ThreadPoolExecutor workers = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(16), Thread.ofPlatform().daemon().name("Etched disc URL check ", 0).factory());

    /**
     * Accepted with no tracks marks a direct file; a resolver that returns no metadata also yields
     * accepted with an empty list, which looks the same.
     */
    record Result(boolean accepted, List<TrackData> tracks) {
        static final Result REJECTED = new Result(false, List.of());
        static final Result DIRECT = new Result(true, List.of());
    }

    private static final BandcampRadioSourceResolver bandcamp = new BandcampRadioSourceResolver();
    private static final SoundCloudRadioSourceResolver soundCloud = new SoundCloudRadioSourceResolver();
    /**
     * The private-hosts setting is handed over as a supplier rather than as a fixed value.
     */
    private static final DefaultRadioNetworkPolicy policy = new DefaultRadioNetworkPolicy(Etched.ALLOW_PRIVATE_ETCHING_HOSTS::get);
    private static final RadioHttpTransportImpl transport = new RadioHttpTransportImpl(Proxy.NO_PROXY, policy, RadioHttpTransportImpl.DEFAULT_CONNECT_TIMEOUT, RadioHttpTransportImpl.DEFAULT_READ_TIMEOUT, 5);

    static CompletableFuture<Result> check(String url, RadioCancellation cancellation) {
        try {
            return CompletableFuture.supplyAsync(() -> {
                // A malformed URL makes URI.create throw IllegalArgumentException, which completes
                // the returned future exceptionally rather than with REJECTED.
                URI uri = URI.create(url);
                boolean isBandcamp = bandcamp.supports(uri);
                if (!isBandcamp && !soundCloud.supports(uri)) {
                    // The one named host is requested with RESOURCE purpose, and every other host
                    // with METADATA.
                    RadioHttpRequest.Purpose purpose = "www.dropbox.com".equalsIgnoreCase(uri.getHost())
                            ? RadioHttpRequest.Purpose.RESOURCE : RadioHttpRequest.Purpose.METADATA;
                    try (RadioHttpResponse response = transport.execute(new RadioHttpRequest(uri, purpose), cancellation)) {
                        // The media type is the part before the first semicolon, trimmed and
                        // lowercased: "Audio/OGG; codecs=vorbis" becomes "audio/ogg" and passes,
                        // while a missing header or any status other than 200 rejects.
                        return response.statusCode() == 200
                                && response.firstHeader("Content-Type")
                                        .map(type -> type.split(";", 2)[0].trim().toLowerCase(Locale.ROOT))
                                        .filter(RECORD_TYPES::contains).isPresent()
                                ? Result.DIRECT : Result.REJECTED;
                    } catch (IOException failure) {
                        return Result.REJECTED;
                    }
                }
                RadioResolveContext context = new RadioResolveContext(transport, policy, cancellation, RadioResolveLimits.DEFAULT);
                try {
                    List<DiscTrackMetadata> metadata = isBandcamp
                            ? bandcamp.readDiscMetadata(uri, context)
                            : soundCloud.readDiscMetadata(uri, context);
                    // Each track keeps its page URL as its track URL, together with its artist and
                    // a literal title.
                    List<TrackData> tracks = metadata.stream()
                            .map(entry -> new TrackData(entry.page().toString(), entry.artist(), Component.literal(entry.title())))
                            .toList();
                    return new Result(true, tracks);
                } catch (IOException failure) {
                    return Result.REJECTED;
                }
            }, workers);
        } catch (RejectedExecutionException full) {
            return CompletableFuture.completedFuture(Result.REJECTED);
        }
    }
}
