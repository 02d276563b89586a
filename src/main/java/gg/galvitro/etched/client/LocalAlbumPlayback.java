/*
 * Plays a list of album tracks one after another at a jukebox position, keeping one entry per
 * position in the albums map. Local tracks go through the level renderer's own jukebox playback,
 * and the sound instance is read back from its playing-songs map so it can be watched. A remote
 * track is handed to RemoteRecordPlayback and the album leaves the map. If tracks remain, that
 * playback's natural-end callback calls resume, which restores the album with the next track. Each
 * tick, finished decides whether an album stays, advances or ends.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.mixin.client.LevelRendererAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "etched", value = Dist.CLIENT)
public final class LocalAlbumPlayback {
    private static final Map<BlockPos, LocalAlbumPlayback> albums = new HashMap<>();

    private final JukeboxBlockEntity owner;
    /**
     * next is only called after hasNext has been checked, or after startMixed has rejected an
     * empty list.
     */
    private final Iterator<LocalRecordPlayback.AlbumTrack> remaining;
    private SoundInstance current;

    private LocalAlbumPlayback(JukeboxBlockEntity owner, List<LocalRecordPlayback.AlbumTrack> songs) {
        this.owner = owner;
        this.remaining = songs.iterator();
    }

    public static void start(BlockPos pos, List<JukeboxSong> songs) {
        // Each song is wrapped as a local track.
        startMixed(pos, songs.stream().map(LocalRecordPlayback.AlbumTrack::local).toList());
    }

    public static void startMixed(BlockPos pos, List<LocalRecordPlayback.AlbumTrack> songs) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing starts without a loaded chunk holding a jukebox block entity. An empty list is
        // also rejected here, because resume takes the first track unconditionally.
        if (minecraft.level == null || songs.isEmpty() || !minecraft.level.hasChunkAt(pos)
                || !(minecraft.level.getBlockEntity(pos) instanceof JukeboxBlockEntity owner)) {
            return;
        }
        LocalAlbumPlayback album = new LocalAlbumPlayback(owner, songs);
        album.resume(minecraft, pos);
    }

    public static void clear() {
        // Only forgets albums, leaving any song already playing with the level renderer.
        albums.clear();
    }

    private static SoundInstance at(Minecraft minecraft, BlockPos pos) {
        return ((LevelRendererAccessor) minecraft.levelRenderer).etched$playingJukeboxSongs().get(pos);
    }

    /**
     * The album stays in the map only while a local track plays. A remote track removes it until
     * the remote callback resumes it.
     */
    private void resume(Minecraft minecraft, BlockPos pos) {
        if (playNextLocalOrStream(minecraft, pos)) {
            albums.put(pos, this);
        } else {
            albums.remove(pos);
        }
    }

    private boolean playNextLocalOrStream(Minecraft minecraft, BlockPos pos) {
        LocalRecordPlayback.AlbumTrack entry = remaining.next();
        if (entry.remoteUrl().isPresent()) {
            // The callback is passed only while more tracks remain, so resume never runs on an
            // exhausted iterator.
            RemoteRecordPlayback.start(pos, entry.remoteUrl().get(), entry.song().description(), remaining.hasNext() ? () -> this.resume(minecraft, pos) : null);
            return false;
        }
        minecraft.levelRenderer.playJukeboxSong(Holder.direct(entry.song()), pos);
        // The instance is read back rather than built here, so finished can tell when another song
        // has taken over the position.
        current = at(minecraft, pos);
        return true;
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.isPaused()) {
            return;
        }
        albums.entrySet().removeIf(next -> next.getValue().finished(minecraft, next.getKey()));
    }

    /**
     * Returns true to drop the album: an active track keeps it, a finished track plays the next
     * one, and a remote next track also drops it.
     */
    private boolean finished(Minecraft minecraft, BlockPos pos) {
        if (current == null || at(minecraft, pos) != current) {
            return true; // replaced or never started
        }
        // If the jukebox block entity is gone or replaced, its song is stopped explicitly before
        // the album is dropped.
        if (minecraft.level == null || this.owner.getLevel() != minecraft.level || this.owner.isRemoved() || !minecraft.level.hasChunkAt(pos) || minecraft.level.getBlockEntity(pos) != this.owner) {
            minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(pos);
            return true; // removed
        }
        if (minecraft.getSoundManager().isActive(this.current)) {
            return false; // current track playing
        }
        if (this.remaining.hasNext()) {
            return !playNextLocalOrStream(minecraft, pos);
        }
        minecraft.levelRenderer.stopJukeboxSongAndNotifyNearby(pos);
        return true;
    }
}
