// Stand-in for Minecraft's Villager and its Brain (its memories).
package net.minecraft.world.entity.npc;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.memory.*;
import net.minecraft.world.level.*;

public class Villager extends LivingEntity {
	private Brain brain = new Brain();
	public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
	public Brain getBrain() { return brain; }
	public static class Brain {
		private Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
		/**
		 * Empty for an unknown type; Minecraft's Brain throws for unregistered ones.
		 */
		public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
		public <U> void setMemory(MemoryModuleType<U> type, U value) { memories.put(type, value); }
	}
}
