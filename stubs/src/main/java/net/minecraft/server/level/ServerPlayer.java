// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
	private int containerCounter;
	public ServerPlayer(ServerLevel level) { super(level); }
	public ServerLevel serverLevel() { return (ServerLevel) this.level(); }
	// The host's client player, if it plays this one.
	public LocalPlayer clientPlayer() {
		Minecraft minecraft = Minecraft.getInstance();
		return minecraft.player != null && minecraft.player.getId() == getId() ? minecraft.player : null;
	}
	// Each tick, as in the game, the open menu's slots reach this player's client.
	public void tick() {
		super.tick();
		LocalPlayer client = clientPlayer();
		// All slots are copied each tick; Minecraft sends only slots that changed.
		if (client != null && containerMenu != null && client.containerMenu.containerId == containerMenu.containerId)
			for (int i = 0; i < containerMenu.slots.size(); i++) client.containerMenu.getSlot(i).set(containerMenu.getSlot(i).getItem().copy());
	}
	/**
	 * Replaces an open menu without closing it; Minecraft closes it first.
	 */
	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) return OptionalInt.empty();
		containerMenu = menu;
		LocalPlayer client = clientPlayer();
		if (client != null) {
			RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
			data.writeBlockPos(pos);
			client.containerMenu = menu.getType().create(menu.containerId, client.getInventory(), data);
		}
		return OptionalInt.of(containerCounter);
	}
}
