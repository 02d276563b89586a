// Stand-in for Minecraft's SoundInstance, with NeoForge's getStream.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.*;
import net.minecraft.client.sounds.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;

public interface SoundInstance {
	ResourceLocation getLocation();
	WeighedSoundEvents resolve(SoundManager soundManager);
	Sound getSound();
	SoundSource getSource();
	boolean isLooping();
	default CompletableFuture<AudioStream> getStream(SoundBufferLibrary soundBuffers, Sound sound, boolean looping) {
		return soundBuffers.getStream(sound.getLocation(), looping);
	}
}
