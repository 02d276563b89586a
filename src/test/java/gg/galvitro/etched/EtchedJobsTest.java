package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableSet;
import com.mojang.blaze3d.audio.Channel;
import com.sun.net.httpserver.*;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.*;
import gg.galvitro.etched.client.radio.*;
import gg.galvitro.etched.client.radio.sound.RadioSoundInstance;
import gg.galvitro.etched.client.radio.stream.RadioAudioStream;
import gg.galvitro.etched.common.block.AlbumJukeboxBlock;
import gg.galvitro.etched.common.blockentity.*;
import gg.galvitro.etched.common.entity.*;
import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.common.network.play.*;
import gg.galvitro.etched.mixin.StructurePoolAccessor;
import gg.galvitro.etched.mixin.client.*;
import gg.galvitro.etched.neoforge.*;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import javax.sound.sampled.AudioFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.behavior.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.host.Host;

// The jobs of the mod, each through the stand-in host as the game joins it. Each test starts a new world: a server
// level with a jukebox and a player, played by the host's client.
class EtchedJobsTest {
	static final BlockPos JUKEBOX = new BlockPos(0, 64, 2);
	static final ResourceLocation A = ResourceLocation.parse("a"), B = ResourceLocation.parse("b");
	static HttpServer server;
	Host host;
	Minecraft client;
	ServerPlayer player;

	@BeforeEach
	void startWorld() throws Exception {
		host = Host.start();
		client = host.client;
		player = host.join(0.5, 64, 0.5);
		host.place(JUKEBOX, Blocks.JUKEBOX.defaultBlockState());
		client.getSoundManager().register(A, 3);
		client.getSoundManager().register(B, 3);
	}

	static ItemStack disc(boolean album, String... urls) {
		ItemStack disc = new ItemStack(Etched.ETCHED_MUSIC_DISC.get());
		disc.set(Etched.RECORDING.get(), new DiscRecording(Stream.of(urls).map(url -> new TrackData(url, "", Component.literal(url))).toList(), album));
		return disc;
	}

	// A file of the test audio, served on 127.0.0.1; missing files answer 404.
	static synchronized String url(String file) throws Exception {
		if (server == null) {
			server = SimpleFileServer.createFileServer(new InetSocketAddress("127.0.0.1", 0), Path.of(EtchedJobsTest.class.getResource("/audio").toURI()), SimpleFileServer.OutputLevel.NONE);
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
	}

	InteractionResult use(ItemStack stack, BlockPos pos) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack.getItem().useOn(new UseOnContext(host.level, player, InteractionHand.MAIN_HAND, pos));
	}

	JukeboxBlockEntity jukebox() { return (JukeboxBlockEntity) host.level.getBlockEntity(JUKEBOX); }

	SoundInstance playing(BlockPos pos) { return ((LevelRendererAccessor) client.levelRenderer).etched$playingJukeboxSongs().get(pos); }

	boolean plays(Object sound) {
		SoundInstance at = playing(JUKEBOX);
		return at != null && (sound instanceof Class<?> type ? type.isInstance(at) : sound.equals(at.getLocation()));
	}

	List<ResourceLocation> sounds() { return client.getSoundManager().playing().keySet().stream().map(SoundInstance::getLocation).toList(); }

	void tickUntil(BooleanSupplier done) throws InterruptedException {
		for (int tick = 0; tick < 1000 && !done.getAsBoolean(); tick++) {
			host.tick(1);
			Thread.sleep(4);
		}
		assertTrue(done.getAsBoolean(), "not reached in time");
	}

	@Test
	void modLoadsAsTheGameLoadsIt() throws Exception {
		Stream.of(Etched.ETCHED_MUSIC_DISC, Etched.JUKEBOX_MINECART_ENTITY, Etched.RADIO_BE, Etched.ALBUM_JUKEBOX_MENU, Etched.RECORDING, Bard.SITE, Bard.PROFESSION).forEach(holder -> assertNotNull(holder.get()));
		for (Class<?> target : List.of(JukeboxBlockEntity.class, VillagerGoalPackages.class, HumanoidModel.class, LevelRenderer.class, Parrot.class, Channel.class, StructureTemplatePool.class, Gui.class))
			assertTrue(target.getInterfaces().length > 0 || Stream.of(target.getDeclaredMethods()).anyMatch(method -> method.getName().contains("etched$")), target + " is not mixed");
		assertEquals(Set.of(BoomboxPlayback.class, LocalAlbumPlayback.class, RemoteRecordPlayback.class), Set.copyOf(Host.subscribers()));
	}

