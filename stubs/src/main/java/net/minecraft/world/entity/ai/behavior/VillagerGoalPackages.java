// Stand-in for Minecraft's VillagerGoalPackages.
package net.minecraft.world.entity.ai.behavior;

import java.util.*;
import net.minecraft.world.entity.npc.*;

public final class VillagerGoalPackages {
	/**
	 * Ignores both arguments, unlike Minecraft's.
	 */
	public static List<WorkAtPoi> getWorkPackage(VillagerProfession profession, float speed) {
		WorkAtPoi work = new WorkAtPoi();
		return List.of(work);
	}
}
