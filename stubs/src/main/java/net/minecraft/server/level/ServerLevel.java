// Stand-in for Minecraft's ServerLevel: the server's level and its players. As in single player, what the server sends
// its client (new entities and their synced data, level events, sounds) reaches the host's Minecraft directly.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerLevel extends Level {
	private ServerChunkCache chunkSource = new ServerChunkCache();
	private List<ServerPlayer> players = new ArrayList<>();
	public ServerLevel(MinecraftServer server) { super(false, server.registryAccess()); }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public List<ServerPlayer> players() { return players; }
	public void addNewPlayer(ServerPlayer player) {
		players.add(player);
		entities.put(player.getId(), player);
	}
	private static ClientLevel client() { return Minecraft.getInstance().level; }
	public boolean addFreshEntity(Entity entity) {
		super.addFreshEntity(entity);
		Entity copy = entity.getType().create(client());
		copy.setId(entity.getId());
		copy.setPos(entity.getX(), entity.getY(), entity.getZ());
		copy.getEntityData().assignValues(entity.getEntityData().pack(true));
		client().addEntity(copy);
		return true;
	}
	public void tick() {
		for (Entity entity : entities.values()) {
			Entity copy = client().getEntity(entity.getId());
			if (copy != null && entity.isRemoved()) copy.discard();
			else if (copy != null) copy.getEntityData().assignValues(entity.getEntityData().pack(false));
		}
		super.tick();
	}
	public class ServerChunkCache { public ChunkMap chunkMap = new ChunkMap(); }
	public class ChunkMap {
		/**
		 * Ignores boundaryOnly and uses a fixed 10-chunk square radius; Minecraft uses the view
		 * distance.
		 */
		public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) {
			return players.stream().filter(player -> Math.max(Math.abs(((int) player.getX() >> 4) - pos.x()), Math.abs(((int) player.getZ() >> 4) - pos.z())) <= 10).toList();
		}
	}
	/**
	 * Ignores player; Minecraft does not send the event to that player.
	 */
	public void levelEvent(Player player, int type, BlockPos pos, int data) { Minecraft.getInstance().levelRenderer.levelEvent(type, pos, data); }
	/**
	 * Ignores except; Minecraft sends the sound to every player except that one.
	 */
	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		client().playLocalSound(pos, sound, source, volume, pitch, false);
	}
}
