/*
 * A menu block that opens the album jukebox menu, backed by a nine-slot block entity, whose
 * powered state follows redstone from its neighbours.
 */
package gg.galvitro.etched.common.block;

import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class AlbumJukeboxBlock extends MenuBlock implements EntityBlock {
    /**
     * Tracks whether any neighbour gives a redstone signal; neighborChanged keeps it current.
     */
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public AlbumJukeboxBlock() {
        super(AlbumJukeboxMenu::new);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlbumJukeboxBlockEntity(pos, state);
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos from, boolean moving) {
        boolean powered = level.hasNeighborSignal(pos);
        // Writes only on a change, so repeated neighbour updates don't resend the state; flag 3
        // notifies neighbours and sends the block to clients.
        if (powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), 3);
        }
    }
}
