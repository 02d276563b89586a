// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class Slot {
	public Container container;
	private int slot;
	public Slot(Container container, int slot) {
		this.container = container;
		this.slot = slot;
	}
	public ItemStack getItem() { return container.getItem(slot); }
	public void set(ItemStack stack) { container.setItem(slot, stack); }
	public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
	public void onTake(Player player, ItemStack stack) {}
	/**
	 * decrement is ignored; Minecraft's caps removal at it and checks mayPickup.
	 */
	public ItemStack safeTake(int count, int decrement, Player player) {
		ItemStack taken = remove(count);
		if (!taken.isEmpty()) onTake(player, taken);
		return taken;
	}
}
