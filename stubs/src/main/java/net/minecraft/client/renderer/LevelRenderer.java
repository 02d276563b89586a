// Stand-in for Minecraft's LevelRenderer.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class LevelRenderer {
	private Minecraft minecraft;
	private Map<BlockPos, SoundInstance> playingJukeboxSongs = new HashMap<>();
	public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
	// A jukebox stopped (1011); the host's jukebox songs are the mod's, so starting one (1010) plays nothing here.
	public void levelEvent(int type, BlockPos pos, int data) { if (type == 1011) stopJukeboxSongAndNotifyNearby(pos); }
	public void playJukeboxSong(Holder<JukeboxSong> song, BlockPos pos) {
		if (minecraft.level == null) return;
		stopJukeboxSong(pos);
		SoundInstance sound = SimpleSoundInstance.forJukeboxSong(song.value().soundEvent().value(), pos.getCenter());
		playingJukeboxSongs.put(pos, sound);
		minecraft.getSoundManager().play(sound);
		minecraft.gui.setNowPlaying(song.value().description());
		notifyNearbyEntities(minecraft.level, pos, true);
	}
	private void stopJukeboxSong(BlockPos pos) {
		SoundInstance sound = playingJukeboxSongs.remove(pos);
		if (sound != null) minecraft.getSoundManager().stop(sound);
	}
	public void stopJukeboxSongAndNotifyNearby(BlockPos pos) {
		stopJukeboxSong(pos);
		if (minecraft.level != null) notifyNearbyEntities(minecraft.level, pos, false);
	}
	private void notifyNearbyEntities(Level level, BlockPos pos, boolean playing) {
		for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(pos).inflate(3.0)))
			entity.setRecordPlayingNearby(pos, playing);
	}
}
