// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public final class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = new BlockEntityType<>(JukeboxBlockEntity::new);
	private BlockEntitySupplier<? extends T> factory;
	private BlockEntityType(BlockEntitySupplier<? extends T> factory) { this.factory = factory; }
	public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
	public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
	public static final class Builder<T extends BlockEntity> {
		private BlockEntitySupplier<? extends T> factory;
		private Builder(BlockEntitySupplier<? extends T> factory) { this.factory = factory; }
		/**
		 * validBlocks is discarded; Minecraft's type keeps them and checks them in isValid.
		 */
		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, net.minecraft.world.level.block.Block... validBlocks) {
			return new Builder<>(factory);
		}
		public BlockEntityType<T> build() { return new BlockEntityType<>(factory); }
	}
}
