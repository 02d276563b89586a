// Stand-in for Minecraft's LegacySinglePoolElement.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public class LegacySinglePoolElement extends StructurePoolElement {
	/**
	 * A plain id; Minecraft holds an Either of id or template.
	 */
	protected ResourceLocation template;
	protected Holder<StructureProcessorList> processors;
	protected StructureTemplatePool.Projection projection;
	LegacySinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
		this.template = template;
		this.processors = processors;
		this.projection = projection;
	}
	public String toString() { return "LegacySingle[" + template + "]"; }
}