	static List<String> offers(int level) {
		return VillagerTrades.TRADES.get(Bard.PROFESSION.get()).get(level).stream().map(listing -> listing.getOffer(null, null))
				.map(offer -> offer.costA() + " > " + offer.result() + " x" + offer.maxUses()).toList();
	}

	@Test
	void bardTradesByLevelAndBuysEveryTaggedDisc() {
		assertEquals("1 minecraft:music_disc_13 > 8 minecraft:emerald x4", offers(1).getFirst());
		assertEquals(List.of("28 minecraft:emerald > 2 etched:blank_music_disc x12", "32 minecraft:emerald > 1 etched:etching_table x8"), offers(2));
		var discs = BuiltInRegistries.ITEM.getTag(Tags.Items.MUSIC_DISCS).orElseThrow();
		assertEquals(discs.stream().map(disc -> "1 " + disc.value() + " > 10 minecraft:emerald x4").toList(), offers(5).subList(2, 6));
	}

	static List<String> templates(RegistryAccess access, String pool) {
		return ((StructurePoolAccessor) access.registryOrThrow(Registries.TEMPLATE_POOL).get(ResourceLocation.parse(pool))).etched$templates().stream().map(Object::toString).toList();
	}

	@Test
	void bardHousesJoinTheVillagePoolsWithTheirWeight() {
		for (String type : Host.VILLAGE_TYPES) {
			List<String> house = Collections.nCopies(type.equals("plains") || type.equals("desert") ? 2 : 4, "LegacySingle[etched:village/" + type + "/houses/" + type + "_bard_house_1]");
			assertEquals(house, templates(host.server.registryAccess(), "village/" + type + "/houses"));
			assertEquals(house, templates(host.server.registryAccess(), "village/" + type + "/zombie/houses"));
		}
		// Without processor lists a pool gets nothing; missing pools are skipped.
		Registry<StructureTemplatePool> pools = new Registry<>(Registries.TEMPLATE_POOL);
		Registry.register(pools, ResourceLocation.parse("village/plains/houses"), new StructureTemplatePool(List.of()));
		RegistryAccess partial = new RegistryAccess(List.of(pools, new Registry<>(Registries.PROCESSOR_LIST)));
		NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(partial)));
		assertEquals(List.of(), templates(partial, "village/plains/houses"));
	}

	@Test
	void bardsPlayTheNoteBlockTheyWorkAt() {
		BlockPos site = new BlockPos(5, 64, 6);
		host.level.setBlockAndUpdate(site, Blocks.NOTE_BLOCK.defaultBlockState());
		client.getSoundManager().register(SoundEvents.NOTE_BLOCK_HARP.getLocation(), 5);
		Villager villager = EntityType.VILLAGER.create(host.level);
		villager.setPos(5.5, 64, 5.5);
		villager.getBrain().setMemory(MemoryModuleType.JOB_SITE, new GlobalPos(Level.OVERWORLD, site));
		WorkAtPoi farming = VillagerGoalPackages.getWorkPackage(new VillagerProfession("farmer", h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null), 0.5F).getFirst();
		assertEquals(WorkAtPoi.class, farming.getClass());
		assertTrue(farming.tryStart(host.level, villager, 0));
		assertEquals(List.of(), sounds());
		WorkAtPoi bard = VillagerGoalPackages.getWorkPackage(Bard.PROFESSION.get(), 0.5F).getFirst();
		assertInstanceOf(WorkAtNoteBlock.class, bard);
		assertTrue(bard.tryStart(host.level, villager, 0));
		assertEquals(List.of(SoundEvents.NOTE_BLOCK_HARP.getLocation()), sounds());
	}

	String etch(int containerOffset, String url) {
		PacketDistributor.sendToServer(new EtchLocalSoundPacket(player.containerMenu.containerId + containerOffset, url));
		DiscRecording recording = player.containerMenu.getSlot(2).getItem().get(Etched.RECORDING.get());
		return recording == null ? null : recording.tracks().getFirst().url();
	}

	@Test
	void etchingTableEtchesAUrlOrSoundId() {
		BlockPos table = new BlockPos(1, 64, 0);
		host.place(table, Etched.ETCHING_TABLE.get().defaultBlockState());
		host.level.getBlockState(table).useWithoutItem(host.level, player, table);
		player.containerMenu.getSlot(0).set(new ItemStack(Etched.BLANK_MUSIC_DISC.get(), 2));
		player.containerMenu.getSlot(1).set(new ItemStack(Etched.MUSIC_LABEL.get()));
		assertEquals("https://example.com/a.mp3", etch(0, "https://example.com/a.mp3"));
		assertNull(etch(0, ""));
		assertNull(etch(0, "ftp://example.com/a.mp3"));
		assertNull(etch(1, "minecraft:music_disc.cat"));
		assertEquals("minecraft:music_disc.cat", etch(0, "minecraft:music_disc.cat"));
		assertTrue(player.containerMenu.getSlot(2).safeTake(1, 1, player).has(Etched.RECORDING.get()));
		assertEquals(List.of(1, 0, 0), player.containerMenu.slots.stream().map(slot -> slot.getItem().getCount()).toList());
	}

	@Test
	void etchedDiscsAndAlbumCoversGoIntoAnEmptyJukebox() {
		ItemStack disc = disc(false, "a");
		assertEquals(InteractionResult.CONSUME, use(disc, JUKEBOX));
		assertTrue(disc.isEmpty() && host.level.getBlockState(JUKEBOX).getValue(JukeboxBlock.HAS_RECORD) && jukebox().getTheItem().is(Etched.ETCHED_MUSIC_DISC.get()));
		ItemStack cover = new ItemStack(Etched.ALBUM_COVER.get());
		assertEquals(InteractionResult.PASS, use(cover, JUKEBOX));
		BlockPos empty = new BlockPos(4, 64, 2);
		host.place(empty, Blocks.JUKEBOX.defaultBlockState());
		assertEquals(InteractionResult.PASS, use(cover, empty)); // an empty cover has no song
		assertTrue(cover.getItem().overrideOtherStackedOnMe(cover, disc(false, "b"), null, ClickAction.PRIMARY, player, null));
		assertEquals(InteractionResult.CONSUME, use(cover, empty));
	}

	@Test
	void jukeboxTakesAlbumCoversAndSignalsEtchedRecords() {
		assertTrue(jukebox().canPlaceItem(0, new ItemStack(Etched.ALBUM_COVER.get())));
		assertFalse(jukebox().canPlaceItem(0, new ItemStack(Etched.BLANK_MUSIC_DISC.get())));
		use(disc(false, "https://example.com/a.mp3"), JUKEBOX);
		assertEquals(15, jukebox().getComparatorOutput());
		assertEquals(LocalRecordPlayback.REMOTE_SOUND, jukebox().getSongPlayer().getSong().soundEvent().value());
		assertFalse(jukebox().canPlaceItem(0, new ItemStack(Etched.ALBUM_COVER.get())));
		jukebox().setTheItem(new ItemStack(Items.MUSIC_DISC_CAT));
		assertEquals(2, jukebox().getComparatorOutput());
		jukebox().setTheItem(disc(false));
		assertEquals(0, jukebox().getComparatorOutput());
	}

	@Test
	void clientPlaysALocalRecord() {
		use(disc(false, "a"), JUKEBOX);
		assertTrue(plays(A));
	}

	@Test
	void clientPlaysALocalAlbumTrackAfterTrack() throws Exception {
		use(disc(true, "a", "b"), JUKEBOX);
		assertTrue(plays(A));
		tickUntil(() -> plays(B));
		tickUntil(() -> playing(JUKEBOX) == null);
	}

	@Test
	void clientPlaysAMixedAlbumInOrder() throws Exception {
		use(disc(true, "a", url("tone.wav"), "b"), JUKEBOX);
		assertTrue(plays(A));
		tickUntil(() -> plays(RadioSoundInstance.class));
		tickUntil(() -> plays(B));
	}

	// One second of PCM, then nothing for a while (a slow network), then another second.
	record GappyStream(Deque<Integer> reads) implements RadioAudioStream {
		public AudioFormat getFormat() { return new AudioFormat(22050, 16, 2, true, false); }
		public ByteBuffer read(int size) { return ByteBuffer.allocateDirect(reads.isEmpty() ? 0 : reads.poll()); }
		public CompletionStage<Termination> termination() { return new CompletableFuture<>(); }
		public boolean isTerminated() { return false; }
		public void close() {}
	}

	@Test
	void clientStreamsRemoteRecords() throws Exception {
		for (String file : List.of("tone.mp3", "tone.ogg", "tone.aac", "tone.wav")) {
			use(disc(false, url(file)), JUKEBOX);
			tickUntil(() -> plays(RadioSoundInstance.class));
			SoundInstance sound = playing(JUKEBOX);
			Channel channel = client.getSoundManager().playing().get(sound);
			tickUntil(() -> !client.getSoundManager().isActive(sound));
			assertTrue(channel.bytesPlayed() > 10_000 && (!file.endsWith("wav") || channel.bytesPlayed() == 22050), file); // WAV: half a second in mono
			jukebox().setTheItem(ItemStack.EMPTY);
		}
		String missing = url("missing.mp3");
		use(disc(false, missing), JUKEBOX);
		tickUntil(() -> Component.translatable("record.etched.downloadFail", Component.literal(missing)).equals(((GuiAccessor) client.gui).getOverlayMessageString()));
		jukebox().setTheItem(ItemStack.EMPTY);
		use(disc(false, url("tone.wav")), JUKEBOX);
		jukebox().setTheItem(ItemStack.EMPTY); // stopped while the client still loads it
		for (int tick = 0; tick < 40; tick++) {
			host.tick(1);
			Thread.sleep(5);
			assertEquals(List.of(), sounds());
		}
		// A drained channel plays on when data comes again.
		boolean[] stopped = new boolean[1];
		RadioSoundInstance gappy = new RadioSoundInstance(LocalRecordPlayback.REMOTE_SOUND, new RadioKey(Level.OVERWORLD, JUKEBOX), 0L,
				new GappyStream(new ArrayDeque<>(List.of(44100, 0, 0, 0, 0, 44100))), new RadioCancellation(), 4.0F, 16, () -> { }, () -> stopped[0] = true);
		client.getSoundManager().play(gappy);
		Channel channel = client.getSoundManager().playing().get(gappy);
		tickUntil(() -> stopped[0]);
		assertEquals(88200, channel.bytesPlayed());
	}

	ItemStack hold(InteractionHand hand, ItemStack record) {
		ItemStack boombox = new ItemStack(Etched.BOOMBOX.get());
		assertTrue(boombox.getItem().overrideOtherStackedOnMe(boombox, record, null, ClickAction.PRIMARY, player, null));
		client.player.setItemInHand(hand, boombox);
		return boombox;
	}

	@Test
	void boomboxAndJukeboxMinecartPlayTheirRecords() throws Exception {
		ItemStack boombox = hold(InteractionHand.MAIN_HAND, disc(true, "a", "b"));
		HumanoidModel<LivingEntity> model = new HumanoidModel<>();
		client.player.swingingArm = InteractionHand.MAIN_HAND;
		model.attackTime = 0.5F;
		model.setupAnim(client.player, 0, 0, 0, 0, 0);
		assertTrue(model.rightArm.xRot == (float) Math.PI && model.rightArm.zRot == -0.610865F); // raised, and kept up in a swing
		host.tick(1);
		assertEquals(List.of(A), sounds());
		tickUntil(() -> sounds().equals(List.of(B)));
		tickUntil(() -> sounds().equals(List.of(A))); // wraps
		boombox.getItem().use(client.level, client.player, InteractionHand.MAIN_HAND);
		host.tick(1);
		assertEquals(List.of(), sounds()); // paused
		model.setupAnim(client.player, 0, 0, 0, 0, 0);
		assertTrue(model.rightArm.xRot < -1.0F);
		hold(InteractionHand.OFF_HAND, disc(false, url("tone.wav")));
		tickUntil(() -> client.getSoundManager().playing().values().stream().anyMatch(channel -> channel != null && channel.bytesPlayed() > 0));
		ItemEntity dropped = EntityType.ITEM.create(host.level);
		dropped.setItem(client.player.getOffhandItem());
		client.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		host.level.addFreshEntity(dropped);
		host.tick(1);
		tickUntil(() -> !sounds().isEmpty());
		dropped.discard();
		host.tick(2);
		assertEquals(List.of(), sounds());

		BlockPos rail = new BlockPos(3, 64, 3);
		use(new ItemStack(Etched.JUKEBOX_MINECART.get()), rail);
		MinecartJukebox cart = host.level.getEntitiesOfClass(MinecartJukebox.class, new AABB(rail)).getFirst();
		player.setItemInHand(InteractionHand.MAIN_HAND, disc(true, "a", "b"));
		cart.interact(player, InteractionHand.MAIN_HAND);
		tickUntil(() -> sounds().equals(List.of(A)));
		tickUntil(() -> sounds().equals(List.of(B)));
		tickUntil(() -> sounds().isEmpty()); // a cart stops after its last track
		host.tick(10);
		assertEquals(List.of(), sounds());
		Collections.fill(player.getInventory().items, disc(false));
		cart.interact(player, InteractionHand.MAIN_HAND);
		assertFalse(cart.isEmpty());
	}

	@Test
	void parrotsDanceNearAudioProvidersAndPlayingBoomboxes() {
		BlockPos albumJukebox = new BlockPos(8, 64, 8);
		host.place(albumJukebox, Etched.ALBUM_JUKEBOX.get().defaultBlockState());
		Parrot near = EntityType.PARROT.create(client.level), fan = EntityType.PARROT.create(client.level);
		near.setPos(8.5, 64, 9.5);
		fan.setPos(1.5, 64, 0.5);
		client.level.addEntity(near);
		client.level.addEntity(fan);
		near.setRecordPlayingNearby(albumJukebox, true);
		host.tick(1);
		assertTrue(near.isPartyParrot());
		assertFalse(fan.isPartyParrot());
		hold(InteractionHand.MAIN_HAND, disc(false, "a"));
		host.tick(2);
		assertTrue(fan.isPartyParrot());
	}

	@Test
	void albumJukeboxTrackPickReachesTheOtherViewer() {
		BlockPos pos = new BlockPos(4, 64, 4);
		host.place(pos, Etched.ALBUM_JUKEBOX.get().defaultBlockState());
		ServerPlayer sender = host.join(4.5, 64, 5.5);
		for (ServerPlayer viewer : new ServerPlayer[]{sender, player})
			host.level.getBlockState(pos).useWithoutItem(host.level, viewer, pos);
		sender.containerMenu.getSlot(0).set(disc(true, "a", "b"));
		host.tick(1);
		int id = sender.containerMenu.containerId;
		for (SelectAlbumTrackPacket dropped : List.of(new SelectAlbumTrackPacket(id, 0, 1, A), new SelectAlbumTrackPacket(id, 9, 0, A), new SelectAlbumTrackPacket(id, 0, 2, B), new SelectAlbumTrackPacket(id + 1, 0, 1, B)))
			PayloadRegistrar.deliver(dropped, sender, false);
		assertNull(playing(pos));
		PayloadRegistrar.deliver(new SelectAlbumTrackPacket(id, 0, 1, B), sender, false);
		assertEquals(B, playing(pos).getLocation());
		client.levelRenderer.stopJukeboxSongAndNotifyNearby(pos);
		host.level.setBlockAndUpdate(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState());
		assertTrue(host.level.getBlockState(pos).getValue(AlbumJukeboxBlock.POWERED));
		PayloadRegistrar.deliver(new SelectAlbumTrackPacket(id, 0, 0, A), sender, false);
		assertNull(playing(pos));
	}

	@Test
	void radioStoresTheStationSetThroughItsMenu() {
		BlockPos pos = new BlockPos(1, 64, 1);
		host.place(pos, Etched.RADIO.get().defaultBlockState());
		host.level.getBlockState(pos).useWithoutItem(host.level, player, pos);
		RadioBlockEntity radio = (RadioBlockEntity) host.level.getBlockEntity(pos);
		int id = player.containerMenu.containerId;
		PacketDistributor.sendToServer(new SetRadioStationPacket(id, "https://radio.example/live"));
		PacketDistributor.sendToServer(new SetRadioStationPacket(id, "file:///etc/passwd"));
		PacketDistributor.sendToServer(new SetRadioStationPacket(id + 1, "https://radio.example/other"));
		assertEquals("https://radio.example/live", radio.getUrl());
		PacketDistributor.sendToServer(new SetRadioStationPacket(id, ""));
		assertEquals("", radio.getUrl());
	}
}
