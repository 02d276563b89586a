// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record BlockState(Block getBlock, Map<BooleanProperty, Boolean> values) {
	public boolean is(Block block) { return getBlock == block; }
	public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.getTag(tag).orElse(List.of()).stream().anyMatch(holder -> holder.value() == getBlock); }
	public boolean isAir() { return getBlock == Blocks.AIR; }
	/**
	 * Absent properties throw NullPointerException, not Minecraft's IllegalArgumentException.
	 */
	public Boolean getValue(BooleanProperty property) { return Objects.requireNonNull(values.get(property), property.name()); }
	/**
	 * Each call builds a new state, where Minecraft reuses one instance per value set, so compare
	 * with equals.
	 */
	public BlockState setValue(BooleanProperty property, Boolean value) {
		getValue(property);
		Map<BooleanProperty, Boolean> values = new TreeMap<>(this.values);
		values.put(property, value);
		return new BlockState(getBlock, values);
	}
	public InteractionResult useWithoutItem(Level level, Player player, BlockPos pos) { return getBlock.useWithoutItem(this, level, pos, player); }
	public void neighborChanged(Level level, BlockPos pos, Block neighbour, BlockPos from) { getBlock.neighborChanged(this, level, pos, neighbour, from, false); }
	public boolean triggerEvent(Level level, BlockPos pos, int type, int data) { return getBlock.triggerEvent(this, level, pos, type, data); }
	public boolean isSignalSource() { return getBlock.isSignalSource(this); }
}
