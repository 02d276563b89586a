/*
 * Menu over the album jukebox's nine slots, built two ways: the server wraps the block entity at
 * the clicked position, while the client makes its own nine-slot container, filled by slot sync,
 * and reads the position from the opening data.
 */
package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.neoforge.Etched;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;

public class AlbumJukeboxMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final ContainerLevelAccess access;

    public AlbumJukeboxMenu(int id, Inventory inventory, RegistryFriendlyByteBuf data) {
        this(id, new SimpleContainer(9), data.readBlockPos(), ContainerLevelAccess.NULL);
    }

    public AlbumJukeboxMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        // Both values come from the level access, so the block entity and position belong to the
        // block that opened the menu.
        this(id, access.evaluate((level, pos) -> (AlbumJukeboxBlockEntity) level.getBlockEntity(pos), null), access.evaluate((level, pos) -> pos, null), access);
    }

    private AlbumJukeboxMenu(int id, Container records, BlockPos pos, ContainerLevelAccess access) {
        super(Etched.ALBUM_JUKEBOX_MENU.get(), id);
        this.pos = pos;
        this.access = access;
        // One slot per container slot, in order, so slot indices match container indices on both
        // sides.
        for (int slot = 0; slot < records.getContainerSize(); slot++) {
            this.addSlot(new Slot(records, slot));
        }
    }

    public BlockPos pos() {
        return pos;
    }

    @Override
    public boolean stillValid(Player player) {
        // On the client the access is NULL, so the check falls back to its default and passes.
        return stillValid(access, player, Etched.ALBUM_JUKEBOX.get());
    }
}
