// Stand-in for Minecraft's WeighedSoundEvents.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public class WeighedSoundEvents {
	private List<Sound> list = new ArrayList<>();
	public WeighedSoundEvents(ResourceLocation location, String subtitle) {}
	public void addSound(Sound sound) { list.add(sound); }
	public int getWeight() { return list.stream().mapToInt(Sound::getWeight).sum(); }
	/**
	 * Picks uniformly and ignores weights, unlike Minecraft's weighted pick.
	 */
	public Sound getSound(RandomSource random) { return list.get(random.nextInt(list.size())); }
}
