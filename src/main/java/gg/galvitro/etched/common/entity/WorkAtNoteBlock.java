/*
 * Villager work behaviour that, on using its workstation, fires a note block event at its
 * remembered job site.
 */
package gg.galvitro.etched.common.entity;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.WorkAtPoi;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;

// A bard at its job site plays the note block there.
public class WorkAtNoteBlock extends WorkAtPoi {

    @Override
    protected void useWorkstation(ServerLevel level, Villager villager) {
        // The job site is checked to still be a note block, so a replaced block gets no event.
        villager.getBrain().getMemory(MemoryModuleType.JOB_SITE)
                .map(GlobalPos::pos)
                .filter(pos -> level.getBlockState(pos).is(Blocks.NOTE_BLOCK))
                .ifPresent(pos -> level.blockEvent(pos, Blocks.NOTE_BLOCK, 0, 0));
    }
}
