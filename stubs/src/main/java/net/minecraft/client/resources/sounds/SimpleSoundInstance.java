// Stand-in for Minecraft's SimpleSoundInstance: a sound at a fixed position.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.phys.*;

public class SimpleSoundInstance extends AbstractTickableSoundInstance {
	public SimpleSoundInstance(SoundEvent soundEvent, SoundSource source, float volume, float pitch, RandomSource random, Vec3 position) {
		super(soundEvent, source, random);
		this.volume = volume;
		this.pitch = pitch;
		x = position.x();
		y = position.y();
		z = position.z();
	}
	public void tick() {}
	public static SimpleSoundInstance forJukeboxSong(SoundEvent soundEvent, Vec3 position) { return new SimpleSoundInstance(soundEvent, SoundSource.RECORDS, 4.0F, 1.0F, RandomSource.create(), position); }
}
