// Stand-in for Minecraft's Minecraft.
package net.minecraft.client;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.sounds.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

public class Minecraft implements Executor {
	private static Minecraft instance;
	public Options options = new Options();
	public LevelRenderer levelRenderer = new LevelRenderer(this);
	public Gui gui = new Gui();
	public ClientLevel level;
	public LocalPlayer player;
	private SoundManager soundManager = new SoundManager(options);
	private MinecraftServer singleplayerServer;
	private Thread thread = Thread.currentThread();
	private Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public Minecraft(MinecraftServer singleplayerServer) {
		this.singleplayerServer = singleplayerServer;
		instance = this;
	}
	public static Minecraft getInstance() { return instance; }
	public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
	public SoundManager getSoundManager() { return soundManager; }
	/**
	 * isPaused always gives false in this stub, unlike Minecraft, which reports whether the game
	 * is paused.
	 */
	public boolean isPaused() { return false; }
	/**
	 * Gives the player here; Minecraft gives its camera entity, which can differ while spectating.
	 */
	public Entity getCameraEntity() { return player; }
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread && tasks.isEmpty()) task.run();
		else tasks.add(task);
	}
	public void tell(Runnable task) { tasks.add(task); }
	public void tick() {
		runAllTasks();
		if (level != null) level.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		soundManager.tick(isPaused());
		runAllTasks();
	}
	// The volume sliders.
	public static class Options {
		private Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);
		public float getSoundSourceVolume(SoundSource source) { return volumes.getOrDefault(source, 1.0F); }
	}
	private void runAllTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
}
