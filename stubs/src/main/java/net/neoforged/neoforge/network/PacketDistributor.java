// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.client.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
	/**
	 * Needs the integrated server, with the sender in its overworld, else throws; NeoForge's uses
	 * the connection.
	 */
	public static void sendToServer(CustomPacketPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		ServerPlayer sender = minecraft.getSingleplayerServer().overworld().players().stream()
				.filter(player -> player.getId() == minecraft.player.getId()).findFirst().orElseThrow();
		PayloadRegistrar.deliver(payload, sender, false);
	}
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { PayloadRegistrar.deliver(payload, player.clientPlayer(), true); }
	public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
		for (ServerPlayer player : level.players()) {
			if (player != excluded && player.distanceToSqr(new Vec3(x, y, z)) < radius * radius) sendToPlayer(player, payload);
		}
	}
}
