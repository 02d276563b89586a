// Stand-in for Minecraft's MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.*;

public final class MemoryModuleType<U> { public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>(); }
