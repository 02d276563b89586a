// Stand-in for Minecraft's SynchedEntityData: entity values the server sends to the client's copy when they change.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class SynchedEntityData {
	private static int ids;
	private Entity entity;
	private Map<EntityDataAccessor<?>, Object> values, dirty = new HashMap<>();
	private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> values) {
		this.entity = entity;
		this.values = values;
	}
	public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner) { return new EntityDataAccessor<>(ids++); }
	public <T> T get(EntityDataAccessor<T> accessor) { return (T) values.get(accessor); }
	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		values.put(accessor, value);
		dirty.put(accessor, value instanceof ItemStack stack ? stack.copy() : value);
		entity.onSyncedDataUpdated(accessor);
	}
	// What the server sends its client: the changed values, or all of them for a new copy of the entity.
	public Map<EntityDataAccessor<?>, Object> pack(boolean all) {
		Map<EntityDataAccessor<?>, Object> packed = new HashMap<>(all ? values : dirty);
		dirty.clear();
		return packed;
	}
	public void assignValues(Map<EntityDataAccessor<?>, Object> packed) {
		values.putAll(packed);
		packed.keySet().forEach(entity::onSyncedDataUpdated);
	}
	public record Builder(Entity entity, Map<EntityDataAccessor<?>, Object> values) {
		public Builder(Entity entity) { this(entity, new HashMap<>()); }
		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			values.put(accessor, value);
			return this;
		}
		public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
	}
}
