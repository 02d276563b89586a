// Stand-in for Minecraft's JukeboxSongPlayer.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class JukeboxSongPlayer {
	private OnSongChanged onSongChanged;
	private BlockPos blockPos;
	private Holder<JukeboxSong> song;
	public JukeboxSongPlayer(OnSongChanged onSongChanged, BlockPos blockPos) {
		this.onSongChanged = onSongChanged;
		this.blockPos = blockPos;
	}
	public JukeboxSong getSong() { return song == null ? null : song.value(); }
	public void play(LevelAccessor level, Holder<JukeboxSong> song) {
		this.song = song;
		// Data is 0 here; Minecraft's passes the song's registry id.
		level.levelEvent(null, 1010, blockPos, 0);
		onSongChanged.notifyChange();
	}
	public void stop(LevelAccessor level, BlockState state) {
		if (song != null) {
			song = null;
				level.levelEvent(null, 1011, blockPos, 0);
			onSongChanged.notifyChange();
		}
	}
	/**
	 * Drops ticksSinceSongStarted, which Minecraft keeps.
	 */
	public void setSongWithoutPlaying(Holder<JukeboxSong> song, long ticksSinceSongStarted) { this.song = song; }
	public interface OnSongChanged { void notifyChange(); }
}
