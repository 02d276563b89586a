/*
 * Using the block with an empty hand opens a menu from the given factory, which receives a level
 * access bound to this block so the menu can reach the block and check the player's distance.
 */
package gg.galvitro.etched.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// A block that opens its menu, such as the etching table.
public class MenuBlock extends Block {
    private final MenuFactory menu;

    public MenuBlock(MenuFactory menu) {
        super(Properties.of());
        this.menu = menu;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        if (!level.isClientSide) {
            // Only the server opens menus; the position goes along so a client menu that reads
            // extra data, such as the album jukebox's, gets the block's position.
            player.openMenu((id, inventory, opener) -> menu.create(id, inventory, ContainerLevelAccess.create(level, pos)), pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    public interface MenuFactory {
        AbstractContainerMenu create(int id, Inventory inventory, ContainerLevelAccess access);
    }
}
