// Stand-in for Minecraft's EntityBoundSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;

public class EntityBoundSoundInstance extends AbstractTickableSoundInstance {
	private Entity entity;
	/**
	 * Ignores seed; Minecraft seeds the sound's random with it.
	 */
	public EntityBoundSoundInstance(SoundEvent soundEvent, SoundSource source, float volume, float pitch, Entity entity, long seed) {
		super(soundEvent, source, RandomSource.create());
		this.volume = volume;
		this.pitch = pitch;
		this.entity = entity;
		tick();
	}
	public void tick() { if (entity.isRemoved()) stop(); }
}
