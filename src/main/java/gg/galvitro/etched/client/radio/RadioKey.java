/*
 * Names a radio by dimension plus block position; two keys are equal only when both match.
 */
package gg.galvitro.etched.client.radio;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record RadioKey(ResourceKey<Level> dimension, BlockPos pos) {
}
