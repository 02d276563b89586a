/*
 * Three slots: disc and label inputs and one result. Any change to the inputs, or a new URL from
 * setUrl, rebuilds the result, and taking it consumes one of each input.
 */
package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.neoforge.DiscRecording;
import gg.galvitro.etched.neoforge.Etched;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Etches a disc: a blank or etched disc and a music label in, and the URL or sound id set by the player, give an
 * etched disc recording that track.
 */
public class EtchingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final Container result = new SimpleContainer(1);
    /**
     * Overriding setChanged sends every input change through slotsChanged, so the result stays in
     * step with the slots.
     */
    private final Container input = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            EtchingMenu.this.slotsChanged(this);
        }
    };
    private String url = "";

    public EtchingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(Etched.ETCHING_MENU.get(), id);
        this.access = access;
        this.addSlot(new Slot(input, 0));
        this.addSlot(new Slot(input, 1));
        this.addSlot(new Slot(result, 0) {
            @Override
            public void onTake(Player player, ItemStack stack) {
                // Each removal triggers setChanged on the input, so the result is rebuilt and goes
                // empty once either input runs out.
                input.removeItem(0, 1);
                input.removeItem(1, 1);
            }
        });
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Etched.ETCHING_TABLE.get());
    }

    @Override
    public void slotsChanged(Container container) {
        // The check stops changes to any other container from rebuilding the result.
        if (container == input) {
            this.createResult();
        }
    }

    public void setUrl(String url) {
        this.url = url;
        this.createResult();
    }

    private void createResult() {
        ItemStack disc = input.getItem(0);
        // The URL must be a sound id or an http(s) address; "minecraft:foo" qualifies as a sound
        // id.
        boolean track = TrackData.localSoundId(url) != null || TrackData.remoteUrl(url) != null;
        ItemStack etched = ItemStack.EMPTY;
        // A label in slot 1 and a blank or already etched disc in slot 0 are also needed;
        // otherwise the result is cleared.
        if (track && input.getItem(1).is(Etched.MUSIC_LABEL.get())
                && (disc.is(Etched.BLANK_MUSIC_DISC.get()) || disc.getItem() instanceof EtchedMusicDiscItem)) {
            etched = new ItemStack(Etched.ETCHED_MUSIC_DISC.get());
            // The new disc has one track with no artist and the URL as its title, so its display
            // name is the URL itself.
            etched.set(Etched.RECORDING.get(), new DiscRecording(List.of(new TrackData(url, "", Component.literal(url))), false));
        }
        result.setItem(0, etched);
    }
}
