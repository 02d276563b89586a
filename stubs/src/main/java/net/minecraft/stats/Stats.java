// Stand-in for Minecraft's Stats.
package net.minecraft.stats;

import net.minecraft.resources.*;

public final class Stats { public static final ResourceLocation PLAY_RECORD = ResourceLocation.withDefaultNamespace("play_record"); }
