/*
 * Plays the discs held in boomboxes and minecart jukeboxes as client-side sounds that follow the
 * entity carrying them. Each client tick, tick maintains the shared players map. It drops entries
 * whose entity has left the level, uses selected to work out which container each rendered entity
 * is playing, and then starts, restarts or advances a BoomboxPlayback for it. Local tracks play at
 * once as entity-bound sounds, while remote tracks first open a load whose stream tickRemote polls
 * until a BoomboxStreamSound can play it. stop must run before an entry leaves the map so that its
 * load is closed and its sound silenced.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.client.radio.RecordStreamLoader;
import gg.galvitro.etched.client.radio.stream.RadioAudioStream;
import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.item.LocalRecordPlayback;
import gg.galvitro.etched.neoforge.Etched;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "etched", value = Dist.CLIENT)
public final class BoomboxPlayback {
    /**
     * Keyed by entity identity. Each entry plays the container its entity carried when the entry
     * was built, and tick replaces the entry whenever that container changes.
     */
    private static final Map<Entity, BoomboxPlayback> players = new HashMap<>();

    private final ItemContainerContents contents;
    private final List<LocalRecordPlayback.AlbumTrack> tracks;
    /**
     * True when the first stored stack is jukebox-playable, in which case play uses a plain
     * entity-bound sound at volume 4 instead of BoomboxRecordSound.
     */
    private final boolean nativeDisc;
    /**
     * Set only while a remote track is open, and tickTrack routes to tickRemote whenever it is
     * set.
     */
    private RecordStreamLoader.Load load;
    /**
     * The sound now playing. It is null between tracks or after a failed start, and for a remote
     * track it stays null until the stream is ready.
     */
    private EntityBoundSoundInstance current;
    /**
     * Index into tracks of the track now playing or loading.
     */
    private int track;

    private BoomboxPlayback(Minecraft minecraft, ItemContainerContents contents) {
        this.contents = contents;
        // Only the first stored stack supplies tracks.
        ItemStack first = contents.copyOne();
        this.nativeDisc = first.has(DataComponents.JUKEBOX_PLAYABLE);
        // Remote tracks are kept unchecked, but a local track is kept only if the sound manager
        // knows its sound event with a positive weight. The list can end up empty, so callers
        // check it before calling play.
        this.tracks = LocalRecordPlayback.tracksInSlot(first, minecraft.level.registryAccess()).filter(track -> {
            if (track.remoteUrl().isPresent()) {
                return true;
            }
            WeighedSoundEvents sounds = minecraft.getSoundManager().getSoundEvent(track.song().soundEvent().value().getLocation());
            return sounds != null && sounds.getWeight() > 0;
        }).toList();
    }

    /**
     * Anything that is not a boombox, or is a paused one, yields EMPTY with zero slots, so callers
     * read a zero slot count as nothing to play.
     */
    private static ItemContainerContents contents(ItemStack stack) {
        return stack.getItem() instanceof BoomboxItem && !BoomboxItem.isPaused(stack)
                ? stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                : ItemContainerContents.EMPTY;
    }

    /**
     * The main hand is checked first, so with a boombox in each hand only the main one counts. The
     * result is null when neither hand holds an unpaused boombox with contents.
     */
    @Nullable
    public static InteractionHand playingHand(LivingEntity entity) {
        if (contents(entity.getMainHandItem()).getSlots() > 0) {
            return InteractionHand.MAIN_HAND;
        }
        if (contents(entity.getOffhandItem()).getSlots() > 0) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    /**
     * True when some other entity in the same level has an active boombox sound and its bounding
     * box meets the listener's box grown by 3.45 blocks on every side.
     */
    public static boolean isPlayingNear(Entity listener) {
        AABB bounds = listener.getBoundingBox().inflate(3.45D);
        Minecraft minecraft = Minecraft.getInstance();
        for (Map.Entry<Entity, BoomboxPlayback> entry : players.entrySet()) {
            Entity entity = entry.getKey();
            EntityBoundSoundInstance sound = entry.getValue().current;
            if (entity != listener
                    && entity.level() == listener.level()
                    && entity.isAlive()
                    && !entity.isSpectator()
                    && sound != null
                    && entity.getBoundingBox().intersects(bounds)
                    && (entity != minecraft.player || playingHand(minecraft.player) != null)
                    && minecraft.getSoundManager().isActive(sound)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A dropped item plays its own stack, and a living entity plays its playing hand. Failing
     * that, only the camera player plays the unpaused, filled boombox in its highest inventory
     * slot, and every other case yields EMPTY.
     */
    private static ItemContainerContents selected(Minecraft minecraft, Entity entity) {
        if (entity instanceof ItemEntity item) {
            return contents(item.getItem());
        }
        if (entity instanceof LivingEntity living) {
            InteractionHand hand = playingHand(living);
            if (hand != null) {
                return contents(living.getItemInHand(hand));
            }
            if (entity == minecraft.getCameraEntity() && entity instanceof Player player) {
                NonNullList<ItemStack> items = player.getInventory().items;
                // Scanning from the last slot down means the highest index wins: with boomboxes in
                // slots 3 and 20, slot 20 plays.
                for (int i = items.size() - 1; i >= 0; i--) {
                    ItemContainerContents stored = contents(items.get(i));
                    if (stored.getSlots() > 0) {
                        return stored;
                    }
                }
            }
        }
        return ItemContainerContents.EMPTY;
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // A muted records or master channel stops every playback instead of leaving silent sounds,
        // and all of them are rebuilt from scratch once the volume returns.
        if (minecraft.level == null || minecraft.options.getSoundSourceVolume(SoundSource.RECORDS) == 0.0F || minecraft.options.getSoundSourceVolume(SoundSource.MASTER) == 0.0F) {
            clear();
            return;
        }
        // While the game is paused the map is left untouched.
        if (minecraft.isPaused()) {
            return;
        }
        // An entry survives only if its entity is alive and the level still holds that same
        // instance under its id. Otherwise its sound and load are stopped before the entry is
        // removed.
        players.entrySet().removeIf(entry -> {
            Entity entity = entry.getKey();
            if (entity.isAlive() && minecraft.level.getEntity(entity.getId()) == entity) {
                return false;
            }
            entry.getValue().stop(minecraft);
            return true;
        });
        // Minecart jukeboxes follow their own rules in tickMinecart, and any other entity must be
        // a living or item entity to play.
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof MinecartJukebox cart) {
                tickMinecart(minecraft, cart);
                continue;
            }
            if ((!(entity instanceof LivingEntity) && !(entity instanceof ItemEntity)) || !entity.isAlive()) {
                continue;
            }
            ItemContainerContents contents = selected(minecraft, entity);
            BoomboxPlayback player = players.get(entity);
            // A different container, including EMPTY after the boombox is paused or put away, ends
            // the old playback before anything new starts.
            if (player != null && !player.contents.equals(contents)) {
                player.stop(minecraft);
                players.remove(entity);
                player = null;
            }
            if (contents.getSlots() == 0) {
                continue;
            }
            // The new entry is stored even when no track survived filtering, so an unplayable
            // boombox is not rebuilt every tick and stays silent until its contents change.
            if (player == null) {
                player = new BoomboxPlayback(minecraft, contents);
                players.put(entity, player);
                if (!player.tracks.isEmpty()) {
                    player.play(minecraft, entity);
                }
            } else {
                player.tickTrack(minecraft, entity);
            }
        }
    }

    /**
     * A cart plays only the item in its first slot, and only when asked. An existing playback ends
     * when the cart reports a replacement or is empty. It is also dropped once it has neither a
     * sound nor a load, which is how a finished last track or a failed start ends it.
     */
    private static void tickMinecart(Minecraft minecraft, MinecartJukebox cart) {
        BoomboxPlayback player = players.get(cart);
        boolean replace = cart.takeReplacement();
        if (player != null && (replace || cart.isEmpty())) {
            player.stop(minecraft);
            players.remove(cart);
            player = null;
        }
        // The request is taken on every tick, even while a player exists, but it starts playback
        // only when no player remains after the steps above.
        boolean requested = cart.takePlaybackRequest();
        if (player != null) {
            player.tickTrack(minecraft, cart);
            if (player.current == null && player.load == null) {
                players.remove(cart);
                player = null;
            }
        }
        if (player == null && requested) {
            // Unlike a boombox, a cart playback with no tracks is never stored.
            player = new BoomboxPlayback(minecraft, ItemContainerContents.fromItems(List.of(cart.getItem(0))));
            if (!player.tracks.isEmpty()) {
                players.put(cart, player);
                player.play(minecraft, cart);
            }
        }
        // About one tick in six, while notes are enabled and the cart's sound is active, a note
        // particle appears 1.2 blocks above the cart. Its first velocity argument,
        // nextInt(25)/24.0 between 0 and 1, is the value the note particle uses as its colour.
        if (player != null && player.current != null && Etched.SHOW_NOTES.get() && cart.getRandom().nextInt(6) == 0 && minecraft.getSoundManager().isActive(player.current)) {
            minecraft.level.addParticle(ParticleTypes.NOTE, cart.getX(), cart.getY() + 1.2D, cart.getZ(), cart.getRandom().nextInt(25) / 24.0, 0.0, 0.0);
        }
    }

    /**
     * A remote track is polled until its stream settles, and a local track advances once the sound
     * manager no longer reports it active. With both fields null, nothing happens.
     */
    private void tickTrack(Minecraft minecraft, Entity entity) {
        if (load != null) {
            tickRemote(minecraft, entity);
        } else if (current != null && !minecraft.getSoundManager().isActive(current)) {
            advance(minecraft, entity);
        }
    }

    /**
     * With three tracks and track at 2, a boombox wraps to track 0. A cart instead keeps current
     * null, which tickMinecart then treats as finished.
     */
    private void advance(Minecraft minecraft, Entity entity) {
        current = null;
        if (entity instanceof MinecartJukebox && track + 1 == tracks.size()) {
            return; // last track of a cart: stop. Boombox wraps instead
        }
        track = (track + 1) % tracks.size();
        play(minecraft, entity);
    }

    /**
     * This is the attenuation distance given to BoomboxRecordSound and BoomboxStreamSound.
     */
    private static int attenuation(Entity entity) {
        return entity instanceof MinecartJukebox ? 16 : 8;
    }

    private void play(Minecraft minecraft, Entity entity) {
        LocalRecordPlayback.AlbumTrack entry = tracks.get(track);
        if (entry.remoteUrl().isPresent()) {
            // Here a remote track only opens a load, and tickRemote builds its sound later. The
            // stream opens in stereo when the entity is the local player or FORCE_STEREO is on.
            load = RecordStreamLoader.getInstance().open(entry.remoteUrl().get(), entity == minecraft.player || Etched.FORCE_STEREO.get());
        } else {
            JukeboxSong song = entry.song();
            SoundEvent event = song.soundEvent().value();
            current = nativeDisc
                    ? new EntityBoundSoundInstance(event, SoundSource.RECORDS, 4.0F, 1.0F, entity, entity.getRandom().nextLong())
                    : new BoomboxRecordSound(event, entity, attenuation(entity));
            minecraft.getSoundManager().play(current);
            // If the sound manager did not take the sound, current is cleared, which leaves
            // tickTrack nothing to poll.
            if (!minecraft.getSoundManager().isActive(current)) {
                current = null;
            } else if (minecraft.player != null && minecraft.player.distanceToSqr(entity) <= 4096.0F) {
                minecraft.gui.setNowPlaying(song.description());
            }
        }
    }

    /**
     * Each call takes one step: wait for the stream future, report and stop on a failed load,
     * start the stream sound once it is ready, and once that sound is no longer active, read how
     * the stream ended.
     */
    private void tickRemote(Minecraft minecraft, Entity entity) {
        CompletableFuture<RadioAudioStream> future = load.stream();
        if (!future.isDone()) {
            return;
        }
        if (future.isCompletedExceptionally()) {
            showFailure(minecraft);
            stop(minecraft);
            return;
        }
        RadioAudioStream audio = future.join();
        if (current == null) {
            current = new BoomboxStreamSound(entity, load, audio, attenuation(entity));
            minecraft.getSoundManager().play(current);
            if (!minecraft.getSoundManager().isActive(current)) {
                // stop closes the load here, so later ticks have nothing left to poll.
                stop(minecraft);
            } else if (minecraft.player != null && minecraft.player.distanceToSqr(entity) <= 4096.0F) {
                minecraft.gui.setNowPlaying(tracks.get(track).song().description());
            }
        } else if (!minecraft.getSoundManager().isActive(current)) {
            // getNow(null) reads the termination without blocking. Null means the stream had not
            // ended, and then playback only stops, with no advance and no message.
            RadioAudioStream.Termination end = audio.termination().toCompletableFuture().getNow(null);
            // stop runs before advance, so the old load is already closed and null when play opens
            // the next remote track or starts a local one.
            stop(minecraft);
            if (end != null && end.state() == RadioAudioStream.TerminalState.EOF) {
                advance(minecraft, entity);
            }
            if (end != null && end.state() == RadioAudioStream.TerminalState.FAILED) {
                showFailure(minecraft);
            }
        }
    }

    private void showFailure(Minecraft minecraft) {
        // The message names the track at the current index, so it reports whichever track track
        // points to at the time of the call.
        minecraft.gui.setOverlayMessage(Component.translatable("record.etched.downloadFail", tracks.get(track).song().description()), true);
    }

    /**
     * Each field is nulled after it is released, so a second call does nothing.
     */
    private void stop(Minecraft minecraft) {
        if (load != null) {
            load.close();
            load = null;
        }
        if (current != null) {
            minecraft.getSoundManager().stop(current);
            current = null;
        }
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        // Only unloads of client-side levels clear playback.
        if (event.getLevel().isClientSide()) {
            clear();
        }
    }

    /**
     * Every entry is stopped before the map is emptied, so no sound or load outlives its entry.
     */
    public static void clear() {
        players.values().forEach(player -> player.stop(Minecraft.getInstance()));
        players.clear();
    }
}
