/*
 * A client-to-server payload carrying a container id and a string. The server changes nothing
 * unless the player's open menu is an EtchingMenu with the same container id that is still valid;
 * any mismatch is dropped without a reply.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.menu.EtchingMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Sets the raw source URL on the open etching menu.
 */
public record EtchLocalSoundPacket(int containerId, String sound) implements CustomPacketPayload {
    /**
     * Upper bound, in characters, for the string on the wire. The remote-record and mixed-album
     * codecs reuse it for URLs, so changing it changes their limits as well.
     */
    public static final int MAX_LENGTH = 32500;

    public static final Type<EtchLocalSoundPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "etch_local_sound"));
    public static final StreamCodec<ByteBuf, EtchLocalSoundPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EtchLocalSoundPacket::containerId,
            ByteBufCodecs.stringUtf8(MAX_LENGTH), EtchLocalSoundPacket::sound,
            EtchLocalSoundPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(TYPE, CODEC, (packet, context) -> packet.apply(context.player()));
    }

    public void apply(Player player) {
        if (player.containerMenu instanceof EtchingMenu menu) {
            // The container id check keeps a packet aimed at an earlier menu from touching the one
            // open now.
            if (menu.containerId == this.containerId && menu.stillValid(player)) {
                menu.setUrl(this.sound);
            }
        }
    }

    @Override
    public Type<EtchLocalSoundPacket> type() {
        return TYPE;
    }
}
