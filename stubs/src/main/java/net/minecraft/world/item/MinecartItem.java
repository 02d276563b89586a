// Stand-in for Minecraft's MinecartItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.vehicle.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;

public class MinecartItem extends Item {
	private EntityType<? extends AbstractMinecart> type;
	public MinecartItem(EntityType<? extends AbstractMinecart> type, Properties properties) {
		super(properties);
		this.type = type;
	}
	/**
	 * Spawns on any clicked block; Minecraft's returns FAIL unless it is a rail.
	 */
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		if (!level.isClientSide) {
			BlockPos pos = context.getClickedPos();
			AbstractMinecart cart = type.create(level);
			cart.setPos(pos.getX() + 0.5, pos.getY() + 0.0625, pos.getZ() + 0.5);
			level.addFreshEntity(cart);
			context.getItemInHand().shrink(1);
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
