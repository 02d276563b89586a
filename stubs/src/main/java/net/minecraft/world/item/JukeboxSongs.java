// Stand-in for Minecraft's JukeboxSongs.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;

public final class JukeboxSongs {
	public static final ResourceKey<JukeboxSong> THIRTEEN = key("13");
	public static final ResourceKey<JukeboxSong> ELEVEN = key("11");
	public static final ResourceKey<JukeboxSong> CAT = key("cat");
	public static final ResourceKey<JukeboxSong> OTHERSIDE = key("otherside");
	private static ResourceKey<JukeboxSong> key(String name) {
		return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.withDefaultNamespace(name));
	}
	/**
	 * Registers only four of Minecraft's jukebox songs; no others exist in this registry.
	 */
	public static void bootstrap(Registry<JukeboxSong> registry) {
		register(registry, THIRTEEN, 178, 1);
		register(registry, ELEVEN, 71, 11);
		register(registry, CAT, 185, 2);
		register(registry, OTHERSIDE, 195, 14);
	}
	private static void register(Registry<JukeboxSong> registry, ResourceKey<JukeboxSong> key, float seconds, int comparator) {
		String name = key.location().path();
		SoundEvent sound = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("music_disc." + name));
		Registry.register(registry, key.location(), new JukeboxSong(Holder.direct(sound), Component.translatable("jukebox_song.minecraft." + name), seconds, comparator));
	}
}
