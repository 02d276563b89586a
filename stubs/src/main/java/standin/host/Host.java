// Stand-in host: loads the mod as NeoForge does, then runs a server level and a client in one JVM, as single player
// does; its main is the example.
package standin.host;

import gg.galvitro.etched.common.network.play.*;
import it.unimi.dsi.fastutil.ints.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.structure.pools.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.village.*;
import net.neoforged.neoforge.network.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;

public final class Host {
	public static final List<String> VILLAGE_TYPES = List.of("plains", "desert", "savanna", "snowy", "taiga");
	private static List<Class<?>> subscribers;
	public MinecraftServer server;
	public ServerLevel level;
	public Minecraft client;
	// Loads the mod once, as NeoForge does, and returns the client's @EventBusSubscriber classes it registered.
	public static synchronized List<Class<?>> subscribers() throws Exception {
		if (subscribers != null) return subscribers;
		URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
		Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
		String modId = id.find() ? id.group(1) : null;
		Path root = Path.of(toml.toURI()).getParent().getParent();
		Class<?> mod = null;
		subscribers = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				// Only classes that name the annotations are loaded, so mixin classes never are.
				if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) continue;
				Class<?> type = Class.forName(root.relativize(file).toString().replace('/', '.').replace(".class", ""), false, ClassLoader.getSystemClassLoader());
				if (type.getAnnotation(Mod.class) != null && type.getAnnotation(Mod.class).value().equals(modId)) mod = type;
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) subscribers.add(type);
			}
		}
		Items.AIR.asItem(); // vanilla registrations come first
		IEventBus modBus = BusBuilder.builder().build();
		Constructor<?> constructor = mod.getConstructors()[0];
		constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? new ModContainer() : Dist.CLIENT).toArray());
		subscribers.forEach(NeoForge.EVENT_BUS::register);
		BuiltInRegistries.REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
		modBus.post(new RegisterPayloadHandlersEvent());
		return subscribers;
	}
	// Starts a new server, with its villager trades, and client.
	public static Host start() throws Exception {
		subscribers();
		Host host = new Host();
		if (Minecraft.getInstance() != null) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(Minecraft.getInstance().level));
		host.server = new MinecraftServer(vanillaRegistries());
		host.level = host.server.overworld();
		NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(host.server));
		for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION.listElements().map(Holder::value).toList()) {
			Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
			// The lists start empty, so only listings the mod adds exist, whereas NeoForge passes
			// vanilla's trades in first.
			for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
			NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession, host.server.registryAccess()));
			VillagerTrades.TRADES.put(profession, trades);
		}
		host.client = new Minecraft(host.server);
		host.client.level = new ClientLevel(host.server.registryAccess());
		return host;
	}
	// The built-in registries, and jukebox songs, village house pools and processor lists.
	public static RegistryAccess vanillaRegistries() {
		Registry<JukeboxSong> songs = new Registry<>(Registries.JUKEBOX_SONG);
		JukeboxSongs.bootstrap(songs);
		Registry<StructureProcessorList> processors = new Registry<>(Registries.PROCESSOR_LIST);
		Registry<StructureTemplatePool> pools = new Registry<>(Registries.TEMPLATE_POOL);
		for (String name : List.of("empty", "mossify_10_percent")) Registry.register(processors, ResourceLocation.parse(name), new StructureProcessorList());
		for (String type : VILLAGE_TYPES) {
			Registry.register(processors, ResourceLocation.parse("zombie_" + type), new StructureProcessorList());
			// These village house pools start empty, unlike vanilla's, which list the houses.
			Registry.register(pools, ResourceLocation.parse("village/" + type + "/houses"), new StructureTemplatePool(List.of()));
			Registry.register(pools, ResourceLocation.parse("village/" + type + "/zombie/houses"), new StructureTemplatePool(List.of()));
		}
		List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRIES);
		registries.addAll(List.of(songs, processors, pools));
		return new RegistryAccess(registries);
	}
	// A player joins; the first one is the client's.
	public ServerPlayer join(double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(x, y, z);
		level.addNewPlayer(player);
		if (client.player == null) {
			client.player = new LocalPlayer(client.level);
			client.player.setId(player.getId());
			client.player.setPos(x, y, z);
			client.level.addEntity(client.player);
		}
		return player;
	}
	// Places a block on both sides.
	public void place(BlockPos pos, BlockState state) {
		level.setBlockAndUpdate(pos, state);
		// Both levels are set directly, with no block update packet going from server to client as
		// in single player.
		client.level.setBlockAndUpdate(pos, state);
	}
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
			client.tick();
		}
	}
	// The example: a player etches a disc at the etching table with the URL or sound id given, uses it on a jukebox, and
	// the client plays it; prints what played.
	public static void main(String[] args) throws Exception {
		Host host = Host.start();
		if (ResourceLocation.tryParse(args[0]) != null) host.client.getSoundManager().register(ResourceLocation.parse(args[0]), 100); // as a resource pack lists it
		ServerPlayer player = host.join(0.5, 64, 0.5);
		BlockPos table = new BlockPos(1, 64, 0), jukebox = new BlockPos(0, 64, 2);
		host.place(table, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("etched:etching_table")).defaultBlockState());
		host.place(jukebox, Blocks.JUKEBOX.defaultBlockState());
		host.level.getBlockState(table).useWithoutItem(host.level, player, table);
		AbstractContainerMenu menu = player.containerMenu;
		menu.getSlot(0).set(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("etched:blank_music_disc"))));
		menu.getSlot(1).set(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("etched:music_label"))));
		PacketDistributor.sendToServer(new EtchLocalSoundPacket(menu.containerId, args[0]));
		player.setItemInHand(InteractionHand.MAIN_HAND, menu.getSlot(2).safeTake(1, 1, player));
		if (player.getMainHandItem().isEmpty()) {
			System.out.println("Nothing etched from " + args[0]);
			return;
		}
		player.getMainHandItem().getItem().useOn(new UseOnContext(host.level, player, InteractionHand.MAIN_HAND, jukebox));
		for (int tick = 0; tick < 200 && host.client.getSoundManager().playing().isEmpty(); tick++) tick(host);
		host.client.getSoundManager().playing().keySet().forEach(sound ->
			System.out.println("Client plays " + sound.getLocation() + (sound.getSound().shouldStream() ? " streamed from " + args[0] : "")));
	}
	private static void tick(Host host) {
		host.tick(1);
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) { throw new RuntimeException(e); }
	}
}
