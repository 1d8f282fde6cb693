/*
 * Fixed-shape building unit that stacks on an overlapping tall component and carries "wall fat"
 * strips on its left and right sides unless another unit touches that side. updateZpos sets the
 * base height and floor number, then recomputes the strip flags for this unit and its neighbours.
 * print draws the flagged strips, and the 3D solids are widened by wallFatSize on flagged sides.
 * updatePixelsFromReals keeps the strips' pixel width in step with wallFatSize.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import std.geo.Mh3;

public abstract class ConstructionUnit extends ConstructionComponent {

	protected Color wallFatColor = Color.pink;

	/**
	 * Set per side by updateZpos; a flag is cleared when a neighbouring unit's facing third
	 * overlaps the strip.
	 */
	protected boolean wallFatL, wallFatR; 

	protected int wallFatPixelSize;
	/**
	 * wallFatSize is in model units and converted to wallFatPixelSize for drawing; floor1ZDown and
	 * baseOffset lower parts of the ground-floor solid.
	 */
	protected double floor1ZDown, wallFatSize;
	protected double baseOffset;
		
	public ConstructionUnit() {
		super();
	}

	public boolean isReshapable() {return false;}
	public boolean isRotatable() {return false;}
	public boolean isScalable() {return false;}

	public void updatePixelsFromReals(ScreenScale ss) {
		super.updatePixelsFromReals(ss);
		// Converts the model width to pixels at the unit's x position.
		wallFatPixelSize = ss.toPixelXSize(getBounds2D().x, wallFatSize);
	}

	/**
	 * Flags are added before and after multiplying by 123, so the two sides weigh differently:
	 * with a base of 0, left only gives 56211 and right only gives 457.
	 */
	public long getChecksum() {
		long v = super.getChecksum();
		if(wallFatL) v+=457;
		v *= 123;
		if(wallFatR) v+=457;
		return v;
	}

	/**
	 * Searches only the entries after idx, so the order of cs decides which component supports
	 * which. The first overlapping one with real height becomes the base, and floor numbering
	 * continues only from another ConstructionUnit's top floor. Units without real height sit at
	 * 0.
	 */
	void _updateZpos(Component[] cs, int idx){
		if (zsize < Component3D.MINIMUM_ZSIZE){
				setZpos(0);
				return;
		}

		for(int i=idx+1; i< cs.length; i++){
			if(!( (cs[i] instanceof DrawObject3D)))continue;
			if (overlays(cs[i], 0)){
				DrawObject3D ref = (DrawObject3D)cs[i];
				if (ref.getZsize() >= Component3D.MINIMUM_ZSIZE){
					setZpos(ref.getZpos() + ref.getZsize());
					if (ref instanceof ConstructionUnit)
						baseFloor = ((ConstructionComponent)ref).getTopFloor()+1;
					else
						baseFloor = 1;
				return;
				}
			}
		}
		setZpos(0);
		baseFloor = 1;
	}
	public void updateZpos(Component[] cs, int idx){
		_updateZpos(cs,idx);
		// Only ground-floor units get baseOffset added to the computed height.
		if (getBaseFloor() == 1)
			zpos += baseOffset;
		Dimension d = getSize();
		if(d.width < 3 || d.height < 3)return;

		Rectangle tmpb = null;
		Rectangle tmpr = null;
		// Each call resets only this unit's flags; neighbours' flags are only ever cleared here.
		wallFatL = true;
		wallFatR = true;
		for(int i=0; i< cs.length; i++){
			if(i == idx) continue;
			if(!(cs[i] instanceof ConstructionUnit)) continue;

			// Strips are built only once another unit is found, and the left strip is inset 2
			// pixels at the top and bottom before testing.
			if(tmpb == null){
				tmpb = getWallFatBoundsL();
				tmpb.y += 2;
				tmpb.height -= 4;
			}
			if(tmpr == null){
				tmpr = getWallFatBoundsR();
				tmpr.y -= 2;
				tmpr.height -= 4;
			}
			Rectangle cb = cs[i].getBounds();
			// Only the other unit's outer thirds are tested: for width 30 they are x..x+10 and
			// x+20..x+30, and integer division leaves the middle slightly wider.
			Rectangle c1 = new Rectangle(cb.x, cb.y, cb.width/3, cb.height);
			Rectangle cr = new Rectangle(cb.x+cb.width-cb.width/3,
				cb.y, cb.width/3, cb.height);
			if(cr.intersects(tmpb)){
				wallFatL = false;
				((ConstructionUnit)cs[i]).wallFatR = false;
			}
			if(c1.intersects(tmpr)){
				wallFatR = false;
				((ConstructionUnit)cs[i]).wallFatL = false;
			}
		}
	}

	/**
	 * Painting reuses the print path with the unit's own size as bounds.
	 */
	public void paint(Graphics g2) {
		Dimension d = getSize();
		Rectangle b = new Rectangle(0, 0, d.width, d.height);
		print(g2, b);
	}


	public void print(Graphics g, Rectangle rb) {
		super.print(g,rb);
		if (wallFatL == false &&  wallFatR == false) return;
		Rectangle b = getBounds();

		Rectangle rect;
		// The left strip lies outside the bounds, so x is first moved to its right edge, the size
		// is scaled, and x is then moved back by the scaled width. Example: bounds at x 100 with
		// width 50, a strip of width 5 at x 95 and a print width of 100 give x 100, width 10, then
		// rb.x - 10.
		if(wallFatL){
			rect = getWallFatBoundsL();
			rect.x += rect.width;
			rect.width = rect.width * rb.width /b.width;
			rect.height = rect.height * rb.height /b.height;
			rect.x += -b.x + rb.x;
			rect.y += -b.y + rb.y;
			rect.x -= rect.width;
			g.setColor(wallFatColor);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			g.setColor(Color.black);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		}
		if(wallFatR){
			rect = getWallFatBoundsR();
			rect.width = rect.width * rb.width /b.width;
			rect.height = rect.height * rb.height /b.height;
			rect.x += -b.x + rb.x;
			rect.y += -b.y + rb.y;
			g.setColor(wallFatColor);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			g.setColor(Color.black);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		}
	}

	protected Rectangle getWallFatBoundsL(){
		Rectangle b = getBounds();
		int wallFatSize = wallFatPixelSize;
		// Strips are never narrower than 3 pixels, even when the scaled size rounds smaller.
		if(wallFatSize < 3) wallFatSize = 3;
		return new Rectangle(b.x - wallFatSize, b.y, wallFatSize, b.height);
	}

	protected Rectangle getWallFatBoundsR(){
		Rectangle b = getBounds();
		int wallFatSize = wallFatPixelSize;
		if(wallFatSize < 3) wallFatSize = 3;
		return new Rectangle(b.x + b.width, b.y, wallFatSize, b.height);
	}


	/**
	 * Above the ground floor the solid is a prism whose first npoints vertices are at zpos and
	 * next npoints at zpos + zsize, under one index list. Vertices 0 and 1 move left and 2 and 3
	 * right, which assumes the footprint lists its left side first; y is negated into model
	 * orientation.
	 */
	protected Mh3 getMh3Solid(){
		if(getBaseFloor() <= 1) return getMh3SolidWithBase();

		double coords[][] = new double[rpolygon.npoints * 2][3];

		int indices[][] = new int[1][rpolygon.npoints * 2];

		for(int i=0;i < rpolygon.npoints ;i++){
			double xpos = rpolygon.xpoints[i];
			double ypos = -rpolygon.ypoints[i];

			if(wallFatL && (i==0 || i==1)){ 
				xpos -= wallFatSize;
			}
			if(wallFatR && (i==2 || i==3)){ 
				xpos += wallFatSize;
			}

			coords[i][0] = xpos;
			coords[i][1] = ypos;
			coords[i][2] = zpos;
			indices[0][i] = i;

			coords[i + rpolygon.npoints][0] = xpos;
			coords[i + rpolygon.npoints][1] = ypos;
			coords[i + rpolygon.npoints][2] = zpos + zsize;
			indices[0][i + rpolygon.npoints] = i + rpolygon.npoints;
		}
		Mh3 mh = new Mh3(coords, indices);
		mh.pathname = getComponentName();
		return mh;
	}

	/**
	 * The ground floor adds a third ring at zpos - baseOffset, while the bottom ring drops to zpos
	 * - floor1ZDown. The second index list pairs the third ring with the bottom ring.
	 */
	protected Mh3 getMh3SolidWithBase(){
		double coords[][] = new double[rpolygon.npoints * 3][3];

		int indices[][] = new int[2][rpolygon.npoints * 2];

		for(int i=0;i < rpolygon.npoints ;i++){
			double xpos = rpolygon.xpoints[i];
			double ypos = -rpolygon.ypoints[i];
			if(wallFatL && (i==0 || i==1)){ 
				xpos -= wallFatSize;
			}
			if(wallFatR && (i==2 || i==3)){ 
				xpos += wallFatSize;
			}

			coords[i][0] = xpos;
			coords[i][1] = ypos;
			coords[i][2] = zpos - floor1ZDown;
			indices[0][i] = i;

			coords[i + rpolygon.npoints][0] = xpos;
			coords[i + rpolygon.npoints][1] = ypos;
			coords[i + rpolygon.npoints][2] = zpos + zsize;
			indices[0][i + rpolygon.npoints] = i + rpolygon.npoints;

			coords[i + rpolygon.npoints*2][0] = xpos;
			coords[i + rpolygon.npoints*2][1] = ypos;
			coords[i + rpolygon.npoints*2][2] = zpos - baseOffset;
			indices[1][i] = i + rpolygon.npoints *2;
			indices[1][i + rpolygon.npoints] =i ;
		}
		Mh3 mh = new Mh3(coords, indices);
		mh.pathname = getComponentName();
		return mh;
	}

}
