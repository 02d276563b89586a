// Stand-in for Minecraft's ProcessorLists.
package net.minecraft.data.worldgen;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public final class ProcessorLists {
	public static final ResourceKey<StructureProcessorList> MOSSIFY_10_PERCENT = key("mossify_10_percent");
	public static final ResourceKey<StructureProcessorList> ZOMBIE_PLAINS = key("zombie_plains");
	public static final ResourceKey<StructureProcessorList> ZOMBIE_DESERT = key("zombie_desert");
	public static final ResourceKey<StructureProcessorList> ZOMBIE_SAVANNA = key("zombie_savanna");
	public static final ResourceKey<StructureProcessorList> ZOMBIE_SNOWY = key("zombie_snowy");
	public static final ResourceKey<StructureProcessorList> ZOMBIE_TAIGA = key("zombie_taiga");
	private static ResourceKey<StructureProcessorList> key(String name) {
		return ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace(name));
	}
}
