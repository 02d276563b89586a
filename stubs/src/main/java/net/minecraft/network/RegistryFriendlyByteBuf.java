// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.*;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
	public RegistryFriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 16, Integer.MAX_VALUE); }
	/**
	 * Three ints here; Minecraft writes one packed long.
	 */
	public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { return (RegistryFriendlyByteBuf) writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z()); }
	public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }
}
