// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public interface HolderLookup {
	interface Provider { <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key); }
	interface RegistryLookup<T> {
		Stream<Holder.Reference<T>> listElements();
		Optional<Holder.Reference<T>> get(ResourceKey<T> key);
	}
}
