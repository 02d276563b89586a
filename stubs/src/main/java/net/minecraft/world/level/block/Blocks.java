// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public final class Blocks {
	public static final Block AIR = register("air");
	public static final Block NOTE_BLOCK = register("note_block", new Block(Block.Properties.of()) {
		public boolean triggerEvent(BlockState state, Level level, BlockPos pos, int type, int data) {
			// Always a harp at pitch 1, whereas Minecraft's note block takes its instrument and
			// pitch from its state.
			level.playSound(null, pos, SoundEvents.NOTE_BLOCK_HARP, SoundSource.RECORDS, 3.0F, 1.0F);
			return true;
		}
	});
	public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(Block.Properties.of()));
	public static final Block CLAY = register("clay");
	public static final Block HAY_BLOCK = register("hay_block");
	public static final Block WHITE_WOOL = register("white_wool");
	public static final Block BONE_BLOCK = register("bone_block");
	public static final Block PACKED_ICE = register("packed_ice");
	public static final Block GOLD_BLOCK = register("gold_block");
	public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Block.Properties.of()) {
		public boolean isSignalSource(BlockState state) { return true; }
	});
	private static Block register(String name) { return register(name, new Block(Block.Properties.of())); }
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
