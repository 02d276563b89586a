// Stand-in for Minecraft's StructureTemplatePool.
package net.minecraft.world.level.levelgen.structure.pools;

import it.unimi.dsi.fastutil.objects.*;
import java.util.*;

public class StructureTemplatePool {
	private ObjectArrayList<StructurePoolElement> templates;
	private int maxSize = Integer.MIN_VALUE;
	/**
	 * No fallback pool or weights, unlike Minecraft's.
	 */
	public StructureTemplatePool(List<StructurePoolElement> templates) { this.templates = new ObjectArrayList<>(templates); }
	public enum Projection {
		RIGID, TERRAIN_MATCHING
	}
}
