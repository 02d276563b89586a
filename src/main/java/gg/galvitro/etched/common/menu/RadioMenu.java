/*
 * Menu for a radio with no slots; its one job is to write a station URL onto the radio's block
 * entity.
 */
package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.neoforge.Etched;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;

public class RadioMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public RadioMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(Etched.RADIO_MENU.get(), id);
        this.access = access;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Etched.RADIO.get());
    }

    // Stores an http(s) station on the radio, or empty to switch it off; refuses anything else.
    public void submitUrl(String url) {
        // So a sound id such as "minecraft:foo" is refused, while an empty string passes.
        if (!url.isEmpty() && TrackData.remoteUrl(url) == null) {
            return;
        }
        // execute does nothing with a NULL access, as on the client, so only the server's menu
        // stores the URL; a block that is no longer a radio is left alone.
        access.execute((level, pos) -> {
            if (level.getBlockEntity(pos) instanceof RadioBlockEntity radio) {
                radio.setUrl(url);
            }
        });
    }
}
