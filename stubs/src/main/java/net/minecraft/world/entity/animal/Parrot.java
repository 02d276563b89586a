// Stand-in for Minecraft's Parrot.
package net.minecraft.world.entity.animal;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Parrot extends LivingEntity {
	private boolean partyParrot;
	private BlockPos jukebox;
	public Parrot(EntityType<? extends Parrot> type, Level level) { super(type, level); }
	/**
	 * Unlike Minecraft's, runs only the jukebox check, no other step.
	 */
	public void aiStep() {
		if (jukebox == null || !jukebox.closerToCenterThan(position(), 3.46) || !this.level().getBlockState(jukebox).is(Blocks.JUKEBOX)) {
			partyParrot = false;
			jukebox = null;
		}
	}
	public void setRecordPlayingNearby(BlockPos pos, boolean playing) {
		jukebox = pos;
		partyParrot = playing;
	}
	public boolean isPartyParrot() { return partyParrot; }
}
