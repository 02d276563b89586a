// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.core.*;
import net.minecraft.server.level.*;

public class MinecraftServer {
	private RegistryAccess registryAccess;
	private ServerLevel overworld;
	public MinecraftServer(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
		overworld = new ServerLevel(this);
	}
	public RegistryAccess registryAccess() { return registryAccess; }
	public ServerLevel overworld() { return overworld; }
}
