/*
 * Lets callers reach two private parts of `LevelRenderer`: its map of playing jukebox sounds keyed
 * by block position, and its method that tells entities near a position whether music is playing.
 */
package gg.galvitro.etched.mixin.client;

import java.util.Map;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LevelRenderer.class)
public interface LevelRendererAccessor {

    @Invoker("notifyNearbyEntities")
    void etched$notifyNearbyEntities(Level level, BlockPos pos, boolean isPlaying);

    @Accessor("playingJukeboxSongs")
    Map<BlockPos, SoundInstance> etched$playingJukeboxSongs();
}
