// Stand-in for Minecraft's GlobalPos.
package net.minecraft.core;

import net.minecraft.resources.*;
import net.minecraft.world.level.*;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {}
