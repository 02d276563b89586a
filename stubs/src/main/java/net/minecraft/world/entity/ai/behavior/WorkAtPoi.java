// Stand-in for Minecraft's WorkAtPoi.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.ai.memory.*;
import net.minecraft.world.entity.npc.*;

public class WorkAtPoi {
	public boolean tryStart(ServerLevel level, Villager villager, long gameTime) {
		// Minecraft's tryStart also requires the behavior's memories first.
		if (!checkExtraStartConditions(level, villager)) return false;
		start(level, villager, gameTime);
		return true;
	}
	protected boolean checkExtraStartConditions(ServerLevel level, Villager villager) {
		return villager.getBrain().getMemory(MemoryModuleType.JOB_SITE)
				.filter(site -> site.dimension() == level.dimension() && site.pos().closerToCenterThan(villager.position(), 1.73))
				.isPresent();
	}
	protected void start(ServerLevel level, Villager villager, long gameTime) { useWorkstation(level, villager); }
	protected void useWorkstation(ServerLevel level, Villager villager) {}
}
