// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.*;

public final class GameEvent {
	/**
	 * A direct holder here; Minecraft's is a registry reference.
	 */
	public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent());
	public record Context(Entity sourceEntity, BlockState affectedState) {
		public static Context of(Entity sourceEntity, BlockState affectedState) { return new Context(sourceEntity, affectedState); }
		public static Context of(BlockState affectedState) { return new Context(null, affectedState); }
	}
}
