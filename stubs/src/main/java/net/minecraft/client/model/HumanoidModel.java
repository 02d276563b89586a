// Stand-in for Minecraft's HumanoidModel: how the arms are posed, shaped as BoomboxArmPoseMixin targets it.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.*;

public class HumanoidModel<T extends LivingEntity> {
	public final ModelPart rightArm = new ModelPart(), leftArm = new ModelPart();
	public float attackTime;
	/**
	 * Poses only the arms, at fixed angles; Minecraft also poses the head, body and legs.
	 */
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		rightArm.zRot = leftArm.zRot = 0.0F;
		poseRightArm(entity);
		poseLeftArm(entity);
		setupAttackAnimation(entity, ageInTicks);
	}
	private void poseRightArm(T entity) { rightArm.xRot = -0.1F; }
	private void poseLeftArm(T entity) { leftArm.xRot = -0.1F; }
	protected void setupAttackAnimation(T entity, float ageInTicks) {
		float swing = (float) Math.sin(attackTime * Math.PI);
		leftArm.xRot += swing * 0.2F;
		rightArm.xRot -= swing * 1.2F;
		rightArm.zRot += swing * 0.4F;
	}
}
