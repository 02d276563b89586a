// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class BlockTags { public static final TagKey<Block> WOOL = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("wool")); }
