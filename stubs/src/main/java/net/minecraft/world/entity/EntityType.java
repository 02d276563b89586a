// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public final class EntityType<T extends Entity> {
	/**
	 * create on PLAYER throws NullPointerException here; Minecraft's returns null.
	 */
	public static final EntityType<Player> PLAYER = new EntityType<>(null);
	public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new);
	public static final EntityType<Parrot> PARROT = new EntityType<>(Parrot::new);
	public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new);
	private EntityFactory<T> factory;
	public EntityType(EntityFactory<T> factory) { this.factory = factory; }
	public T create(Level level) { return factory.create(this, level); }
	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
