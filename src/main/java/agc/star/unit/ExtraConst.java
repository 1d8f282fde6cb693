/*
 * A construction component drawn in light gray that can be rotated and scaled, and that rests on
 * whatever ground field lies under it. Its shape data takes the "const" path and a foreground
 * color that the "extbldColor" setting can override.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import com.lanlaren.pub.modeling.DrawObject3D;

import java.awt.Color;
import java.awt.Component;
import java.util.Properties;

import std.basic.Preferences;
import std.geo.Mus;

public class ExtraConst extends ConstructionComponent {
	static final long serialVersionUID= 134821963920338935l;
	public ExtraConst() {
		fillColor= Color.lightGray;
		sizeIndicator= true;
	}
	public String getComponentName() {
		return "const";
	}
	Color extbldColor= Color.white;
	public Mus getMus() {
		Mus mus= super.getMus();
		mus.pathname= "const";
		mus.foreground=	extbldColor;
		return mus;
	}
	public boolean isRotatable() { return true; }
	public boolean isScalable() { return true; }
	public void loadSettingsFrom(Properties p) {
		super.loadSettingsFrom(p);
		extbldColor=	Preferences.getColor(p, "extbldColor", extbldColor);
	}
	/**
	 * Scans only the components after idx. The first overlapping AbstractGroundField whose z size
	 * is at least MINIMUM_ZSIZE lifts this component to that field's top. For example, a field at
	 * zpos 0 with zsize 0.5 gives zpos 0.5. If no component matches, the component sits at 0.
	 */
	public void updateZpos(Component[] comps, int idx) {
		for(int i= idx+1; i < comps.length; i++) {
			if (comps[i] instanceof DrawObject3D) {
				if (overlays(comps[i],0)) {
					DrawObject3D d= (DrawObject3D)comps[i];
					if (d.getZsize() >= Component3D.MINIMUM_ZSIZE) {
						if (d instanceof AbstractGroundField) {
							setZpos(d.getZpos()+d.getZsize());
							return;
						}
					}
				}
			}
		}
		setZpos(0);
	}
}
