/*
 * A server-to-client payload sending a jukebox position and an ordered list of AlbumTrack values,
 * the form that tracksInSlot produces, to LocalAlbumPlayback.startMixed.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.client.LocalAlbumPlayback;
import gg.galvitro.etched.common.item.LocalRecordPlayback;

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
 * Plays an album's tracks in order. A real sound and a stream may be adjacent.
 */
public record PlayMixedAlbumPacket(BlockPos pos, List<LocalRecordPlayback.AlbumTrack> songs)
        implements CustomPacketPayload {
    private static final Type<PlayMixedAlbumPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "play_mixed_album"));

    /**
     * Each track is written as its full song, then a presence flag and, for streams, the URL
     * capped at EtchLocalSoundPacket.MAX_LENGTH characters. Decoding rebuilds it through the
     * record constructor, so an empty URL comes back as a real sound and a present one as a
     * stream.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, LocalRecordPlayback.AlbumTrack> TRACK = StreamCodec.composite(
            JukeboxSong.DIRECT_STREAM_CODEC,
            LocalRecordPlayback.AlbumTrack::song,
            ByteBufCodecs.optional(ByteBufCodecs.stringUtf8(EtchLocalSoundPacket.MAX_LENGTH)),
            LocalRecordPlayback.AlbumTrack::remoteUrl,
            LocalRecordPlayback.AlbumTrack::new);

    /**
     * The position comes before the track list, and track order is kept as sent.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, PlayMixedAlbumPacket> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            PlayMixedAlbumPacket::pos,
            TRACK.apply(ByteBufCodecs.list()),
            PlayMixedAlbumPacket::songs,
            PlayMixedAlbumPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, CODEC, (packet, context) ->
                LocalAlbumPlayback.startMixed(packet.pos(), packet.songs()));
    }

    @Override
    public Type<PlayMixedAlbumPacket> type() {
        return TYPE;
    }
}
