// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;

public record ResourceLocation(String namespace, String path) {
	public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.declared();
	public ResourceLocation {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
			throw new IllegalArgumentException(namespace + ":" + path);
	}
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
	/**
	 * A leading colon, as in ":stone", throws here; Minecraft reads it as the minecraft namespace.
	 */
	public static ResourceLocation parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
	}
	public static ResourceLocation tryParse(String id) {
		try {
			return parse(id);
		} catch (IllegalArgumentException e) { return null; }
	}
	public String toString() { return namespace + ":" + path; }
}
