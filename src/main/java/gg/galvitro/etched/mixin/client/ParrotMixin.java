/*
 * Makes parrots dance to this mod's music sources. The wrapped block test in `aiStep` lets blocks
 * in a tag count as jukeboxes. A hook at the end of `aiStep` sets the dance flag on the client
 * while a boombox plays close by.
 */
package gg.galvitro.etched.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import gg.galvitro.etched.client.BoomboxPlayback;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Parrot.class)
public abstract class ParrotMixin {

    /**
     * Membership of `etched:audio_providers` comes from tag data, so blocks can be added to it
     * without code changes.
     */
    @Unique
    private static final TagKey<Block> etched$audioProviders = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("etched", "audio_providers"));

    @Shadow
    private boolean partyParrot;

    // Wherever Parrot#aiStep checks for a jukebox block, any block in the
    // `etched:audio_providers` tag is accepted as well.
    @WrapOperation(
            method = "aiStep",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;is(Lnet/minecraft/world/level/block/Block;)Z")
    )
    private boolean etched$recognizeAudioProviders(BlockState state, Block block, Operation<Boolean> original) {
        // The tag is only checked when vanilla asked about `JUKEBOX`, so every other block test in
        // `aiStep` keeps its original result. For example, a tagged block makes `is(JUKEBOX)`
        // return true even though the original call returned false.
        return original.call(state, block) || (block == Blocks.JUKEBOX && state.is(etched$audioProviders));
    }

    // Boombox playback has no jukebox block, so nearby parrots are flagged as dancing on the
    // client while it plays.
    @Inject(method = "aiStep", at = @At("TAIL"))
    private void etched$danceToMovingRecords(CallbackInfo callback) {
        // The double cast is needed because the mixin class is not statically typed as `Parrot`.
        Parrot parrot = (Parrot) (Object) this;
        if (parrot.level().isClientSide && BoomboxPlayback.isPlayingNear(parrot)) {
            // This hook only ever sets the flag to true and never clears it.
            this.partyParrot = true;
        }
    }
}
