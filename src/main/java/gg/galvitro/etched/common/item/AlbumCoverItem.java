/*
 * An album cover stores records in its container component: clicking a record onto it moves one
 * in, getRecords lists them, and using it on a block hands off to LocalRecordPlayback.
 */
package gg.galvitro.etched.common.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SlotAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;

public class AlbumCoverItem extends Item {
    public AlbumCoverItem(Properties properties) {
        super(properties);
    }

    public static List<ItemStack> getRecords(ItemStack stack) {
        // A cover with no container component reads as empty, and empty slots are dropped from the
        // list.
        return stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).nonEmptyStream().toList();
    }

    // A record clicked onto the cover goes in.
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        // getRecords gives an unmodifiable list, so a copy is needed before adding.
        List<ItemStack> records = new ArrayList<>(getRecords(stack));
        if (action != ClickAction.PRIMARY || !(other.getItem() instanceof EtchedMusicDiscItem || other.has(DataComponents.JUKEBOX_PLAYABLE))) {
            return false;
        }
        // split(1) takes one item off the cursor stack, and the new component replaces the old one
        // whole.
        records.add(other.split(1));
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(records));
        return true;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return LocalRecordPlayback.insert(context);
    }
}
