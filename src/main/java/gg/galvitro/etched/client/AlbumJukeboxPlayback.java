/*
 * Client handler that turns a track selection received for an album jukebox into playback at that
 * jukebox's block.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.network.play.SelectAlbumTrackPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;

public final class AlbumJukeboxPlayback {

    private AlbumJukeboxPlayback() {
    }

    // Plays the track another viewer picked at the album jukebox of the open menu.
    public static void receive(SelectAlbumTrackPacket packet) {
        Minecraft minecraft = Minecraft.getInstance();
        // Acts only while the menu the packet names is still open; otherwise the packet is
        // dropped.
        if (minecraft.level != null && minecraft.player != null
                && minecraft.player.containerMenu instanceof AlbumJukeboxMenu menu && menu.containerId == packet.containerId()) {
            // skip(track) then findFirst picks a zero-based track: track 2 plays the third, and an
            // index past the end plays nothing.
            LocalRecordPlayback.tracksInSlot(menu.getSlot(packet.slot()).getItem(), minecraft.level.registryAccess())
                    .skip(packet.track())
                    .findFirst()
                    .ifPresent(track -> minecraft.levelRenderer.playJukeboxSong(Holder.direct(track.song()), menu.pos()));
        }
    }
}
