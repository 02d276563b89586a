// Stand-in for Minecraft's JukeboxSong.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
	/**
	 * Encodes nothing here; Minecraft's writes sound, description, length and comparator output.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, JukeboxSong> DIRECT_STREAM_CODEC = StreamCodec.declared();
	public static Optional<Holder<JukeboxSong>> fromStack(HolderLookup.Provider lookup, ItemStack stack) {
		ResourceKey<JukeboxSong> song = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		return song == null ? Optional.empty() : lookup.<JukeboxSong>lookupOrThrow(Registries.JUKEBOX_SONG).get(song).map(holder -> holder);
	}
}
