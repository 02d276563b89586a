/*
 * A boombox that holds one record in its container component and toggles a paused flag when used.
 */
package gg.galvitro.etched.common.item;

import gg.galvitro.etched.neoforge.Etched;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SlotAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

public class BoomboxItem extends Item {

    public BoomboxItem(Properties properties) {
        super(properties);
    }

    public static boolean isPaused(ItemStack stack) {
        // An unset component reads as false, meaning playing.
        return stack.getOrDefault(Etched.PAUSED.get(), false);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Runs on both client and server; each flips its own copy of the stack.
        stack.set(Etched.PAUSED.get(), !isPaused(stack));
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    // A record clicked onto an empty boombox goes in.
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        // Accepts only a primary click, only into a boombox with no stored slots, and only a
        // record LocalRecordPlayback handles or one with jukebox data; an unset container counts
        // as zero slots.
        if (action != ClickAction.PRIMARY || stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).getSlots() > 0
                || !(LocalRecordPlayback.handles(other) || other.has(DataComponents.JUKEBOX_PLAYABLE))) {
            return false;
        }
        // Exactly one record goes in, taken from the cursor stack.
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(other.split(1))));
        return true;
    }
}
