// Stand-in for Minecraft's Component: literal text, or a translation key and its arguments (the host has no languages).
package net.minecraft.network.chat;

import java.util.*;

public record Component(String text, boolean translate, List<Object> args) {
	public static Component literal(String text) { return new Component(text, false, List.of()); }
	public static Component translatable(String key, Object... args) { return new Component(key, true, List.of(args)); }
	public String getString() { return translate ? text + args.stream().map(arg -> arg instanceof Component c ? c.getString() : arg).toList() : text; }
}
