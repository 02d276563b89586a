/*
 * A menu block that opens the radio menu, with a block entity holding the station URL that the
 * menu writes.
 */
package gg.galvitro.etched.common.block;

import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.common.menu.RadioMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioBlock extends MenuBlock implements EntityBlock {

    public RadioBlock() {
        super(RadioMenu::new);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RadioBlockEntity(pos, state);
    }
}
