/*
 * A server-to-client payload that carries a jukebox position, a stream URL and a title to
 * RemoteRecordPlayback.start, which receives the whole packet.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.client.RemoteRecordPlayback;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Starts a remote record at a jukebox position.
 */
public record PlayRemoteRecordPacket(BlockPos pos, String url, Component title) implements CustomPacketPayload {
    public static final Type<PlayRemoteRecordPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "play_remote_record"));
    /**
     * The URL shares EtchLocalSoundPacket's character cap. The title is encoded as a full chat
     * component rather than plain text, so its styling survives the trip.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, PlayRemoteRecordPacket> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            PlayRemoteRecordPacket::pos,
            ByteBufCodecs.stringUtf8(EtchLocalSoundPacket.MAX_LENGTH),
            PlayRemoteRecordPacket::url,
            ComponentSerialization.STREAM_CODEC,
            PlayRemoteRecordPacket::title,
            PlayRemoteRecordPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, CODEC, (packet, context) ->
                RemoteRecordPlayback.start(packet));
    }

    @Override
    public Type<PlayRemoteRecordPacket> type() {
        return TYPE;
    }
}
