// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.phys.*;

public record BlockPos(int x, int y, int z) {
	/**
	 * Encodes nothing here; Minecraft's writes the position as one packed long.
	 */
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.declared();
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos above() { return offset(0, 1, 0); }
	public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
	public boolean closerToCenterThan(Vec3 position, double distance) { return getCenter().distanceToSqr(position) < distance * distance; }
}
