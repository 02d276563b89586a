/*
 * Adapts the vanilla jukebox block entity so it accepts album covers and resolves songs through
 * LocalRecordPlayback for the stacks that class handles. It also reports a full comparator signal
 * for etched items with playable tracks. When an item is set, the wrapped JukeboxSong.fromStack
 * supplies the song, then the wrapped play call records it without playing and broadcasts one of
 * four custom packets to nearby players.
 */
package gg.galvitro.etched.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.common.network.play.PlayLocalAlbumPacket;
import gg.galvitro.etched.common.network.play.PlayLocalRecordPacket;
import gg.galvitro.etched.common.network.play.PlayMixedAlbumPacket;
import gg.galvitro.etched.common.network.play.PlayRemoteRecordPacket;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.JukeboxSongPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JukeboxBlockEntity.class)
abstract class JukeboxBlockEntityMixin {

    /**
     * onSongChanged is called after the custom broadcast, because the vanilla play path it
     * replaces is skipped.
     */
    @Shadow
    public abstract void onSongChanged();

    @Shadow
    public abstract ItemStack getTheItem();

    @Inject(method = "canPlaceItem", at = @At("RETURN"), cancellable = true)
    private void etched$acceptAlbumCover(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Only widens a false vanilla answer, and only for slot 0 of an empty jukebox holding
        // nothing yet.
        if (!cir.getReturnValueZ() && slot == 0 && this.getTheItem().isEmpty() && stack.getItem() instanceof AlbumCoverItem) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Wrapping both setTheItem and loadAdditional gives a jukebox loaded from save the same song
     * it got when the item was inserted; an empty serverSong result leaves it with no song.
     */
    @WrapOperation(method = {"setTheItem", "loadAdditional"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/JukeboxSong;fromStack(Lnet/minecraft/core/HolderLookup$Provider;Lnet/minecraft/world/item/ItemStack;)Ljava/util/Optional;"))
    private Optional<Holder<JukeboxSong>> etched$resolveSong(HolderLookup.Provider lookup, ItemStack stack, Operation<Optional<Holder<JukeboxSong>>> original) {
        // Resolve the song for records and albums played through LocalRecordPlayback.
        if (LocalRecordPlayback.handles(stack)) {
            return LocalRecordPlayback.serverSong(stack, lookup).map(Holder::direct);
        }
        return original.call(lookup, stack);
    }

    @Inject(method = "getComparatorOutput", at = @At("HEAD"), cancellable = true)
    private void etched$recordSignal(CallbackInfoReturnable<Integer> cir) {
        ItemStack stack = this.getTheItem();
        // Stacks with JUKEBOX_PLAYABLE keep the vanilla comparator output.
        if (stack.has(DataComponents.JUKEBOX_PLAYABLE)) {
            return;
        }
        // Gives 15 for any album cover, or for an etched disc with at least one track whose url
        // resolves to a local sound id or a remote url; anything else falls through to vanilla.
        if (stack.getItem() instanceof AlbumCoverItem || (stack.getItem() instanceof EtchedMusicDiscItem item && item.getMusic(stack).stream().flatMap(Arrays::stream).anyMatch(t -> TrackData.localSoundId(t.url()) != null || TrackData.remoteUrl(t.url()) != null))) {
            cir.setReturnValue(15);
        }
    }

    @WrapOperation(method = "setTheItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/JukeboxSongPlayer;play(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/core/Holder;)V"))
    private void etched$startSong(JukeboxSongPlayer player, LevelAccessor level, Holder<JukeboxSong> song, Operation<Void> original) {
        ItemStack stack = this.getTheItem();
        // Client levels and stacks LocalRecordPlayback doesn't handle use the vanilla play call
        // unchanged.
        if (!(level instanceof ServerLevel serverLevel) || !LocalRecordPlayback.handles(stack)) {
            original.call(player, level, song);
            return;
        }

        // Playback is custom: set the song without playing it and broadcast our own packet to nearby players.
        player.setSongWithoutPlaying(song, 0L);

        BlockPos pos = ((JukeboxBlockEntity) (Object) this).getBlockPos();
        // A disc with a single remote track is sent as a remote record and takes priority over the
        // album and local-record cases.
        Optional<TrackData> remote = stack.getItem() instanceof EtchedMusicDiscItem item ? item.singleRemoteTrack(stack) : Optional.empty();
        CustomPacketPayload message;
        if (remote.isPresent()) {
            message = new PlayRemoteRecordPacket(pos, remote.get().url(), song.value().description());
        } else if (LocalRecordPlayback.usesQueue(stack)) {
            List<LocalRecordPlayback.AlbumTrack> tracks = LocalRecordPlayback.tracksInSlot(stack, serverLevel.registryAccess()).toList();
            // One remote track anywhere in the list makes the whole album mixed; otherwise only
            // each track's song is sent.
            boolean mixed = tracks.stream().anyMatch(track -> track.remoteUrl().isPresent());
            message = mixed ? new PlayMixedAlbumPacket(pos, tracks) : new PlayLocalAlbumPacket(pos, tracks.stream().map(LocalRecordPlayback.AlbumTrack::song).toList());
        } else {
            message = new PlayLocalRecordPacket(pos, song.value());
        }

        // Goes to players within 64 blocks of the block's centre, with no player excluded.
        PacketDistributor.sendToPlayersNear(serverLevel, null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 64, message);
        this.onSongChanged();
    }
}
