// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.*;

public final class SoundEvents {
	public static final SoundEvent NOTE_BLOCK_HARP = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.note_block.harp"));
}
