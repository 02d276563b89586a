// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.*;

public final class RandomSource extends Random {
	public static RandomSource create() { return new RandomSource(); }
	public static RandomSource create(long seed) {
		RandomSource random = new RandomSource();
		random.setSeed(seed);
		return random;
	}
}
