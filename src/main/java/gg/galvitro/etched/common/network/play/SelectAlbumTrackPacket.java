/*
 * Carries an album jukebox track pick (container id, slot, track index, sound id) in both
 * directions over one registered payload type. On the server, apply checks the sender's open
 * jukebox menu, the jukebox block entity, its power state and that the indexed track still matches
 * the sound id. It then resends the pick to each other player whose valid menu shows the same
 * jukebox position. On a client, the handler passes the packet to AlbumJukeboxPlayback.receive
 * instead.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.client.AlbumJukeboxPlayback;
import gg.galvitro.etched.common.block.AlbumJukeboxBlock;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

// Mirrors a jukebox track pick from the sender to the other players viewing the same jukebox.
public record SelectAlbumTrackPacket(int containerId, int slot, int track, ResourceLocation sound) implements CustomPacketPayload {

    private static final Type<SelectAlbumTrackPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("etched", "select_album_track"));
    /**
     * Fields are written and read in the order containerId, slot, track, sound, which must match
     * the record's constructor order for SelectAlbumTrackPacket::new.
     */
    private static final StreamCodec<ByteBuf, SelectAlbumTrackPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            SelectAlbumTrackPacket::containerId,
            ByteBufCodecs.VAR_INT,
            SelectAlbumTrackPacket::slot,
            ByteBufCodecs.VAR_INT,
            SelectAlbumTrackPacket::track,
            ResourceLocation.STREAM_CODEC,
            SelectAlbumTrackPacket::sound,
            SelectAlbumTrackPacket::new);

    public static void register(RegisterPayloadHandlersEvent event) {
        // One handler serves both sides: a ServerPlayer context means the packet came from a
        // client and gets checked and relayed, while any other player context is the client
        // receiving a relay.
        event.registrar("1").playBidirectional(TYPE, CODEC, (packet, ctx) -> {
            if (ctx.player() instanceof ServerPlayer serverPlayer) {
                packet.apply(serverPlayer);
            } else {
                AlbumJukeboxPlayback.receive(packet);
            }
        });
    }

    public void apply(ServerPlayer sender) {
        // Picks are dropped silently when the sender has no album jukebox menu, has switched to
        // another container id, is spectating or is no longer in range of the menu.
        if (!(sender.containerMenu instanceof AlbumJukeboxMenu menu) || menu.containerId != this.containerId
                || sender.isSpectator() || !menu.stillValid(sender)) {
            return;
        }

        ServerLevel level = sender.serverLevel();
        // A powered jukebox ignores picks, and slot must fall in 0 to getContainerSize() - 1 with
        // a non-negative track index.
        if (!(level.getBlockEntity(menu.pos()) instanceof AlbumJukeboxBlockEntity blockEntity)
                || blockEntity.getBlockState().getValue(AlbumJukeboxBlock.POWERED)
                || this.slot < 0 || this.slot >= blockEntity.getContainerSize() || this.track < 0) {
            return;
        }

        // skip(track).findFirst() takes the track-th entry, so track 2 in a five-track slot
        // selects the third track, and track 5 yields empty and the pick is dropped.
        Optional<LocalRecordPlayback.AlbumTrack> selected = LocalRecordPlayback.tracksInSlot(blockEntity.getItem(this.slot), level.registryAccess())
                .skip(this.track)
                .findFirst();
        // Comparing selectionId with sound rejects a pick when the slot's contents no longer match
        // what the sender chose.
        if (selected.isEmpty() || !selected.get().selectionId().equals(this.sound)) {
            return;
        }

        // Recipients come from the players the chunk map lists for the jukebox's chunk, and are
        // then narrowed to viewers of the same position.
        for (ServerPlayer other : level.getChunkSource().chunkMap.getPlayers(new ChunkPos(menu.pos()), false)) {
            if (other == sender || !(other.containerMenu instanceof AlbumJukeboxMenu otherMenu) || !otherMenu.pos().equals(menu.pos()) || !otherMenu.stillValid(other)) {
                continue;
            }
            // Each relay carries the recipient's own containerId rather than the sender's, because
            // container ids belong to each player's menu.
            PacketDistributor.sendToPlayer(other, new SelectAlbumTrackPacket(otherMenu.containerId, this.slot, this.track, this.sound));
        }
    }

    @Override
    public Type<SelectAlbumTrackPacket> type() {
        return TYPE;
    }
}
