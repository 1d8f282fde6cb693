/*
 * Abstract animation step bound to one HumanBody; setTarget also stores a clone of it as the
 * reference pose for apply.
 */
package agc.vhf.bodypart;

public abstract class BodyMovement {
	protected HumanBody target;
	protected HumanBody baseBody;

	public HumanBody getBaseBody() {
		return baseBody;
	}

	public HumanBody getTarget() {
		return target;
	}

	public void setTarget(HumanBody b) {
		target = b;
		baseBody = (HumanBody) target.clone();
	}

	public abstract void apply(float t);

}
