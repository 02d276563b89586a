// Stand-in for NeoForge's VillagerTradesEvent.
package net.neoforged.neoforge.event.village;

import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.npc.*;
import net.neoforged.bus.api.*;

public class VillagerTradesEvent extends Event {
	private Int2ObjectMap<List<VillagerTrades.ItemListing>> trades;
	private VillagerProfession type;
	private RegistryAccess registryAccess;
	public VillagerTradesEvent(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades, VillagerProfession type, RegistryAccess registryAccess) {
		this.trades = trades;
		this.type = type;
		this.registryAccess = registryAccess;
	}
	public Int2ObjectMap<List<VillagerTrades.ItemListing>> getTrades() { return trades; }
	public VillagerProfession getType() { return type; }
	public RegistryAccess getRegistryAccess() { return registryAccess; }
}
