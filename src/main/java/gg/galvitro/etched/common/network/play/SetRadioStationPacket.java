/*
 * Client-to-server payload that submits a radio station string for the sender's open radio menu.
 * The handler calls apply with the sending player, which forwards the string to
 * RadioMenu.submitUrl only when the container id matches and the menu is still valid; otherwise
 * the packet is ignored.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.menu.RadioMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

// Server-side menu gate for radio station URL submissions.
public record SetRadioStationPacket(int containerId, String station) implements CustomPacketPayload {

    public static final Type<SetRadioStationPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "set_radio_station"));
    /**
     * The station string is capped at EtchLocalSoundPacket.MAX_LENGTH when decoded, so an
     * over-long string fails decoding and never reaches apply.
     */
    public static final StreamCodec<ByteBuf, SetRadioStationPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetRadioStationPacket::containerId,
            ByteBufCodecs.stringUtf8(EtchLocalSoundPacket.MAX_LENGTH), SetRadioStationPacket::station,
            SetRadioStationPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(TYPE, CODEC, (packet, ctx) -> packet.apply(ctx.player()));
    }

    public void apply(Player player) {
        // Matching containerId stops a packet aimed at a radio menu that was closed or replaced
        // from landing in whatever menu is open now.
        if (player.containerMenu instanceof RadioMenu menu && menu.containerId == this.containerId && menu.stillValid(player)) {
            // Validation stays on the server so spoofed packets cannot bypass the menu checks.
            menu.submitUrl(this.station);
        }
    }

    @Override
    public Type<SetRadioStationPacket> type() {
        return TYPE;
    }
}
