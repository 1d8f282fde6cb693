/*
 * Draws one side of the room model as a gray face, scaled to fit this panel, with one rectangle
 * per assigned unit placed from that unit's fractional coordinates. The selected unit index,
 * curUnit, is passed on to the owning window's SideInfoBox through setSelected. Adding, deleting,
 * zooming and showing all force repositionModel(true), which resizes the face and rebuilds the
 * unit rectangles. paint calls it unforced, and the call returns early when the face bounds have
 * not changed.
 */
package agc.prepost.roommodel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

class ModelSideBox extends Panel {

	private BoxroomModel boxroomModel;
	private byte orientation;

	private Panel baseRect;
	private Rectangle lastRect;
	private UnitRect[] unitRect;
	/**
	 * The index of the selected unit, or -1 when the wall itself is selected.
	 */
	private int curUnit =-1;

	/**
	 * Scale of the face against the panel's longer side. zoomIn and zoomOut multiply or divide it
	 * by about the square root of two, so two steps double the linear size.
	 */
	private float DispRatio = 0.25f;

	private SideWindow parent;

	
	public static final float deltaValX = 0.025f;
	public static final float deltaValY = 0.05f;

	ModelSideBox(SideWindow arent, int rientation, BoxroomModel mode) {
		parent = arent;
		orientation = (byte)rientation;
		boxroomModel = mode;
		setLayout(null);
		resize(300, 150);
		setBackground(Color.white);
		
		baseRect = new Panel();
		baseRect.setBackground(Color.lightGray);
		baseRect.setLayout(null);
		add(baseRect);

		// One reusable rectangle per unit slot, 16 in all, indexed by the unit's position in the
		// side's assigned-unit array.
		unitRect = new UnitRect[16];
		
		for (int cnt = 0; cnt < unitRect.length; cnt++) {
			unitRect[cnt] = new UnitRect(cnt, this);
		}
	}

	public void addNewUnit()
	{
		// The new unit is centered on the face at half its width and height, in face fractions,
		// and the returned index picks its rectangle.
		int ucnt = boxroomModel.boxroomSide[orientation].addNewUnit(0.25f,0.25f,0.5f,0.5f);
		setSelected(ucnt);
		unitRect[ucnt].select();
		repositionModel(true);
	}
	
	public void delCurUnit() {
		if (curUnit != -1) {
			boxroomModel.boxroomSide[orientation].delUnit(curUnit);
			// Clearing the selection also deselects the old rectangle, because setSelected still
			// treats the deleted index as current.
			setSelected(-1);
			repositionModel(true);
		}
	}

	public boolean mouseDown(Event evt, int x, int y) {
		// Only clicks on the gray face or the white background clear the selection; clicks on a
		// unit rectangle are left unhandled here.
		if ((evt.target != baseRect)&&(evt.target != this) )
			return false;
		setSelected(-1);
		return true;
	}

	public void paint(Graphics g) {
		repositionModel(false);

		int siw = size().width;
		int sih = size().height;
		g.clipRect(0, 0, siw, sih);
		// Shrinking by one keeps the bevel lines on the last visible pixel row and column.
		siw--;
		sih--;
		g.setColor(Color.black);		
		g.drawLine(0, 0, siw, 0);
		g.drawLine(siw, 0, siw, sih);
		g.setColor(Color.lightGray);
		g.drawLine(0, 0, 0, sih);
		g.drawLine(0, sih, siw, sih);
	}

	public void redraw() {
		parent.sideInfoBox.showShapeValues();
	}


	void repositionModel(boolean forcedReposition) {

		Dimension d = size();
		int X = d.width/2;
		int Y = d.height/2;
		// Scales from the longer side. For example, a 300x150 panel with DispRatio 0.25 and a face
		// as wide as the model dimension gives dspx 75, so the face spans x 75 to 225 around
		// center 150.
		int logicalSideLen = (d.width < d.height) ? d.height : d.width;
		BoxFace sideFace = boxroomModel.boxroomSide[orientation].getFace();
		float fdiv = boxroomModel.getDimension();
		int dspx = (int)(DispRatio * sideFace.width /fdiv * logicalSideLen);
		int dspy = (int)(DispRatio * sideFace.height/fdiv * logicalSideLen);

		int left = X - dspx;
		int right = left + 2 * dspx;
		int bottom = Y + dspy;
		int top = bottom - 2 * dspy;
		
		// Unforced calls from paint return early when the bounds match lastRect, so repainting
		// does not rebuild the unit rectangles.
		if (!forcedReposition)
			if ((lastRect != null)&&
				(lastRect.x == left)&&(lastRect.y == top)&&
				(lastRect.width == 2 * dspx)&&
				(lastRect.height == 2 * dspy))
				{
					return;
				}
		lastRect = new Rectangle(left, top, 2 * dspx, 2 * dspy);
		baseRect.reshape(left, top, 2 * dspx, 2 * dspy);
		repositionUnits(dspx,dspy);
	}

	private void repositionUnits(int dspx, int dspy) {
		// Children are removed and added again, so deleted units disappear and the remaining ones
		// take the rectangles that match their new indices.
		baseRect.removeAll();
		AssignedUnit[] unit = boxroomModel.boxroomSide[orientation].getAssignedUnits();
		if (unit != null) {
			for (int cnt = 0; cnt < unit.length; cnt++) {
				AssignedUnit u = unit[cnt];
				int	uw = (int)(u.width  * dspx * 2);
				int	uh = (int)(u.height * dspy * 2);
				int	ux = (int)(u.x * dspx * 2);
				// Unit y counts up from the face's bottom while AWT y counts down, so it is
				// flipped. With a face 80 high, y 0.25 and height 0.5 give uh 40 and uy 80 - 20 -
				// 40 = 20.
				int	uy = dspy * 2 - (int)(u.y * dspy * 2) - uh;

				baseRect.add(unitRect[cnt]);
				unitRect[cnt].reshape(ux, uy, uw, uh);
			}
		}
	}

	public void setSelected(int unitcnt) {
		// The previous rectangle is deselected only when a different unit is chosen; -1 selects
		// the wall.
		if ((curUnit != -1)
			&&(unitcnt != curUnit))
			unitRect[curUnit].deselect();
		curUnit = unitcnt;
		parent.sideInfoBox.setSelected(curUnit);
	}

	public void setUnitValues(int id,float newx,float newy, float newwidth, float newheight ) {
		AssignedUnit[] unit = boxroomModel.boxroomSide[orientation].getAssignedUnits();
		if ((unit != null) && (unit.length > id))
		{
				// Values snap to a grid of 0.025 horizontally and 0.05 vertically, e.g. newx 0.137
				// becomes round(5.48) * 0.025 = 0.125. An id past the end of the array is ignored.
				unit[id].x = (float)Math.round(newx/deltaValX)*deltaValX;
				unit[id].y = (float)Math.round(newy/deltaValY)*deltaValY;
				unit[id].width = (float)Math.round(newwidth/deltaValX)*deltaValX;
				unit[id].height = (float)Math.round(newheight/deltaValY)*deltaValY;
		}
	}

	public void show() {
		super.show();
		repositionModel(true);
	}

	public void zoomIn() {
		DispRatio = (float)(DispRatio * 1.41421356);
		repositionModel(true);
	}

	public void zoomOut() {
		DispRatio = (float)(DispRatio / 1.41421356);
		repositionModel(true);
	}

}
