// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleOptions NOTE = new ParticleOptions();
	public static class ParticleOptions {}
}
