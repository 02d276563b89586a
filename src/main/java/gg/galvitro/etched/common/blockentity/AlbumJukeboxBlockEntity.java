/*
 * Nine item slots for an album jukebox, read and written through the Container methods; each write
 * marks the block entity changed.
 */
package gg.galvitro.etched.common.blockentity;

import gg.galvitro.etched.neoforge.Etched;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AlbumJukeboxBlockEntity extends BlockEntity implements Container {
    /**
     * Fixed at nine slots; NonNullList holds ItemStack.EMPTY rather than null for empty ones.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);

    public AlbumJukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(Etched.ALBUM_JUKEBOX_BE.get(), pos, state);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // split takes up to amount items out of the stored stack in place, leaving the rest, or an
        // empty stack, in the slot.
        ItemStack removed = items.get(slot).split(amount);
        this.setChanged();
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        this.setChanged();
    }
}
