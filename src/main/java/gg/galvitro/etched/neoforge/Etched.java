/*
 * Mod entry point: it declares everything the mod adds in deferred registers under the etched
 * namespace, builds the client config, and in the constructor attaches the registers, Bard's
 * registration, the payload listener and the config to the mod's event bus. Holders are static
 * fields, so they exist once the class loads, but each supplier runs only when its registry is
 * filled. The static block runs after the field initialisers above it, so the holders it loops
 * over are already set.
 */
package gg.galvitro.etched.neoforge;

import gg.galvitro.etched.common.block.AlbumJukeboxBlock;
import gg.galvitro.etched.common.block.MenuBlock;
import gg.galvitro.etched.common.block.RadioBlock;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.common.menu.RadioMenu;
import gg.galvitro.etched.common.network.play.EtchLocalSoundPacket;
import gg.galvitro.etched.common.network.play.PlayLocalAlbumPacket;
import gg.galvitro.etched.common.network.play.PlayLocalRecordPacket;
import gg.galvitro.etched.common.network.play.PlayMixedAlbumPacket;
import gg.galvitro.etched.common.network.play.PlayRemoteRecordPacket;
import gg.galvitro.etched.common.network.play.SelectAlbumTrackPacket;
import gg.galvitro.etched.common.network.play.SetRadioStationPacket;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.IContainerFactory;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("etched")
public final class Etched {

    /**
     * One register per registry kind; each collects entries until the constructor hands it to the
     * bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "etched");
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "etched");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "etched");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "etched");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "etched");
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "etched");

    /**
     * The etching table has no class of its own: it is a MenuBlock with the etching menu's
     * factory.
     */
    public static final DeferredHolder<Block, MenuBlock> ETCHING_TABLE = BLOCKS.register("etching_table", () -> new MenuBlock(EtchingMenu::new));
    public static final DeferredHolder<Block, AlbumJukeboxBlock> ALBUM_JUKEBOX = BLOCKS.register("album_jukebox", AlbumJukeboxBlock::new);
    public static final DeferredHolder<Block, RadioBlock> RADIO = BLOCKS.register("radio", RadioBlock::new);

    /**
     * The minecart item below reads this holder inside its supplier, so the entity type is looked
     * up only when items are registered.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MinecartJukebox>> JUKEBOX_MINECART_ENTITY = ENTITIES.register("jukebox_minecart", () -> new EntityType<>(MinecartJukebox::new));

    public static final DeferredHolder<Item, Item> MUSIC_LABEL = ITEMS.register("music_label", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BLANK_MUSIC_DISC = ITEMS.register("blank_music_disc", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, EtchedMusicDiscItem> ETCHED_MUSIC_DISC = ITEMS.register("etched_music_disc", () -> new EtchedMusicDiscItem(new Item.Properties()));
    public static final DeferredHolder<Item, AlbumCoverItem> ALBUM_COVER = ITEMS.register("album_cover", () -> new AlbumCoverItem(new Item.Properties()));
    public static final DeferredHolder<Item, BoomboxItem> BOOMBOX = ITEMS.register("boombox", () -> new BoomboxItem(new Item.Properties()));
    public static final DeferredHolder<Item, MinecartItem> JUKEBOX_MINECART = ITEMS.register("jukebox_minecart", () -> new MinecartItem(JUKEBOX_MINECART_ENTITY.get(), new Item.Properties()));

    /**
     * The block is read inside the supplier, so the block entity type is tied to the registered
     * album jukebox block; the radio's follows the same pattern.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlbumJukeboxBlockEntity>> ALBUM_JUKEBOX_BE = BLOCK_ENTITIES.register("album_jukebox", () -> BlockEntityType.Builder.of(AlbumJukeboxBlockEntity::new, ALBUM_JUKEBOX.get()).build());
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RadioBlockEntity>> RADIO_BE = BLOCK_ENTITIES.register("radio", () -> BlockEntityType.Builder.of(RadioBlockEntity::new, RADIO.get()).build());

    /**
     * Client menus for the etching table and radio get a NULL access, since the client has no
     * block to bind; their stillValid checks then pass by default.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EtchingMenu>> ETCHING_MENU = MENUS.register("etching_table", () -> new MenuType<>((id, inventory) -> new EtchingMenu(id, inventory, ContainerLevelAccess.NULL)));
    /**
     * The cast selects the constructor that takes a buffer, so the client menu reads the block
     * position the server sent when opening it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AlbumJukeboxMenu>> ALBUM_JUKEBOX_MENU = MENUS.register("album_jukebox", () -> new MenuType<>((IContainerFactory<AlbumJukeboxMenu>) AlbumJukeboxMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<RadioMenu>> RADIO_MENU = MENUS.register("radio", () -> new MenuType<>((id, inventory) -> new RadioMenu(id, inventory, ContainerLevelAccess.NULL)));

    /**
     * Item data: the recording on an etched disc and the paused flag of a boombox.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DiscRecording>> RECORDING = COMPONENTS.register("recording", () -> DataComponentType.<DiscRecording>builder().build());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> PAUSED = COMPONENTS.register("paused", () -> DataComponentType.<Boolean>builder().build());

    public static final ModConfigSpec.BooleanValue SHOW_NOTES;
    public static final ModConfigSpec.BooleanValue FORCE_STEREO;
    private static final ModConfigSpec CLIENT_CONFIG;

    static {
        // Gives each block an item with the same id, so etching_table, album_jukebox and radio are
        // items too; the loop variable is captured per pass, and block.get() runs only when the
        // item supplier does.
        for (DeferredHolder<Block, ? extends Block> block : List.of(ETCHING_TABLE, ALBUM_JUKEBOX, RADIO)) {
            ITEMS.register(block.getId().path(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
        ModConfigSpec.Builder client = new ModConfigSpec.Builder();
        // Client options: showNotes defaults to true and forceStereo to false.
        SHOW_NOTES = client.define("showNotes", true);
        FORCE_STEREO = client.define("forceStereo", false);
        CLIENT_CONFIG = client.build();
    }

    public Etched(IEventBus bus, ModContainer container) {
        // Each register must be attached here for its entries to be added when the registries are
        // filled.
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        COMPONENTS.register(bus);
        Bard.register(bus);
        bus.addListener(Etched::registerPayloads);
        // Registered as the CLIENT type, so the values come from the client's config file.
        container.registerConfig(ModConfig.Type.CLIENT, CLIENT_CONFIG);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Each packet class registers its own payload type and handler with the event.
        EtchLocalSoundPacket.register(event);
        PlayLocalRecordPacket.register(event);
        PlayLocalAlbumPacket.register(event);
        PlayMixedAlbumPacket.register(event);
        PlayRemoteRecordPacket.register(event);
        SelectAlbumTrackPacket.register(event);
        SetRadioStationPacket.register(event);
    }
}
