// Stand-in for NeoForge's BasicItemListing.
package net.neoforged.neoforge.common;

import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.*;

public class BasicItemListing implements VillagerTrades.ItemListing {
	protected ItemStack price;
	protected ItemStack forSale;
	protected int maxTrades;
	protected int xp;
	protected float priceMult;
	/**
	 * Takes one price only, unlike NeoForge, whose listing also takes an optional second price.
	 */
	public BasicItemListing(ItemStack price, ItemStack forSale, int maxTrades, int xp, float priceMult) {
		this.price = price;
		this.forSale = forSale;
		this.maxTrades = maxTrades;
		this.xp = xp;
		this.priceMult = priceMult;
	}
	public VillagerTrades.MerchantOffer getOffer(Entity trader, RandomSource random) {
		return new VillagerTrades.MerchantOffer(price.copy(), forSale.copy(), maxTrades, xp, priceMult);
	}
}
