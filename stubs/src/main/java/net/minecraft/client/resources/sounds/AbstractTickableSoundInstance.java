// Stand-in for Minecraft's AbstractTickableSoundInstance (and the AbstractSoundInstance it extends): a sound the
// engine resolves to one of its event's sounds, ticks while it plays, and stops once it says so.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
	protected Sound sound;
	protected SoundSource source;
	protected ResourceLocation location;
	protected RandomSource random;
	protected float volume = 1.0F, pitch = 1.0F;
	protected double x, y, z;
	protected boolean looping;
	private boolean stopped;
	protected AbstractTickableSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
		location = soundEvent.getLocation();
		this.source = source;
		this.random = random;
	}
	public ResourceLocation getLocation() { return location; }
	public WeighedSoundEvents resolve(SoundManager soundManager) {
		WeighedSoundEvents events = soundManager.getSoundEvent(location);
		sound = events == null ? SoundManager.EMPTY_SOUND : events.getSound(random);
		return events;
	}
	public Sound getSound() { return sound; }
	public SoundSource getSource() { return source; }
	public boolean isLooping() { return looping; }
	public boolean isStopped() { return stopped; }
	protected void stop() { stopped = true; }
	public abstract void tick();
}
