// Stand-in for Minecraft's Sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.*;
import net.minecraft.util.valueproviders.*;

public class Sound {
	private ResourceLocation location;
	private int weight;
	private boolean stream;
	/**
	 * Keeps only location, weight and stream; Minecraft stores every argument.
	 */
	public Sound(ResourceLocation location, ConstantFloat volume, ConstantFloat pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
		this.location = location;
		this.weight = weight;
		this.stream = stream;
	}
	public ResourceLocation getLocation() { return location; }
	public int getWeight() { return weight; }
	public boolean shouldStream() { return stream; }
	public enum Type {
		FILE
	}
}
