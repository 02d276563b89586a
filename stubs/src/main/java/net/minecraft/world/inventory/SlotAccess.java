// Stand-in for Minecraft's SlotAccess.
package net.minecraft.world.inventory;

import net.minecraft.world.item.*;

public interface SlotAccess {
	ItemStack get();
	boolean set(ItemStack stack);
}
