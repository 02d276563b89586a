// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.io.*;
import java.nio.charset.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
	private static final Pattern ENTRY = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
	private ResourceKey<? extends Registry<T>> key;
	private Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private Map<TagKey<T>, Optional<List<Holder<T>>>> tags = new HashMap<>();
	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		var holder = new Holder.Reference<V>(ResourceKey.create(registry.key, id), value);
		registry.byId.put(id, holder);
		registry.byValue.put(value, holder);
		return value;
	}
	public ResourceKey<? extends Registry<T>> key() { return key; }
	public T get(ResourceLocation id) {
		var holder = byId.get(id);
		return holder == null ? null : holder.value();
	}
	public ResourceLocation getKey(T value) {
		var holder = byValue.get(value);
		return holder == null ? null : holder.key().location();
	}
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.location())); }
	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return getHolder(key); }
	public Stream<Holder.Reference<T>> listElements() { return byId.values().stream(); }
	public Optional<List<Holder<T>>> getTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, this::loadTag); }
	/**
	 * Reads the tag JSON from the classpath when first asked and silently drops unknown ids, and
	 * nested #tag entries are not followed; Minecraft resolves nested tags and rejects missing
	 * required entries when it loads data packs.
	 */
	private Optional<List<Holder<T>>> loadTag(TagKey<T> tag) {
		String path = "data/" + tag.location().namespace() + "/tags/" + key.location().path() + "/" + tag.location().path() + ".json";
		try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) return Optional.empty();
			List<Holder<T>> holders = new ArrayList<>();
			Matcher entries = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			while (entries.find()) {
				var holder = byId.get(ResourceLocation.parse(entries.group(1)));
				if (holder != null) holders.add(holder);
			}
			return Optional.of(holders);
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
