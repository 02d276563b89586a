/*
 * Streams a record from a remote URL at a jukebox position, keeping one entry per position in the
 * records map. start checks the URL and the block, stops any local song there, registers the entry
 * and opens the load. The loaded stream is handled on the client thread, where play wraps it in a
 * RadioSoundInstance and registers it with the level renderer as that position's jukebox song.
 * Each asynchronous step first checks that the map still holds the same entry, so work for a
 * stopped or replaced record is dropped. stop cancels and closes an entry, and tick silences
 * positions whose jukebox is gone.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.radio.RadioCancellation;
import gg.galvitro.etched.client.radio.RadioKey;
import gg.galvitro.etched.client.radio.RecordStreamLoader;
import gg.galvitro.etched.client.radio.sound.RadioSoundInstance;
import gg.galvitro.etched.client.radio.stream.RadioAudioStream;
import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.common.network.play.PlayRemoteRecordPacket;
import gg.galvitro.etched.mixin.client.LevelRendererAccessor;
import gg.galvitro.etched.neoforge.Etched;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "etched", value = Dist.CLIENT)
public final class RemoteRecordPlayback {
    /**
     * A later start at the same position overwrites the entry, and from then on the earlier
     * record's callbacks see a different entry and do nothing.
     */
    private static final Map<BlockPos, RemoteRecordPlayback> records = new HashMap<>();

    private final JukeboxBlockEntity owner;
    private final RecordStreamLoader.Load load;
    @Nullable
    private final Runnable onNaturalEnd;
    /**
     * Handed to the sound instance and cancelled by stop.
     */
    private final RadioCancellation cancellation = new RadioCancellation();

    private RemoteRecordPlayback(JukeboxBlockEntity owner, String url, @Nullable Runnable onNaturalEnd) {
        this.onNaturalEnd = onNaturalEnd;
        this.owner = owner;
        // Stereo is used only when FORCE_STEREO is set.
        this.load = RecordStreamLoader.getInstance().open(url, Etched.FORCE_STEREO.get());
    }

    public static void start(PlayRemoteRecordPacket packet) {
        start(packet.pos(), packet.url(), packet.title(), null);
    }

    // onNaturalEnd runs once the stream reaches its end on its own.

    static void start(BlockPos pos, String url, Component title, @Nullable Runnable onNaturalEnd) {
        Minecraft minecraft = Minecraft.getInstance();
        // A null from TrackData.remoteUrl rejects the URL before any load is opened.
        if (minecraft.level == null || !minecraft.level.hasChunkAt(pos) || TrackData.remoteUrl(url) == null) {
            return;
        }
        if (!(minecraft.level.getBlockEntity(pos) instanceof JukeboxBlockEntity owner)) {
            return;
        }

        minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(pos); // clear local record song
        RemoteRecordPlayback record = new RemoteRecordPlayback(owner, url, onNaturalEnd);
        records.put(pos, record);
        // With minecraft as the executor, the handler runs on the client thread. The identity
        // check comes first so that a record stopped or replaced while loading does nothing.
        record.load.stream().whenCompleteAsync((audio, failure) -> {
            if (records.get(pos) != record) {
                return; // closed
            }
            if (!record.hasOwner(minecraft)) {
                stop(pos);
            } else if (failure != null) {
                minecraft.gui.setOverlayMessage(Component.translatable("record.etched.downloadFail", title), true);
                stop(pos);
            } else {
                record.play(minecraft, title, audio);
            }
        }, minecraft);
    }

    /**
     * The owner counts as present only while the client level is its level, it is not removed, its
     * chunk is loaded and the level still returns this exact block entity at its position.
     */
    private boolean hasOwner(Minecraft minecraft) {
        return minecraft.level != null && minecraft.level == this.owner.getLevel()
                && !this.owner.isRemoved()
                && minecraft.level.hasChunkAt(this.owner.getBlockPos())
                && minecraft.level.getBlockEntity(this.owner.getBlockPos()) == this.owner;
    }

    private void play(Minecraft minecraft, Component title, RadioAudioStream audio) {
        BlockPos pos = this.owner.getBlockPos();
        // The stream has to be taken over from the load before use, and if that fails the entry is
        // stopped instead of played.
        if (!this.load.transfer(audio)) {
            stop(pos);
            return;
        }
        BlockState above = minecraft.level.getBlockState(pos.above());
        // Wool directly above muffles the record by halving the two values passed after the
        // cancellation: 4 becomes 2 and 16 becomes 8.
        boolean muffled = above.is(BlockTags.WOOL);
        LevelRendererAccessor levelRenderer = (LevelRendererAccessor) minecraft.levelRenderer;
        // This callback does nothing if the record was replaced or lost its owner. Otherwise it
        // notifies nearby entities, and shows the now-playing banner only when the block above was
        // air at start and the player is within 64 blocks.
        RadioSoundInstance instance = new RadioSoundInstance(LocalRecordPlayback.REMOTE_SOUND, new RadioKey(minecraft.level.dimension(), pos), 0L, audio, this.cancellation, muffled ? 2.0F : 4.0F, muffled ? 8 : 16, () -> minecraft.execute(() -> {
            if (records.get(pos) != this || !hasOwner(minecraft)) {
                return;
            }
            if (above.isAir() && minecraft.player != null && minecraft.player.distanceToSqr(pos.getCenter()) <= 4096.0D) {
                minecraft.gui.setNowPlaying(title);
            }
            levelRenderer.etched$notifyNearbyEntities(minecraft.level, pos, true);
        }), () -> minecraft.tell(() -> {
            if (records.get(pos) != this) {
                return;
            }
            // Advancing needs a callback, a present owner and an EOF termination; a failure or an
            // unfinished stream only ends the song. The jukebox song is stopped before the
            // callback runs, so the next track starts at a cleared position.
            RadioAudioStream.Termination end = audio.termination().toCompletableFuture().getNow(null);
            boolean advance = this.onNaturalEnd != null && hasOwner(minecraft) && end != null && end.state() == RadioAudioStream.TerminalState.EOF;
            minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(pos);
            if (advance) {
                this.onNaturalEnd.run();
            }
        }));
        // Registering the instance in the renderer's playing-songs map makes it the position's
        // jukebox song, which is what stopJukeboxSongAndNotifyNearby and LocalAlbumPlayback's
        // lookup read.
        levelRenderer.etched$playingJukeboxSongs().put(pos, instance);
        minecraft.getSoundManager().play(instance);
        // If the sound manager did not take the instance, the jukebox song is stopped at once.
        if (!minecraft.getSoundManager().isActive(instance)) {
            minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(pos);
        }
    }

    /**
     * Stops and closes any song playing at {@code pos}. No-op otherwise.
     */
    public static void stop(BlockPos pos) {
        // The entry is removed first, so callbacks still pending for this record fail their
        // identity check.
        RemoteRecordPlayback record = records.remove(pos);
        if (record != null) {
            record.cancellation.cancel();
            record.load.close();
        }
    }

    public static void clear() {
        // The keys are copied because stop removes entries from records.
        List.copyOf(records.keySet()).forEach(RemoteRecordPlayback::stop);
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (records.isEmpty()) {
            return;
        }
        // Entries are copied before iterating, and each position whose owner is gone has its
        // jukebox song stopped.
        for (Map.Entry<BlockPos, RemoteRecordPlayback> entry : List.copyOf(records.entrySet())) {
            if (!entry.getValue().hasOwner(minecraft)) {
                minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(entry.getKey());
            }
        }
    }
}
