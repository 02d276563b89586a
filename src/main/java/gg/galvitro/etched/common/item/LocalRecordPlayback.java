/*
 * Works out how an Etched disc or album cover plays in a jukebox, and builds the JukeboxSong
 * values that describe it. Album covers are flattened into their records. Each record becomes
 * local songs with real sound ids, or remote tracks that share one placeholder sound and carry
 * their URL beside the song. serverSong reduces a stack to the one song a jukebox holds, and
 * insert uses it to decide whether the stack may go into an empty jukebox. The class keeps no
 * state of its own.
 */
package gg.galvitro.etched.common.item;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.neoforge.DiscRecording;
import gg.galvitro.etched.neoforge.Etched;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Shared jukebox playback helpers for Etched discs and album covers.
 */
public final class LocalRecordPlayback {
    /**
     * Every streamed song uses this one variable-range sound, so songs for different URLs differ
     * only in their description.
     */
    public static final SoundEvent REMOTE_SOUND = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("etched", "record_stream"));

    /**
     * Song length long enough that playback runs until the record is ejected.
     */
    private static final float UNTIL_EJECTED = 1E08F;

    private LocalRecordPlayback() {
    }

    /**
     * An Etched disc or album cover with no vanilla jukebox payload.
     */
    public static boolean handles(ItemStack stack) {
        // Any stack that already carries the vanilla jukebox component returns false, whatever its
        // item.
        return !stack.has(DataComponents.JUKEBOX_PLAYABLE)
                && (stack.getItem() instanceof EtchedMusicDiscItem || stack.getItem() instanceof AlbumCoverItem);
    }

    public static boolean usesQueue(ItemStack stack) {
        // An album cover always plays as a queue, even when it holds no records; a disc does so
        // only when its recording exists and has an album header.
        if (stack.getItem() instanceof AlbumCoverItem) {
            return true;
        }
        DiscRecording recording = stack.get(Etched.RECORDING.get());
        return stack.getItem() instanceof EtchedMusicDiscItem && recording != null && recording.hasAlbumHeader();
    }

    public static Stream<JukeboxSong> albumSongs(ItemStack stack, HolderLookup.Provider lookup) {
        return records(stack).flatMap(record -> localSongs(record, lookup));
    }

    private static Stream<ItemStack> records(ItemStack stack) {
        // A stack that is not a cover is treated as a one-record album, so callers can flatten
        // covers and single discs the same way.
        return stack.getItem() instanceof AlbumCoverItem ? AlbumCoverItem.getRecords(stack).stream() : Stream.of(stack);
    }

    private static Stream<JukeboxSong> localSongs(ItemStack record, HolderLookup.Provider lookup) {
        // The vanilla component is checked before the item type, so an Etched disc that carries it
        // plays its registry song; when fromStack finds no song, the stream is empty.
        if (record.has(DataComponents.JUKEBOX_PLAYABLE)) {
            return JukeboxSong.fromStack(lookup, record).stream().map(Holder::value);
        }
        if (record.getItem() instanceof EtchedMusicDiscItem disc) {
            // Engraved tracks get the until-ejected length, since this path looks up no registry
            // length.
            return disc.localTracks(record).map(track -> engravedSong(track, UNTIL_EJECTED));
        }
        return Stream.empty();
    }

    /**
     * @param remoteUrl present when the track streams; a real sound plays when empty
     */
    public record AlbumTrack(JukeboxSong song, Optional<String> remoteUrl) {
        /**
         * The id that identifies this track. It is the sound id for local tracks, and a
         * URL hash for remote ones, so no arbitrary string is ever a resource location.
         */
        public ResourceLocation selectionId() {
            if (this.remoteUrl.isEmpty()) {
                return this.song.soundEvent().value().getLocation();
            }
            // HashCode prints the SHA-256 of the UTF-8 URL as 64 lowercase hex digits, which are
            // valid path characters, so the same URL always gives etched:remote_record/ followed
            // by the same 64 digits.
            HashCode hash = Hashing.sha256().hashString(this.remoteUrl.get(), StandardCharsets.UTF_8);
            return ResourceLocation.fromNamespaceAndPath("etched", "remote_record/" + hash);
        }

        public static AlbumTrack local(JukeboxSong song) {
            return new AlbumTrack(song, Optional.empty());
        }
    }

    /**
     * Lists the tracks held in a slot in play order.
     */
    public static Stream<AlbumTrack> tracksInSlot(ItemStack stack, HolderLookup.Provider lookup) {
        return records(stack).flatMap(record -> {
            // Vanilla discs keep their own jukebox song.
            if (!record.has(DataComponents.JUKEBOX_PLAYABLE) && record.getItem() instanceof EtchedMusicDiscItem) {
                var recording = record.get(Etched.RECORDING.get());
                if (recording == null) {
                    return Stream.empty();
                }
                // Each track emits one AlbumTrack or none. A local sound id wins; otherwise the
                // remote URL is used, and a track with neither is dropped, so the result can be
                // shorter than the recording's track list.
                return recording.tracks().stream().mapMulti((track, songs) -> {
                    if (TrackData.localSoundId(track.url()) != null) {
                        songs.accept(AlbumTrack.local(engravedSong(track, UNTIL_EJECTED)));
                    } else {
                        String url = TrackData.remoteUrl(track.url());
                        if (url != null) {
                            songs.accept(new AlbumTrack(remoteSong(track), Optional.of(url)));
                        }
                    }
                });
            }
            // This is reached by vanilla records inside a cover and by Etched discs that carry the
            // vanilla component; all of these play as real sounds with no URL.
            return localSongs(record, lookup).map(AlbumTrack::local);
        });
    }

    /**
     * The song a {@code JukeboxSong} field should hold: the real one for local records, a
     * generic placeholder for streamed ones, or nothing at all for a track-less disc.
     */
    public static Optional<JukeboxSong> serverSong(ItemStack stack, HolderLookup.Provider lookup) {
        // Only the first playable track is surfaced, with its length replaced by UNTIL_EJECTED
        // (1E8 seconds, about 1157 days) so the jukebox keeps the record for the whole album; an
        // album with no playable track gives empty.
        if (usesQueue(stack)) {
            return tracksInSlot(stack, lookup)
                    .map(AlbumTrack::song)
                    .findFirst()
                    .map(first -> new JukeboxSong(first.soundEvent(), first.description(), UNTIL_EJECTED, 15));
        }
        if (stack.getItem() instanceof EtchedMusicDiscItem disc) {
            // When singleRemoteTrack finds a track it is used, and singleLocalTrack is never
            // consulted.
            Optional<TrackData> remote = disc.singleRemoteTrack(stack);
            if (remote.isPresent()) {
                return Optional.of(remoteSong(remote.get()));
            }
            return disc.singleLocalTrack(stack).map(track -> {
                // The track URL is parsed as a resource location and matched against the sound of
                // each registered jukebox song. The first match supplies the real length: a
                // registered 185-second song keeps 185, and an unregistered sound falls back to
                // UNTIL_EJECTED.
                ResourceLocation id = ResourceLocation.parse(track.url());
                float seconds = lookup.lookupOrThrow(Registries.JUKEBOX_SONG).listElements()
                        .map(Holder::value)
                        .filter(song -> song.soundEvent().value().getLocation().equals(id))
                        .map(JukeboxSong::lengthInSeconds)
                        .findFirst()
                        .orElse(UNTIL_EJECTED);
                return engravedSong(track, seconds);
            });
        }
        return Optional.empty();
    }

    private static JukeboxSong remoteSong(TrackData track) {
        return new JukeboxSong(Holder.direct(REMOTE_SOUND), track.getDisplayName(), UNTIL_EJECTED, 15);
    }

    private static JukeboxSong engravedSong(TrackData track, float seconds) {
        // A new variable-range SoundEvent is built from the track URL on every call, held directly
        // rather than looked up in the sound registry.
        return new JukeboxSong(Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.parse(track.url()))), track.getDisplayName(), seconds, 15);
    }

    /**
     * Inserts the held record into an empty jukebox when it has a playable song.
     */
    static InteractionResult insert(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = context.getItemInHand();
        // Both sides evaluate every condition, including serverSong with the level's registry
        // access, so client and server take the same branch when their block state agrees.
        if (state.is(Blocks.JUKEBOX) && !state.getValue(JukeboxBlock.HAS_RECORD)
                && level.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox
                && !serverSong(stack, level.registryAccess()).isEmpty()) {
            // Only the server changes the world. It moves one item from the held stack into the
            // jukebox, emits a block-change game event, and awards the stat when there is a
            // player.
            if (!level.isClientSide) {
                Player player = context.getPlayer();
                jukebox.setTheItem(stack.consumeAndReturn(1, player));
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, state));
                if (player != null) {
                    player.awardStat(Stats.PLAY_RECORD);
                }
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server; any other block,
            // a full jukebox, or a stack with no song passes the click on.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }
}
