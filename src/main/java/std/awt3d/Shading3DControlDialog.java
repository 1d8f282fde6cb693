/*
 * Extends the wire-control dialog with a shading control at its north edge, then re-packs so the
 * dialog fits the added component.
 */
package std.awt3d;

/**
 * Dialog for shading control.
 */


public class Shading3DControlDialog extends Wire3DControlDialog {
	private Shading3DControl shadingControl;
	
	public Shading3DControlDialog (Shading3DBox box) {
		super(box);
		shadingControl = new Shading3DControl(box);
		add("North",shadingControl);
		pack();
	}
}
