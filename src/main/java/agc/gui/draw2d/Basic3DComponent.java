package agc.gui.draw2d;

import com.lanlaren.pub.modeling.DrawObject3D;

import java.awt.Color;
import java.awt.Component;
import java.util.Properties;

import std.basic.Preferences;
import std.geo.Mus;

public class Basic3DComponent
extends Component3D
{

    /**
     * Only this color is read from the settings and used as the model foreground; the fill color
     * is set in the constructor.
     */
    Color extbldColor;

    public Basic3DComponent() {
	super();
	extbldColor = Color.white;
	fillColor = Color.lightGray;
	sizeIndicator = true;
    }

    public boolean isRotatable() { return true; }
    public boolean isScalable() { return true; }

    public String getComponentName() { return "basecomp"; }

    public Mus getMus() {
        Mus mus = super.getMus();
        mus.pathname = "const";
	mus.foreground = extbldColor;
	return mus;
    } 

    // override from Component3D
    public void loadSettingsFrom(Properties props) {
	super.loadSettingsFrom(props);
        extbldColor = Preferences.getColor(props, "extbldColor", extbldColor);
    }

    /**
     * Simple update. Place this object on top of the first following
     * 3D object that this one overlaps and that is not flat,
     * otherwise put it at zpos 0.
     */
    public void updateZpos(Component[] comps, int thisIdx) {
	// Only components after this one in the array are tested, and the first overlapping one that
	// is not flat wins.
	for (int i = thisIdx+1; i < comps.length; i++) {
	    if (comps[i] instanceof DrawObject3D) {
		// Note: overlaps checks for tolerance 0
		if (overlays(comps[i], 0)) {
		    DrawObject3D doc3D = (DrawObject3D)comps[i];
		    // Components with a height below MINIMUM_ZSIZE count as flat and are skipped, so this
		    // one may rest on a lower object further on.
		    if (doc3D.getZsize() >= MINIMUM_ZSIZE) {
			setZpos(doc3D.getZpos() + doc3D.getZsize());
			return;
		    }
		}
	    }
	}
	// No overlapping non-flat component was found, so this one is placed on the ground.
	setZpos(0);
    }
}
