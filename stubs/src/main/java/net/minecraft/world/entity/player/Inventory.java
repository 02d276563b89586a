// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public class Inventory {
	public NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public Player player;
	public Inventory(Player player) { this.player = player; }
	/**
	 * Unlike Minecraft's, never merges into partial stacks.
	 */
	public boolean add(ItemStack stack) {
		int free = items.indexOf(ItemStack.EMPTY);
		if (free < 0) return false;
		items.set(free, stack);
		return true;
	}
}
