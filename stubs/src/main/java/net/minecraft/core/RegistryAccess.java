// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class RegistryAccess implements HolderLookup.Provider {
	private Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
	public RegistryAccess(List<? extends Registry<?>> registries) { registries.forEach(registry -> this.registries.put(registry.key(), registry)); }
	/**
	 * A missing registry throws NullPointerException here; Minecraft throws IllegalStateException.
	 */
	public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) Objects.requireNonNull(registries.get(key), key.location().toString()); }
	public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return registryOrThrow(key); }
}
