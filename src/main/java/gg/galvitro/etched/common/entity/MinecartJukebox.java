/*
 * A minecart holding one record in synced entity data: the server changes it when a player
 * interacts, and each client turns the change into one-shot flags that its playback code reads and
 * clears with the take methods.
 */
package gg.galvitro.etched.common.entity;

import gg.galvitro.etched.common.item.LocalRecordPlayback;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MinecartJukebox extends AbstractMinecart {
    /**
     * The one record inside, empty when none; synced so clients learn of each insert or removal.
     */
    private static final EntityDataAccessor<ItemStack> RECORD = SynchedEntityData.defineId(MinecartJukebox.class);

    /**
     * Client copy of the last record seen, compared on the next update to tell a new record from a
     * replacement.
     */
    private ItemStack shownRecord = ItemStack.EMPTY;
    private boolean playbackRequest;
    private boolean replacement;

    public MinecartJukebox(EntityType<? extends MinecartJukebox> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(RECORD, ItemStack.EMPTY);
    }

    // Puts the held record in, or gives the one inside back.
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (!this.isEmpty()) {
            // The record is cleared only when the inventory add reports success, so a full
            // inventory leaves it inside.
            if (!this.level().isClientSide && player.getInventory().add(this.getItem(0))) {
                entityData.set(RECORD, ItemStack.EMPTY);
            }
        } else if (held.has(DataComponents.JUKEBOX_PLAYABLE) || LocalRecordPlayback.handles(held)) {
            if (!this.level().isClientSide) {
                entityData.set(RECORD, held.consumeAndReturn(1, player));
            }
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    // On the client, a record from the server asks for playback, replacing any before it.
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        if (this.level().isClientSide && RECORD.equals(accessor)) {
            ItemStack record = this.getItem(0);
            if (!record.isEmpty()) {
                // Empty to A gives a request without replacement; A to B gives both; A to empty
                // gives neither and just forgets A.
                replacement = !shownRecord.isEmpty();
                playbackRequest = true;
            }
            shownRecord = record;
        }
    }

    /**
     * Read-and-clear, so each request is acted on once.
     */
    public boolean takePlaybackRequest() {
        boolean requested = playbackRequest;
        playbackRequest = false;
        return requested;
    }

    public boolean takeReplacement() {
        boolean replaced = replacement;
        replacement = false;
        return replaced;
    }

    public boolean isEmpty() {
        return this.getItem(0).isEmpty();
    }

    /**
     * The cart holds one record, so every slot index reads it.
     */
    public ItemStack getItem(int slot) {
        return entityData.get(RECORD);
    }
}
