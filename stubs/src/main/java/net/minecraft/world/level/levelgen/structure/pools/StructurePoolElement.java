// Stand-in for Minecraft's StructurePoolElement.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public abstract class StructurePoolElement {
	public static Function<StructureTemplatePool.Projection, LegacySinglePoolElement> legacy(String id, Holder<StructureProcessorList> processors) {
		return projection -> new LegacySinglePoolElement(ResourceLocation.parse(id), processors, projection);
	}
}
