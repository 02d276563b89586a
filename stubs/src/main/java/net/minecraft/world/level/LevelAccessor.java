// Stand-in for Minecraft's LevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;

public interface LevelAccessor {
	boolean isClientSide();
	RegistryAccess registryAccess();
	void levelEvent(Player player, int type, BlockPos pos, int data);
}
