// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.*;

public record ChunkPos(int x, int z) {
	public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
}
