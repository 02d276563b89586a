// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = registerBlock("air", Blocks.AIR);
	public static final Item EMERALD = register("emerald", new Item.Properties());
	public static final Item DIAMOND = register("diamond", new Item.Properties());
	public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item.Properties());
	public static final Item NOTE_BLOCK = registerBlock("note_block", Blocks.NOTE_BLOCK);
	public static final Item JUKEBOX = registerBlock("jukebox", Blocks.JUKEBOX);
	public static final Item MUSIC_DISC_13 = disc("music_disc_13", JukeboxSongs.THIRTEEN);
	public static final Item MUSIC_DISC_11 = disc("music_disc_11", JukeboxSongs.ELEVEN);
	public static final Item MUSIC_DISC_CAT = disc("music_disc_cat", JukeboxSongs.CAT);
	public static final Item MUSIC_DISC_OTHERSIDE = disc("music_disc_otherside", JukeboxSongs.OTHERSIDE);
	static {
		for (Block block : List.of(Blocks.CLAY, Blocks.HAY_BLOCK, Blocks.WHITE_WOOL, Blocks.BONE_BLOCK, Blocks.PACKED_ICE, Blocks.GOLD_BLOCK, Blocks.REDSTONE_BLOCK))
			registerBlock(BuiltInRegistries.BLOCK.getKey(block).path(), block);
	}
	/**
	 * Sets only the song; Minecraft's discs also stack to one and are rare.
	 */
	private static Item disc(String name, ResourceKey<JukeboxSong> song) { return register(name, new Item.Properties().jukeboxPlayable(song)); }
	private static Item register(String name, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(properties));
	}
	private static Item registerBlock(String name, Block block) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new BlockItem(block, new Item.Properties()));
	}
}
