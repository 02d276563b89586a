/*
 * Client handler that plays a packet's song at its position, only while the client has a level
 * with that chunk loaded.
 */
package gg.galvitro.etched.neoforge;

import gg.galvitro.etched.common.network.play.PlayLocalRecordPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;

public final class DiscClient {

    private DiscClient() {
    }

    public static void playRecord(PlayLocalRecordPacket packet) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null && minecraft.level.hasChunkAt(packet.pos())) {
            // Holder.direct wraps the song without a registry entry.
            minecraft.levelRenderer.playJukeboxSong(Holder.direct(packet.song()), packet.pos());
        }
    }
}
