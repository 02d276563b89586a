// Stand-in for Minecraft's ItemContainerContents.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.stream.*;
import net.minecraft.world.item.*;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private List<ItemStack> items;
	private ItemContainerContents(List<ItemStack> items) { this.items = items; }
	public static ItemContainerContents fromItems(List<ItemStack> items) {
		List<ItemStack> copies = new ArrayList<>(items.stream().map(ItemStack::copy).toList());
		while (!copies.isEmpty() && copies.getLast().isEmpty()) copies.removeLast();
		return copies.isEmpty() ? EMPTY : new ItemContainerContents(List.copyOf(copies));
	}
	public int getSlots() { return items.size(); }
	public ItemStack copyOne() { return items.isEmpty() ? ItemStack.EMPTY : items.getFirst().copy(); }
	public Stream<ItemStack> nonEmptyStream() { return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy); }
}
