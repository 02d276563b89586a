/*
 * Holds one track on a disc and sorts its URL into a game sound id or an http(s) address; a string
 * that fits neither gets null from both helpers.
 */
package gg.galvitro.etched.api.record;

import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public record TrackData(String url, String artist, Component title) {

    /**
     * With a blank artist only the title shows; artist "A" and title "B" give "A - B".
     */
    public Component getDisplayName() {
        return artist.isBlank() ? title : Component.literal(artist + " - " + title.getString());
    }

    @Nullable
    public static ResourceLocation localSoundId(String url) {
        return url.contains("://") ? null : ResourceLocation.tryParse(url);
    }

    @Nullable
    public static String remoteUrl(String url) {
        try {
            URI uri = new URI(url);
            // Both a host and an http or https scheme are required, so a sound id such as
            // "minecraft:foo" parses as a URI with scheme minecraft and no host and is rejected.
            return uri.getHost() != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) ? url : null;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
