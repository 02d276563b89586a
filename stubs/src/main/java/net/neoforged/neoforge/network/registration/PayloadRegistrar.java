// Stand-in for NeoForge's PayloadRegistrar: the handler of each payload type, by direction. deliver() is the host's
// in-memory connection, as single player's: it hands the payload to the handler on the receiving side.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.world.entity.player.*;

public record PayloadRegistrar(String version) {
	private static final Map<String, IPayloadHandler<?>> HANDLERS = new HashMap<>();
	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add("serverbound " + type.id(), handler); }
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add("clientbound " + type.id(), handler); }
	private PayloadRegistrar add(String key, IPayloadHandler<?> handler) {
		HANDLERS.put(key, handler);
		return this;
	}
	public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return playToServer(type, codec, handler).playToClient(type, codec, handler);
	}
	// receiver null: the receiving player has no client in the host.
	public static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, boolean toClient) {
		String key = (toClient ? "clientbound " : "serverbound ") + payload.type().id();
		IPayloadHandler<T> handler = (IPayloadHandler<T>) HANDLERS.get(key);
		if (handler == null) throw new IllegalStateException("No handler registered for " + key);
		if (receiver != null) handler.handle(payload, () -> receiver);
	}
	public interface IPayloadHandler<T extends CustomPacketPayload> { void handle(T payload, IPayloadContext context); }
	public interface IPayloadContext { Player player(); }
}
