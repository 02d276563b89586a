// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntity {
	protected BlockPos worldPosition;
	protected Level level;
	private BlockEntityType<?> type;
	private BlockState blockState;
	private boolean remove;
	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
		this.type = type;
		worldPosition = pos;
		this.blockState = blockState;
	}
	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState blockState) { this.blockState = blockState; }
	public Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { remove = true; }
	/**
	 * Does nothing here; Minecraft's marks the chunk dirty and updates comparator outputs.
	 */
	public void setChanged() {}
}
