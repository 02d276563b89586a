/*
 * The tracks recorded on a disc and a flag for an album header.
 */
package gg.galvitro.etched.neoforge;

import gg.galvitro.etched.api.record.TrackData;

import java.util.List;

public record DiscRecording(List<TrackData> tracks, boolean hasAlbumHeader) {
}
