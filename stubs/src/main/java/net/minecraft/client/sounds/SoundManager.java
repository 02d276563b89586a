// Stand-in for Minecraft's SoundManager and its sound engine. A streamed sound gets a Channel fed from its AudioStream
// each tick; any other plays for the length the host lists for its sound (there are no sound files).
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.resources.*;
import net.minecraft.util.valueproviders.*;

public class SoundManager {
	public static final Sound EMPTY_SOUND = sound(ResourceLocation.parse("empty"));
	private Minecraft.Options options;
	private Map<ResourceLocation, Integer> lengths = new HashMap<>();
	private Map<SoundInstance, Channel> playing = new LinkedHashMap<>();
	private Map<SoundInstance, Integer> ticksLeft = new HashMap<>();
	public SoundManager(Minecraft.Options options) { this.options = options; }
	private static Sound sound(ResourceLocation id) { return new Sound(id, ConstantFloat.of(1.0F), ConstantFloat.of(1.0F), 1, Sound.Type.FILE, false, false, 16); }
	// The host's sound list, as a resource pack's sounds.json fills it: a sound and the ticks it plays.
	public void register(ResourceLocation id, int lengthTicks) { lengths.put(id, lengthTicks); }
	public WeighedSoundEvents getSoundEvent(ResourceLocation id) {
		if (!lengths.containsKey(id)) return null;
		WeighedSoundEvents events = new WeighedSoundEvents(id, null);
		events.addSound(sound(id));
		return events;
	}
	public void play(SoundInstance instance) {
		WeighedSoundEvents events = instance.resolve(this);
		Sound sound = instance.getSound();
		if (events == null || sound == EMPTY_SOUND || options.getSoundSourceVolume(instance.getSource()) <= 0.0F) return;
		Channel channel = new Channel();
		playing.put(instance, channel);
		ticksLeft.put(instance, lengths.getOrDefault(sound.getLocation(), 0));
		if (sound.shouldStream()) {
			instance.getStream(new SoundBufferLibrary(), sound, instance.isLooping()).whenComplete((stream, failure) -> {
				if (failure != null) {
					stop(instance);
				} else {
					channel.attachBufferStream(stream);
					channel.play();
				}
			});
		}
	}
	public boolean isActive(SoundInstance instance) { return playing.containsKey(instance); }
	public void stop(SoundInstance instance) { if (playing.containsKey(instance)) playing.remove(instance).destroy(); }
	// The host's view of what plays.
	public Map<SoundInstance, Channel> playing() { return Map.copyOf(playing); }
	public void tick(boolean paused) {
		for (SoundInstance instance : List.copyOf(playing.keySet())) {
			Channel channel = playing.get(instance);
			if (instance instanceof AbstractTickableSoundInstance tickable) tickable.tick();
			if (instance instanceof AbstractTickableSoundInstance tickable && tickable.isStopped()) stop(instance);
			else if (instance.getSound().shouldStream()) {
				channel.advance();
				channel.updateStream();
				if (channel.stopped()) stop(instance);
			} else if (ticksLeft.merge(instance, -1, Integer::sum) <= 0) stop(instance);
		}
	}
}
