/*
 * Walks like its parent but eases in before startStage and out after endStage. Within a stage,
 * limb swing is scaled by how far into the stage progress is, and position follows a quadratic
 * that meets the linear middle with matching position and speed.
 */
package agc.vhf.motion;

import std.basic.Vector3;

public class StartEndWalk extends DirectedWalk {
	float startStage, endStage;

	public StartEndWalk(Vector3 start, Vector3 end,
		 float numStrides, float startStage, float endStage) 
	{
		super(start, end, numStrides);
		this.startStage = startStage;
		this.endStage = endStage;
	}

	public void apply(float progress) {
		float realProg = progress * numStrides;
		if (startStage > 0f && progress < startStage) {
			float prog = progress / startStage;
			// With startStage 0.3, progress 0 gives 0.15 and progress 0.3 gives 0.3.
			float distance = progress*progress/2 / startStage + startStage/2;
			basicMovement(realProg, prog);
			setPosition(distance);
		}
		else if (endStage < 1f && progress > endStage) {
			float oppa = 1f - progress;
			float oppaEnd = 1f - endStage;
			float prog = oppa / oppaEnd;
			float distance = oppa*oppa/2/oppaEnd + oppaEnd/2;
			basicMovement(realProg, prog);
			setPosition(1 - distance);
		}
		else super.apply(progress);
	}
}
