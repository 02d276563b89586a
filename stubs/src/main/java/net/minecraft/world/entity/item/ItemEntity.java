// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemEntity extends Entity {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class);
	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
	protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
	public ItemStack getItem() { return entityData.get(DATA_ITEM); }
	public void setItem(ItemStack item) { entityData.set(DATA_ITEM, item); }
}
