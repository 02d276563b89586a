// Stand-in for Minecraft's SoundBufferLibrary.
package net.minecraft.client.sounds;

import java.io.*;
import java.util.concurrent.*;
import net.minecraft.resources.*;

public class SoundBufferLibrary {
	public CompletableFuture<AudioStream> getStream(ResourceLocation path, boolean looping) {
		// Always fails; Minecraft opens the file.
		return CompletableFuture.failedFuture(new FileNotFoundException(path.toString()));
	}
}
