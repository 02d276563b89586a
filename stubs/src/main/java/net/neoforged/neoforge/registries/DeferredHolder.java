// Stand-in for NeoForge's DeferredHolder: a registry entry, looked up once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private ResourceKey<R> key;
	private T value;
	DeferredHolder(ResourceKey<R> key) { this.key = key; }
	public T get() {
		if (value == null) value = (T) BuiltInRegistries.REGISTRIES.stream().filter(registry -> registry.key().location().equals(key.registry())).findFirst().orElseThrow().get(key.location());
		return Objects.requireNonNull(value, key.location().toString());
	}
	public ResourceKey<R> getKey() { return key; }
	public ResourceLocation getId() { return key.location(); }
}
