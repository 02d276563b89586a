/*
 * Raises a living player's arm above the head while a boombox plays from the hand on that arm, and
 * stops the attack swing from moving it. Each arm hook turns the model arm into an interaction
 * hand and compares it with `BoomboxPlayback.playingHand`. On a match it sets the pose and cancels
 * vanilla posing for that arm.
 */
package gg.galvitro.etched.mixin.client;

import gg.galvitro.etched.client.BoomboxPlayback;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
abstract class BoomboxArmPoseMixin {

    @Shadow
    @Final
    public ModelPart rightArm;

    @Shadow
    @Final
    public ModelPart leftArm;

    @Inject(method = "poseRightArm", at = @At("HEAD"), cancellable = true)
    private void etched$poseRightArm(LivingEntity owner, CallbackInfo ci) {
        etched$poseBoombox(owner, HumanoidArm.RIGHT, this.rightArm, ci);
    }

    @Inject(method = "poseLeftArm", at = @At("HEAD"), cancellable = true)
    private void etched$poseLeftArm(LivingEntity owner, CallbackInfo ci) {
        etched$poseBoombox(owner, HumanoidArm.LEFT, this.leftArm, ci);
    }

    @Unique
    private static void etched$poseBoombox(LivingEntity owner, HumanoidArm arm, ModelPart part, CallbackInfo ci) {
        if (!(owner instanceof Player) || !owner.isAlive())
            return;

        // The player's main arm decides the hand, so for a left-handed player the right arm maps
        // to OFF_HAND.
        InteractionHand hand = arm == owner.getMainArm() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (hand != BoomboxPlayback.playingHand(owner))
            return;

        // An xRot of pi turns the hanging arm to point up. The zRot of ±0.610865 rad (about 35
        // degrees) is mirrored between the two sides.
        part.xRot = (float) Math.PI;
        part.yRot = 0.0F;
        part.zRot = arm == HumanoidArm.RIGHT ? -0.610865F : 0.610865F;
        // Cancelling stops vanilla's held-item pose for this arm from overwriting the pose set
        // above.
        ci.cancel();
    }

    /**
     * Runs just after the first xRot write in `setupAttackAnimation`. Cancelling there skips the
     * rest of the swing when the swinging hand is the playing hand and the owner is alive, so the
     * raised arm stays in place.
     */
    @Inject(
            method = "setupAttackAnimation",
            at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD, ordinal = 0, shift = At.Shift.AFTER, target = "Lnet/minecraft/client/model/geom/ModelPart;xRot:F"),
            cancellable = true
    )
    private void etched$keepBoomboxOnShoulder(LivingEntity owner, float age, CallbackInfo ci) {
        InteractionHand hand = BoomboxPlayback.playingHand(owner);
        if (hand != null && hand == owner.swingingArm && owner.isAlive())
            ci.cancel();
    }
}
