// Stand-in for Minecraft's JukeboxBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * Unlike Minecraft's jukebox, this stub has no use handling, record ejection or comparator output.
 */
public class JukeboxBlock extends Block implements EntityBlock {
	public static final BooleanProperty HAS_RECORD = BooleanProperty.create("has_record");
	public JukeboxBlock(Properties properties) { super(properties); }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(HAS_RECORD); }
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new JukeboxBlockEntity(pos, state); }
}
