/*
 * Poses a target body by adding sinusoidal swings to a base body's arm and leg angles, one full
 * cycle per unit of progress, with the right side half a cycle behind the left. computeSingleAmp
 * fills the shared amp array for one side, so each fill must be copied out before the next.
 */
package agc.vhf.motion;

import agc.vhf.bodypart.BodyMovement;
import agc.vhf.bodypart.HumanBody;

public class WalkMovement extends BodyMovement {
	float stride = 1f;

	public WalkMovement() { }

	public WalkMovement(float stride) { 
		this.stride = stride;
	}

	public void apply(float progress) {
		basicMovement(progress, stride);
	}

	/**
	 * Rows are shoulder, elbow, wrist, thigh and knee, as used below. The columns are forward
	 * amplitude, backward amplitude and phase offset in cycles.
	 */
	private static final float[][] angleTable = {
		{ 30, -35, -0.05f },
		{ 25, -10, 0 },
		{ 20, 0, 0 },
		{ 33, -25,  0.5f },
		{ 0, -55, 0.75f },
	};

	private float amp[] = new float[angleTable.length];

	public void basicMovement(float progress, float stride) {
		// setTarget must be called before apply.
		if (target == null)
			throw new RuntimeException("target has not been set!");

		computeSingleAmp(progress, stride);
		///////// LEFT //////////
		target.leftShoulderAngle = baseBody.leftShoulderAngle + amp[0];
		target.leftElbowAngle    = baseBody.leftElbowAngle + amp[1];
		target.leftWristAngle    = baseBody.leftWristAngle + amp[2];
		target.leftThighAngle    = baseBody.leftThighAngle + amp[3];
		target.leftKneeAngle     = baseBody.leftKneeAngle + amp[4];

		computeSingleAmp(progress + 0.5f, stride);
		///////// RIGHT //////////
		target.rightShoulderAngle = baseBody.rightShoulderAngle + amp[0];
		target.rightElbowAngle    = baseBody.rightElbowAngle + amp[1];
		target.rightWristAngle    = baseBody.rightWristAngle + amp[2];
		target.rightThighAngle    = baseBody.rightThighAngle + amp[3];
		target.rightKneeAngle     = baseBody.rightKneeAngle + amp[4];

		target.rightShoulderUpAngle = 0;
		target.leftShoulderUpAngle = 0;
	}

	private void computeSingleAmp(float progress, float stride) {
		for (int i=0; i < angleTable.length; i++) {
			float sinus = (float) Math.sin((float)
				((progress - angleTable[i][2]) * Math.PI * 2));
			if (sinus > 0f)
				amp[i] = angleTable[i][0] * sinus * stride;
			else amp[i] = -angleTable[i][1] * sinus * stride;
		}
	}

	public void setTarget(HumanBody target) {
		super.setTarget(target);
	}
}
