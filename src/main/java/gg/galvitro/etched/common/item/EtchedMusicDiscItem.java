/*
 * Reads an etched disc's tracks from its recording component and picks them out by kind, local
 * sound id or http(s) address; using the disc on a block hands off to LocalRecordPlayback.
 */
package gg.galvitro.etched.common.item;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.neoforge.DiscRecording;
import gg.galvitro.etched.neoforge.Etched;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public class EtchedMusicDiscItem extends Item {

    public EtchedMusicDiscItem(Properties properties) {
        super(properties);
    }

    private static List<TrackData> tracks(ItemStack stack) {
        DiscRecording recording = stack.get(Etched.RECORDING.get());
        // A disc without a recording has no tracks.
        return recording == null ? List.of() : recording.tracks();
    }

    public Optional<TrackData[]> getMusic(ItemStack stack) {
        List<TrackData> tracks = tracks(stack);
        return tracks.isEmpty() ? Optional.empty() : Optional.of(tracks.toArray(TrackData[]::new));
    }

    public Optional<TrackData> singleRemoteTrack(ItemStack stack) {
        // Present only for a disc of exactly one track whose URL is http(s) with a host; two
        // tracks give empty even when both are remote.
        return tracks(stack).size() == 1 ? tracks(stack).stream().filter(track -> TrackData.remoteUrl(track.url()) != null).findFirst() : Optional.empty();
    }

    public Optional<TrackData> singleLocalTrack(ItemStack stack) {
        // Same rule for a sound id: a single track "minecraft:foo" is returned, a single http(s)
        // track is not.
        return tracks(stack).size() == 1 ? this.localTracks(stack).findFirst() : Optional.empty();
    }

    public Stream<TrackData> localTracks(ItemStack stack) {
        return tracks(stack).stream().filter(track -> TrackData.localSoundId(track.url()) != null);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return LocalRecordPlayback.insert(context);
    }
}
