// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	final Map<DataComponentType<?>, Object> components;
	/**
	 * Keeps only set components; Minecraft's adds defaults such as stack size 64.
	 */
	public Item(Properties properties) { components = Map.copyOf(properties.components); }
	public Item asItem() { return this; }
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.pass(player.getItemInHand(hand));
	}
	public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }
	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
	public static class Properties {
		private Map<DataComponentType<?>, Object> components = new HashMap<>();
		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
		/**
		 * Stores the bare key; Minecraft wraps it in a JukeboxPlayable.
		 */
		public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { return component(DataComponents.JUKEBOX_PLAYABLE, song); }
	}
}
