/*
 * Stores the radio's station URL, empty meaning switched off; setUrl marks the block entity
 * changed.
 */
package gg.galvitro.etched.common.blockentity;

import gg.galvitro.etched.neoforge.Etched;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioBlockEntity extends BlockEntity {
    /**
     * Starts empty, so a new radio is off.
     */
    private String url = "";

    public RadioBlockEntity(BlockPos pos, BlockState state) {
        super(Etched.RADIO_BE.get(), pos, state);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        this.setChanged();
    }
}
