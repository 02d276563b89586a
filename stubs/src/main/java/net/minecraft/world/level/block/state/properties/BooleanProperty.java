// Stand-in for Minecraft's BooleanProperty.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) implements Comparable<BooleanProperty> {
	public static BooleanProperty create(String name) { return new BooleanProperty(name); }
	public int compareTo(BooleanProperty other) { return name.compareTo(other.name); }
}
