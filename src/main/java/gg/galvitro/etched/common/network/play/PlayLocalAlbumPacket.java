/*
 * A server-to-client payload sending a jukebox position and a list of songs, which
 * LocalAlbumPlayback.start receives on arrival.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.client.LocalAlbumPlayback;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Plays an Etched album song list at a jukebox's position.
 */
public record PlayLocalAlbumPacket(BlockPos pos, List<JukeboxSong> songs) implements CustomPacketPayload {
    private static final Type<PlayLocalAlbumPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "play_local_album"));
    /**
     * DIRECT_STREAM_CODEC writes each song's fields inline rather than as a registry reference,
     * which unregistered songs such as the engraved ones held directly need. The list codec sets
     * no size cap of its own.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, PlayLocalAlbumPacket> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            PlayLocalAlbumPacket::pos,
            JukeboxSong.DIRECT_STREAM_CODEC.apply(ByteBufCodecs.list()),
            PlayLocalAlbumPacket::songs,
            PlayLocalAlbumPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, CODEC, (packet, context) ->
                LocalAlbumPlayback.start(packet.pos(), packet.songs()));
    }

    @Override
    public Type<PlayLocalAlbumPacket> type() {
        return TYPE;
    }
}
