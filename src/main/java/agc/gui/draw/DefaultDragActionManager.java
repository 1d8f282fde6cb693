/*
 * Turns mouse and key events on a container into selecting, moving, resizing, vertex editing,
 * rotating and scaling of its child components. It also paints those children with selection
 * handles. A mouse press picks the topmost hit child, decides a drag action from where the point
 * falls on its bounds, updates the selection and snapshots the selected bounds. Each drag then
 * reshapes the first selected child from that snapshot and shifts the others by the same change,
 * or stretches a selection rectangle over empty space. Release reorders children, finalises bounds
 * and records undo through a DrawPanel target. The selectedComponents vector is shared by every
 * step, and paint and print draw the target's children here.
 */
package agc.gui.draw;

import agc.gui.compo.ContainerPrintManager;
import agc.gui.compo.PrintableComponent;

import com.lanlaren.pub.modeling.BackgroundDrawer;
import com.lanlaren.pub.modeling.DragActionManager;
import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.DrawObject;
import com.lanlaren.pub.modeling.DrawObject2D;
import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.modeling.Point2D;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.VertexEditable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import std.basic.D;

/**
 * Handles dragging of DrawComponent and its descendants.
 */
public class DefaultDragActionManager
		implements DragActionManager,
		MouseListener, MouseMotionListener, KeyListener
		, PrintableComponent {

	private static final boolean debug = false;

	/**
	 * Modes for rotateComponents and enlargeComponents. GROUPED turns or scales about the common
	 * centre of the selection, while EACH calls the single-object rotate or scale with no shared
	 * centre.
	 */
	public final static int GROUPED = 0;
	public final static int EACH = 1;
	/**
	 * Side of the square pick area. getComponentAt tests a 5x5 square centred on the point (half =
	 * 5 / 2 = 2), and determinDragActionFor treats points within 2 pixels of an edge as on a
	 * handle.
	 */
	protected static int handlePickSize = 5;

	/**
	 * xControl and yControl decide whether drags and handles act along each axis. The setters tie
	 * xSelect and ySelect to the same value, and these limit rectangle selection to containment on
	 * the enabled axes.
	 */
	protected boolean xControl = true;
	protected boolean yControl = true;
	protected boolean xSelect = true;
	protected boolean ySelect = true;
	/**
	 * When true, each child is painted into its own Graphics clipped to its bounds instead of into
	 * a translated shared Graphics.
	 */
	protected boolean clippedPaint = false;

	protected int handleSize = 5;
	/**
	 * When set, drawHandles also draws the edge-centre handles besides the four corners.
	 */
	protected boolean fullHandleFlag = false;
	protected Color handleColor = Color.black;
	protected BackgroundDrawer backgroundDrawer;

	protected Container target;
	protected DragSnapper dragSnapper;

	/**
	 * Inner margins in pixels that moveComponents keeps the dragged reference component inside.
	 */
	protected int hMargin = 2;
	protected int vMargin = 2;

	/**
	 * Passed as is to DrawObject.getPopupMenu to choose a context menu.
	 */
	protected String OperationMode = null;

	/**
	 * Current selection in selection order. Element 0 is the reference component whose drag result
	 * every other selected component follows.
	 */
	protected Vector selectedComponents = new Vector();
	/**
	 * Bounds of selectedComponents taken at each mouse press, index for index. moveComponents
	 * reads element 0 of both vectors, so they must be filled in the same order.
	 */
	protected Vector selectedComponentsBaseBounds = new Vector();

	// used to display a rectangle to show selected area.
	protected Rectangle selectionRectangle;

	// variables used for keeping track of mouse movement.
	protected Component currentComponent;
	/**
	 * Press point that drag offsets are measured from. null makes mouseDragged do nothing.
	 */
	protected Point baseMousePosition;
	/**
	 * Component hit by the last press. null means a drag draws a selection rectangle instead of
	 * moving objects.
	 */
	protected Component componentAtMouse;
	/**
	 * A DragActionManager handle constant, or ON_POLVERT or ON_POLEDGE for vertex editing. It
	 * decides how moveComponents and getCursor treat the pointer.
	 */
	protected int currentDragAction;
	/**
	 * True between press and release. mouseMoved skips cursor updates while it is set.
	 */
	protected boolean mousePressing;
	/**
	 * Last cursor applied, so that determinCursorShape calls setCursor and repaint only on a
	 * change.
	 */
	protected Cursor lastCursor;
	// controls the printing.
	protected ContainerPrintManager prman;
	protected PopupMenu defaultPopup;

	/**
	 * Smallest width and height that a resize in moveBounds can produce.
	 */
	private static final int MINIMUM_WIDTH = 4;
	private static final int MINIMUM_HEIGHT = 4;

	// ------ Initialization.
	public DefaultDragActionManager() {
		this(null);
	}

	public DefaultDragActionManager(Container target) {
		setTarget(target);
	}

	/**
	 * A new ContainerPrintManager is created only for a non-null target. It is set to unclipped
	 * printing.
	 */
	public void setTarget(Container target) {
		this.target = target;
		if (target != null) {
			prman = new ContainerPrintManager(target, true);
			prman.setClipped(false);
		}
	}

	/**
	 * Set a default PopupMenu shown when no DrawObject is found.
	 */
	public void setDefaultPopup(PopupMenu popup) {
		this.defaultPopup = popup;
	}

	// ------ Attribute assignments.
	public void setHMargin(int hMargin) {
		this.hMargin = hMargin;
	}

	public void setVMargin(int vMargin) {
		this.vMargin = vMargin;
	}

	/**
	 * The argument is ignored and the shared margin returned.
	 */
	public int getHMargin(int n) {
		return hMargin;
	}

	public int getVMargin(int n) {
		return vMargin;
	}

	public DragSnapper getDragSnapper() {
		return dragSnapper;
	}

	public void setDragSnapper(DragSnapper dragSnapper) {
		this.dragSnapper = dragSnapper;
	}

	public boolean getXControl() {
		return xControl;
	}

	/**
	 * Also sets xSelect, so rectangle selection and drag control on the x axis switch together.
	 */
	public void setXControl(boolean x) {
		xControl = x;
		xSelect = x;
	}

	public boolean getYControl() {
		return yControl;
	}

	public void setYControl(boolean y) {
		yControl = y;
		ySelect = y;
	}

	public void setBackgroundDrawer(BackgroundDrawer drawer) {
		backgroundDrawer = drawer;
	}

	/**
	 * Repaints the target at once so the new painting mode shows.
	 */
	public void setClippedPaint(boolean b) {
		clippedPaint = b;
		target.repaint();
	}

	// ------ Component Selection/Focus management.

	public final int getSelectedComponentCount() {
		return selectedComponents.size();
	}

	public final Component getSelectedComponent(int n) {
		return (Component) selectedComponents.elementAt(n);
	}

	public Component[] getSelectedComponents() {
		Component[] array = new Component[selectedComponents.size()];
		selectedComponents.copyInto(array);
		return array;
	}

	/**
	 * Replaces the whole selection with this one component.
	 */
	public void selectComponent(Component component) {
		if (isUnselectable(component))
			D.bug();

		selectedComponents.removeAllElements();
		selectedComponents.addElement(component);
		target.repaint();
	}

	/**
	 * Toggles membership: an already selected component is removed, otherwise it is appended at
	 * the end.
	 */
	public void addSelectedComponent(Component component) {
		if (isUnselectable(component))
			D.bug();

		if (selectedComponents.contains(component)) {
			selectedComponents.removeElement(component);
		} else {
			selectedComponents.addElement(component);
		}
		target.repaint();
	}

	/**
	 * Selects every child not marked unselectable, in the target's child order.
	 */
	public void selectAllComponents() {
		selectedComponents.removeAllElements();
		Component[] c = target.getComponents();
		for (int i = 0; i < c.length; i++)
			if (!isUnselectable(c[i]))
				selectedComponents.addElement(c[i]);
		target.repaint();
	}

	public void selectComponents(Rectangle area) {
		_selectComponents(area, false);
	}

	public void addSelectedComponents(Rectangle area) {
		_selectComponents(area, true);
	}

	/**
	 * With add false the old selection is cleared first. With add true, components already
	 * selected are skipped so none appears twice.
	 */
	private void _selectComponents(Rectangle area, boolean add) {
		if (!add)
			selectedComponents.removeAllElements();
		Component[] c = target.getComponents();

		for (int i = 0; i < c.length; i++) {
			Component cmp = c[i];
			if (isUnselectable(c[i]))
				continue;
			Rectangle r = cmp.getBounds();
			// A component is taken only when it lies wholly inside area on each axis whose select
			// flag is on. Example: area (0,0,100,100) takes bounds (10,10,50,50) but skips
			// (80,10,30,10), since 80 + 30 = 110 exceeds 100. With xSelect off, only the vertical
			// extents are compared.
			if (xSelect
					&& area.x > r.x)
				continue;
			if (xSelect
					&& (area.x + area.width < r.x + r.width))
				continue;
			if (ySelect
					&& area.y > r.y)
				continue;
			if (ySelect
					&& (area.y + area.height < r.y + r.height))
				continue;
			if (add) {
				// ignore
				if (selectedComponents.contains(cmp))
					continue;
			}
			selectedComponents.addElement(cmp);
		}
		target.repaint();
	}

	public void deselectAllComponents() {
		selectedComponents.removeAllElements();
		target.repaint();
	}

	public void deselectComponent(Component component) {
		selectedComponents.removeElement(component);
		target.repaint();
	}

	/**
	 * Returns the union of all selected bounds, or null when nothing is selected.
	 */
	public Rectangle getSelectedComponentBounds() {
		int n = getSelectedComponentCount();
		Rectangle r = null;
		for (int i = 0; i < n; i++) {
			Component c = getSelectedComponent(i);
			Rectangle cr = c.getBounds();

			if (r != null)
				r = r.union(cr);
			else
				r = cr;
		}
		return r;
	}

	// ------ Unselectable components management.
	boolean isUnselectable(Component c) {
		if (c instanceof DrawObject)
			return ((DrawObject) c).isUnselectable();
		return false;
	}

	/**
	 * Marks each selected DrawObject unselectable, then clears the selection so no handle remains
	 * on them.
	 */
	public void setUnselectable() {
		for (int i = 0; i < selectedComponents.size(); i++) {
			Component c = (Component) selectedComponents.elementAt(i);
			if (c instanceof DrawObject)
				((DrawObject) c).setUnselectable(true);
		}
		deselectAllComponents();
		target.repaint();
	}

	/**
	 * Clears the selection, then selects exactly the children whose unselectable flag it clears,
	 * so the released objects show as selected.
	 */
	public void resetUnselectable() {
		deselectAllComponents();
		for (int i = 0; i < target.getComponentCount(); i++) {
			Component c = target.getComponent(i);
			if (c instanceof DrawObject) {
				DrawObject dc = (DrawObject) c;
				if (dc.isUnselectable()) {
					dc.setUnselectable(false);
					selectedComponents.addElement(dc);
				}
			}
		}
		target.repaint();
	}

	/**
	 * Removes each selected child from the target and empties the selection.
	 */
	public void removeSelectedComponents() {
		for (int i = 0; i < selectedComponents.size(); i++) {
			Component c = (Component) selectedComponents.elementAt(i);
			target.remove(c);
		}
		selectedComponents.removeAllElements();
		target.repaint();
	}

	/**
	 * Moves each component in vec towards the front of the target's child order. Index 0 is
	 * painted last by draw and is picked first by _getComponentAt.
	 */
	public void makeFrontMost(Vector vec) {
		// Brings the current selected objects above untouchable layers.
		int index = target instanceof DrawPanel ? ((DrawPanel) target)
				.getTopComponentCount() : target.getComponentCount();

		// index starts at getTopComponentCount for a DrawPanel, or the child count otherwise.
		// Layer-1 DrawComponents in a DrawPanel go back at that boundary; every other component
		// goes to index 0.
		for (int i = 0; i < vec.size(); i++) {
			Component component = (Component) vec.elementAt(i);
			target.remove(component);
			if (component instanceof DrawComponent
					&& ((DrawComponent) component).getDefaultLayer() == 1
					&& target instanceof DrawPanel)
				target.add(component, index);
			else {
				target.add(component,
						0);

				// Inserting at 0 shifts every later child by one, so index moves too and keeps
				// pointing at the same boundary.
				index++;
			}
		}
	}

	/**
	 * Applies one drag step to the components in vec. xMove and yMove are totals since the press,
	 * not since the last event.
	 */
	void moveComponents(int xMove, int yMove, Vector vec,
	                    Vector baseBounds) {

		Dimension size = target.getSize();

		int n = vec.size();
		Rectangle moveCorrection = null;
		Rectangle2D moveCorrection2D = null;

		for (int i = 0; i < n; i++) {

			// Vertex and edge actions hand the offset to each VertexEditable, which moves the
			// point chosen by startVertMove or startEdgeMove.
			switch (currentDragAction) {
				case ON_POLVERT:
					((VertexEditable) vec.elementAt(i))
							.moveVert(xMove, yMove, dragSnapper);
					break;
				case ON_POLEDGE:
					((VertexEditable) vec.elementAt(i))
							.moveEdge(xMove, yMove, dragSnapper);
					break;
				default:
					Component c = (Component) vec.elementAt(i);

					// The first component is recomputed from its press-time bounds, then clamped
					// and snapped. Its change from its current bounds becomes moveCorrection,
					// which the later components receive in the same pass.
					if (i == 0) {
						Rectangle bounds = (Rectangle) baseBounds.elementAt(i);
						Rectangle rect = new Rectangle(bounds);

						// Example: TOP_LEFT with offset (5,3) on base (10,10,20,20) gives rect
						// (15,13,15,17), keeping the bottom-right corner fixed.
						moveBounds(rect, xMove, yMove, currentDragAction,
								xControl, yControl);

						// Keeps the rectangle inside the margins. Example: with a target width of
						// 500, hMargin 2 and a width of 100, x = 450 gives 550 > 498, so x becomes
						// 398.
						if (rect.x < hMargin)
							rect.x = hMargin;
						else
						if (rect.x + rect.width > size.width - hMargin)
							rect.x = size.width - hMargin - rect.width;

						if (rect.y < vMargin)
							rect.y = vMargin;
						else
						if (rect.y + rect.height > size.height - vMargin)
							rect.y = size.height - vMargin - rect.height;

						if (c instanceof DrawObject) {
							// only snap if the aspect ratio need not be kept.
							if (!((DrawObject) c).mustKeepAspect()
									&& dragSnapper != null)
								dragSnapper.snapBounds(rect, currentDragAction);

						} else {// ----------- (not instanceof DrawObject)
							if (dragSnapper != null)
								dragSnapper.snapBounds(rect, currentDragAction);
						}

						Rectangle oldBounds = c.getBounds();
						// When the computed bounds equal the current ones nothing is set,
						// moveCorrection stays null, and the other selected components are left
						// untouched this step.
						if (!oldBounds.equals(rect)) {
							// A MOVE only relocates. Any other action may resize, but a DrawObject
							// that is not reshapable is still only relocated.
							boolean canReshape =
									currentDragAction != DragActionManager.MOVE;
							Rectangle2D oldBounds2D = null;
							// oldBounds2D is read before the change so that the 2D delta can be
							// taken afterwards.
							if (c instanceof DrawObject) {
								DrawObject parent = (DrawObject) c;
								if (c instanceof DrawObject2D)
									oldBounds2D = ((DrawObject2D) c)
											.getBounds2D();

								if (canReshape
										&& parent.isReshapable())
									parent.setBoundsForDraw(rect.x, rect.y,
											rect.width, rect.height);
								else
									parent.setLocationForDraw(rect.x,
											rect.y);
							} else {

								if (canReshape)
									c.setBounds(rect.x, rect.y,
											rect.width, rect.height);
								else
									c.setLocation(rect.x, rect.y);
							}

							// The floating-point delta is measured from the bounds the object
							// reports after the set call, not from rect.
							if (c instanceof DrawObject2D) {
								DrawObject2D dc2 = (DrawObject2D) c;
								Rectangle2D newBounds2D = dc2.getBounds2D();
								moveCorrection2D =
										new Rectangle2D(
												newBounds2D.x - oldBounds2D.x,
												newBounds2D.y - oldBounds2D.y,
												newBounds2D.width -
														oldBounds2D.width,
												newBounds2D.height -
														oldBounds2D.height
										);
							}

							// Integer delta from the first component's current bounds to rect.
							// Example: old (10,10,20,20) and rect (15,13,15,17) give (5,3,-5,-3).
							moveCorrection =
									new Rectangle(rect.x - oldBounds.x,
											rect.y - oldBounds.y,
											rect.width - oldBounds.width,
											rect.height - oldBounds.height);

						}
					} else {// i!=0 other components
						// Later components take the first component's delta on their current
						// bounds. Each drag event therefore adds only the change since the
						// previous event, and all keep their offset from the reference.
						if (moveCorrection != null) {
							boolean canReshape =
									currentDragAction != DragActionManager.MOVE;
							if (c instanceof DrawObject) {
								DrawObject dc = (DrawObject) c;

								// DrawObject2D components use the floating-point delta when one
								// was computed. Otherwise the integer delta is applied through the
								// DrawObject setters.
								if (moveCorrection2D != null && c instanceof DrawObject2D) {
									DrawObject2D dc2 = (DrawObject2D) c;
									Rectangle2D bounds = dc2.getBounds2D();
									bounds.x += moveCorrection2D.x;
									bounds.y += moveCorrection2D.y;
									if (canReshape && dc.isReshapable()) {
										bounds.width += moveCorrection2D.width;
										bounds.height += moveCorrection2D.height;
										dc2.setBounds2D(bounds);
									} else
										dc2.setLocation2D(bounds.x, bounds.y);
								} else {
									Rectangle bounds = c.getBounds();

									if (canReshape && dc.isReshapable()) {
										dc.setBoundsForDraw(
												bounds.x + moveCorrection.x,
												bounds.y + moveCorrection.y,
												bounds.width +
														moveCorrection.width,
												bounds.height +
														moveCorrection.height
										);
									} else {

										dc.setLocationForDraw(
												bounds.x + moveCorrection.x,
												bounds.y + moveCorrection.y
										);
									}
								}
							} else {
								Rectangle bounds = c.getBounds();
								if (canReshape)
									c.setBounds(bounds.x + moveCorrection.x,
											bounds.y + moveCorrection.y,
											bounds.width + moveCorrection.width,
											bounds.height + moveCorrection.height
									);
								else
									c.setLocation(bounds.x + moveCorrection.x,
											bounds.y + moveCorrection.y
									);
							}
						}
					}
			}//	switch
		}//for
		target.repaint();
	}

	/**
	 * Keyboard nudge: each component moves independently, through the snapper's moveAlongGrid when
	 * one is set. Size never changes and no margin clamp applies.
	 */
	void moveComponentsAlongGrid(int xMove, int yMove, Vector vec) {
		Dimension size = target.getSize();

		for (int i = 0; i < vec.size(); i++) {
			Component c = (Component) vec.elementAt(i);

			Rectangle bounds = c.getBounds();
			if (dragSnapper != null)
				dragSnapper.moveAlongGrid(bounds, xMove, yMove);
			else {
				bounds.x += xMove;
				bounds.y += yMove;
			}

			if (c instanceof DrawObject)
				((DrawObject) c).setLocationForDraw(bounds.x, bounds.y);
			else
				c.setLocation(bounds.x, bounds.y);
		}
		target.repaint();
	}

	/**
	 * Used by keyBoard operations.
	 */
	void rotateComponents(float angle, Vector vec, int attr) {
		// For GROUPED the shared centre is computed first. When no component is a DrawObject2D
		// there is nothing to rotate, and it returns at once.
		Point2D centroid = null;

		if (attr == GROUPED) {
			centroid = getCentroidOf(vec);
			if (centroid == null)
				return;
		}

		for (int i = 0; i < vec.size(); i++) {
			Component component = (Component) vec.elementAt(i);
			if (component instanceof DrawObject2D) {
				DrawObject2D dc2 = (DrawObject2D) component;
				// Only rotatable DrawObject2D components turn; all others are left as they are.
				if (dc2.isRotatable()) {
					if (attr != GROUPED) {// EACH
						dc2.rotate(angle);
					} else {
						dc2.rotate(angle, centroid.x, centroid.y);
					}
				}
			}
		}
		target.repaint();
	}

	/**
	 * Used by keyBoard operations.
	 */
	void enlargeComponents(float ratio, Vector vec, int attr) {
		// Same flow as rotateComponents: GROUPED needs a centre, and only scalable DrawObject2D
		// components are scaled, equally on both axes.
		Point2D centroid = null;

		if (attr == GROUPED) {
			centroid = getCentroidOf(vec);
			if (centroid == null)
				return;
		}

		for (int i = 0; i < vec.size(); i++) {
			Component component = (Component) vec.elementAt(i);
			if (component instanceof DrawObject2D) {
				DrawObject2D dc2 = (DrawObject2D) component;
				if (dc2.isScalable()) {
					if (attr != GROUPED) {// EACH
						dc2.scale(ratio, ratio);
					} else {
						dc2.scale(ratio, ratio, centroid.x, centroid.y);
					}
				}
			}
		}
		target.repaint();
	}

	/**
	 * Returns null when vec holds no DrawObject2D, which both callers treat as nothing to do.
	 * Otherwise it returns the centre of the collected bounds: x + width / 2, y + height / 2.
	 */
	public Point2D getCentroidOf(Vector vec) {
		Rectangle2D bounds = null;
		int c = 0;

		for (int i = 0; i < vec.size(); i++) {
			Component component = (Component) vec.elementAt(i);
			if (component instanceof DrawObject2D) {
				Rectangle2D r2 = ((DrawObject2D) component).getBounds2D();
				r2.union(bounds);
				bounds = r2;
				c++;
			}
		}
		if (c == 0)
			return null;
		return new Point2D(bounds.x + (bounds.width / 2),
				bounds.y + (bounds.height / 2));

	}

	/**
	 * Returns the selectable component of the target at (x,y),
	 * or null if no matching component is found.
	 */
	public Component getComponentAt(int x, int y) {
		// Points outside the target pick nothing. Otherwise a 5x5 square centred on the point is
		// tested; for example, (20,20) gives the square (18,18,5,5).
		if (!target.contains(x, y))
			return null;

		int half = handlePickSize / 2;
		Rectangle r = new Rectangle(x - half,
				y - half, handlePickSize, handlePickSize);
		return _getComponentAt(r);
	}

	/**
	 * Scans children from index 0, the top of the painting order, and returns the first hit, so
	 * the visually topmost selectable child wins.
	 */
	private Component _getComponentAt(Rectangle rect) {
		int n = target.getComponentCount();
		for (int i = 0; i < n; i++) {
			Component c = target.getComponent(i);
			if (isUnselectable(c))
				continue;

			boolean result;

			if (c instanceof DrawObject) {
				DrawObject parent = (DrawObject) c;
				// The bounds test comes first. Rectangle-shaped objects are hit by it alone; other
				// shapes also need intersectedBy on their outline.
				if (parent.boundsIntersectedBy(rect)) {
					if (parent.isRectangleShaped())
						result = true;
					else if (result = parent.intersectedBy(rect));
					else {
						// A selected DrawObject is also picked when the
						// pick area reaches the edges of its bounds.
						if (selectedComponents.contains(parent)) {
							// Example: bounds (10,10,32,32) and pick square (8,20,5,5) give 8 <=
							// 10, so a selected object is picked at its left edge even where its
							// outline is absent.
							Rectangle r = c.getBounds();
							result =
									rect.x <= r.x ||
											rect.y <= r.y ||
											rect.x + rect.width >= r.x + r.width ||
											rect.y + rect.height >= r.y + r.height;
						}
					}
				} else
					result = false;
			} else {
				// Plain AWT components are picked by their bounds alone.
				result = c.getBounds().intersects(rect);
			}
			if (result)
				return c;
		}

		return null;
	}

	// ------ drawing operations.


	public void paint(Graphics g) {
		// Draws the whole target area on screen, with handles.
		Dimension size = target.getSize();
		draw(g, new Rectangle(0, 0, size.width, size.height), false);
	}


	/**
	 * PrintableComponent interface implementation
	 */
	public void print(Graphics g, Rectangle printArea) {
		// Printing maps child bounds into the area adjusted by ContainerPrintManager and draws
		// size indicators instead of handles.
		draw(g, ContainerPrintManager.adjustArea(printArea, target), true);
	}

	void draw(Graphics g, Rectangle printArea, boolean print) {

		// Nothing is drawn, background included, while the target is not showing.
		if (!target.isShowing())
			return;

		Dimension size = target.getSize();

		// Paint all components within the target.
		Component[] c = target.getComponents();

		int n = c.length;

		// When the Graphics has a clip, children outside it are not painted on screen.
		Rectangle clip = g.getClipBounds();
		boolean backDrawn = false;

		// Children are painted from the last index to the first, so index 0 is drawn last and
		// appears on top, matching the pick order of _getComponentAt.
		for (int i = n - 1; i >= 0; i--) {

			Component cmp = c[i];

			// if backgroundDrawer exists,
			// draw it at the time of reaching 
			// the object that is not above background.			
			if (backgroundDrawer != null &&
					(backDrawn == false) &&
					!(cmp instanceof DrawObject &&
							((DrawObject) cmp).getDefaultLayer() == 1)) {
				// The background is drawn once, just before the first child that is not a layer-1
				// DrawObject, so layer-1 children at the end of the array lie beneath it. This
				// test runs before the visibility check, so an invisible child can also trigger
				// it.
				backgroundDrawer.print(g, printArea);
				backDrawn = true;
			}

			if (cmp == null || !cmp.isVisible())
				continue;

			Rectangle bounds = cmp.getBounds();

			// For printing, each child's bounds are rescaled into printArea by
			// ContainerPrintManager.getNewBounds.
			if (print) {
				Rectangle newBounds = ContainerPrintManager.getNewBounds(bounds,
						printArea, size);

				// Clipped printing gives the child a Graphics whose origin is at its new bounds,
				// so the area passed is (0,0,width,height).
				if (clippedPaint) {
					Rectangle r = new Rectangle(0, 0,
							newBounds.width, newBounds.height);
					Graphics cg =
							g.create(newBounds.x, newBounds.y,
									newBounds.width, newBounds.height);
					cg.setFont(cmp.getFont());
					try {
						if (cmp instanceof PrintableComponent)
							((PrintableComponent) cmp).print(cg, r);
						else
							cmp.paint(cg);
					} finally {
						cg.dispose();
						// cg is not valid after disposal.
					}
				} else {
					Rectangle r = newBounds;
					Graphics cg = g;
					// Unclipped printing passes the new bounds to PrintableComponent children.
					// Other children are painted on the shared Graphics translated to the new
					// position and back.
					if (cmp instanceof PrintableComponent) {
						((PrintableComponent) cmp).print(cg, r);
					} else {
						cg.translate(r.x, r.y);
						cmp.paint(cg);
						cg.translate(-r.x, -r.y);
					}
				}

			} else {

				if (clip == null || bounds.intersects(clip)) {

					if (clippedPaint) {
						Graphics cg =
								g.create(bounds.x, bounds.y, bounds.width, bounds.height);
						cg.setFont(cmp.getFont());
						try {
							cmp.paint(cg);
						} finally {
							cg.dispose();
						}
					} else {
						// The translation is undone after each child so that the next child starts
						// from the target's origin.
						g.translate(bounds.x, bounds.y);
						cmp.paint(g);
						g.translate(-bounds.x, -bounds.y);
					}
				}
			}
		} // loop for components

		// In case it was not drawn during the loop, draw it now.
		if (backgroundDrawer != null && !backDrawn) {
			backgroundDrawer.print(g, printArea);
		}

		// draw handles here
		if (print) {
			// When printing, only selected DrawObjects get a size indicator at their printed
			// bounds; no handles or selection rectangle are printed.
			for (int i = 0; i < selectedComponents.size(); i++) {
				Component cmp =
						(Component) selectedComponents.elementAt(i);
				if (cmp instanceof DrawObject) {
					Rectangle bounds = cmp.getBounds();

					Rectangle newBounds = ContainerPrintManager.getNewBounds(bounds,
							printArea, size);

					((DrawObject) cmp).drawSizeIndicator(g, newBounds);
				}
			}
		} else {
			// On screen, handles and the selection rectangle are drawn after all children so they
			// stay on top.
			drawHandles(g);

			if (selectionRectangle != null)
				drawSelectionRectangle(g);
		}
	}

	// ------ Private methods
	void drawSelectionRectangle(Graphics g) {
		g.setColor(Color.blue);
		g.drawRect(selectionRectangle.x, selectionRectangle.y,
				selectionRectangle.width, selectionRectangle.height);
	}

	void drawHandles(Graphics g) {
		g.setColor(handleColor);

		// draws the handles of any selected component, if applicable.
		for (int i = 0; i < selectedComponents.size(); i++) {
			Component cmp = (Component) selectedComponents.elementAt(i);
			Rectangle bound = cmp.getBounds();

			// The outline is drawn at width-1 and height-1 so it stays inside the bounds, and
			// handles are centred on its corners. For bounds (10,10,32,32) and handleSize 5: xLeft
			// = 8, xRight = 8 + 31 = 39, xMid = 8 + 15 = 23.
			int w2 = bound.width - 1,
					h2 = bound.height - 1;
			g.drawRect(bound.x, bound.y, w2, h2);

			// upper left, upper right, lower left, lower right.

			int xLeft = bound.x - handleSize / 2,
					yTop = bound.y - handleSize / 2,
					xMid = xLeft + w2 / 2,
					yMid = yTop + h2 / 2,
					xRight = xLeft + w2,
					yBottom = yTop + h2;

			g.fillRect(xLeft, yTop, handleSize, handleSize);
			g.fillRect(xLeft, yBottom, handleSize, handleSize);
			g.fillRect(xRight, yTop, handleSize, handleSize);
			g.fillRect(xRight, yBottom, handleSize, handleSize);
			// Edge-centre handles appear only with fullHandleFlag, and only for the axes that can
			// be resized.
			if (fullHandleFlag) {
				// upper ctr, lower ctr, left ctr, right ctr.
				if (xControl) {
					g.fillRect(xLeft, yMid, handleSize, handleSize);
					g.fillRect(xRight, yMid, handleSize, handleSize);
				}
				if (yControl) {
					g.fillRect(xMid, yTop, handleSize, handleSize);
					g.fillRect(xMid, yBottom, handleSize, handleSize);
				}
			}


			// Vertex handles are drawn in the component's own coordinates, hence the translate and
			// its reversal.
			if (cmp instanceof VertexEditable) {
				g.translate(bound.x, bound.y);
				((VertexEditable) cmp).drawHandles(g);
				g.translate(-bound.x, -bound.y);
			}
		}
	}

	// --------------- private methods -------------

	private static void moveBounds(Rectangle r,
	                               int xOffset, int yOffset,
	                               int wDelta, int hDelta) {

		// Correct the x-, y- of the new bounds if the width or height
		// gets too small.
		r.x += xOffset;
		r.width += wDelta; // sign of wDelta is directional.
		// A resize that would leave less than MINIMUM_WIDTH holds the width at the minimum. If the
		// left edge was moving, it is pulled back by the shortfall so the right edge stays put.
		// Example: (10,10,20,20) dragged TOP_LEFT by x 18 gives x 28, width 2; diff 2 makes width
		// 4 and x 26, so the right edge is still 30.
		if (r.width < MINIMUM_WIDTH) {
			int diff = MINIMUM_WIDTH - r.width;
			r.width = MINIMUM_WIDTH;
			if (xOffset != 0)
				r.x -= diff;
		}

		r.y += yOffset;
		r.height += hDelta;
		// Same rule vertically: the top edge is pulled back only when it was moving.
		if (r.height < MINIMUM_HEIGHT) {
			int diff = MINIMUM_HEIGHT - r.height;
			r.height = MINIMUM_HEIGHT;
			if (yOffset != 0)
				r.y -= diff;
		}
	}

	// used by moveComponents, for controlBounds actions.
	private static void moveBounds(Rectangle r,
	                               int xOffset, int yOffset,
	                               int attribute,
	                               boolean xControl,
	                               boolean yControl) {

		// Disabled axes drop their offset, so nothing moves or resizes along them.
		if (!xControl)
			xOffset = 0;
		if (!yControl)
			yOffset = 0;

		// Left or top handles move that edge and resize by the opposite amount; right or bottom
		// handles only resize. Example: TOP_LEFT with offset (5,3) on (10,10,20,20) gives
		// (15,13,15,17). An action value not listed leaves r unchanged.
		switch (attribute) {
			case DragActionManager.MOVE:
				moveBounds(r, xOffset, yOffset, 0, 0);
				break;
			case DragActionManager.TOP_LEFT:
				moveBounds(r, xOffset, yOffset, -xOffset, -yOffset);
				break;
			case DragActionManager.TOP_RIGHT:
				moveBounds(r, 0, yOffset, xOffset, -yOffset);
				break;
			case DragActionManager.BOTTOM_RIGHT:
				moveBounds(r, 0, 0, xOffset, yOffset);
				break;
			case DragActionManager.BOTTOM_LEFT:
				moveBounds(r, xOffset, 0, -xOffset, yOffset);
				break;
			case DragActionManager.LEFT_CENTER:
				moveBounds(r, xOffset, 0, -xOffset, 0);
				break;
			case DragActionManager.TOP_CENTER:
				moveBounds(r, 0, yOffset, 0, -yOffset);
				break;
			case DragActionManager.RIGHT_CENTER:
				moveBounds(r, 0, 0, xOffset, 0);
				break;
			case DragActionManager.BOTTOM_CENTER:
				moveBounds(r, 0, 0, 0, yOffset);
				break;
		}
	}

	/**
	 * Handle actions index cursorTable by their value, and points off any component get the
	 * default cursor. ON_POLVERT (9) and ON_POLEDGE (10) fall through to the table, giving the
	 * crosshair and move cursors.
	 */
	private static Cursor getCursor(int action) {
		switch (action) {
			case DragActionManager.TOP_LEFT:
			case DragActionManager.TOP_RIGHT:
			case DragActionManager.BOTTOM_LEFT:
			case DragActionManager.BOTTOM_RIGHT:
			case DragActionManager.LEFT_CENTER:
			case DragActionManager.RIGHT_CENTER:
			case DragActionManager.TOP_CENTER:
			case DragActionManager.BOTTOM_CENTER:
			case DragActionManager.MOVE:
				return cursorTable[action];

			case OUTSIDE_OF_BOUNDS:
			case OUTSIDE_OF_POL:
				return Cursor.getDefaultCursor();
		}
		return cursorTable[action];
	}

	/**
	 * Indexed by drag-action value, so the order must follow the action constants. Entries 9 and
	 * 10 serve ON_POLVERT and ON_POLEDGE.
	 */
	private static final Cursor cursorTable[] = {
			Cursor.getPredefinedCursor(Cursor.HAND_CURSOR),
			Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR),
			Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR),
			Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR),
	};

	//------- end of private methods.
	private final static int OUTSIDE_OF_BOUNDS = -2;
	/**
	 * Private action codes. The negative ones mark points not on a component; 9 and 10 extend the
	 * handle codes for vertex and edge editing.
	 */
	private final static int OUTSIDE_OF_POL = -1;
	private final static int ON_POLVERT = 9;
	private final static int ON_POLEDGE = 10;

	// X,Y direction(-1,0,+1)
	// -2, -1 spare for DragAction constants.
	private final static int moveActionTable[][] = {
			/*0*/{0, 0},      // ON_CENTER
			/*1*/{-1, -1},    // TOP_LEFT
			/*2*/{1, -1},     // TOP_RIGHT
			/*3*/{1, 1},      // BOTTOM_RIGHT
			/*4*/{-1, 1},     // BOTTOM_LEFT
			/*5*/{-1, 0},     // LEFT_CENTER
			/*6*/{0, -1},     // TOP_CENTER
			/*7*/{1, 0},      // RIGHT_CENTER
			/*8*/{0, 1},      // BOTTOM_CENTER
	};

	/**
	 * Pointer position from the last mouseMoved, reused by the key handlers for cursor updates and
	 * the space-key vertex edit.
	 */
	Point lastMousePosition;

	// Determines the drag action for a component, including vertex selection.
	private int determinDragAction(Point p, Component component,
	                               boolean xControl,
	                               boolean yControl,
	                               InputEvent e) {

		Rectangle bounds = component.getBounds();

		// The handle action is upgraded to vertex or edge editing only when it is a plain move (or
		// Shift is held) and the component is the sole selection. The component must also be a
		// reshapable DrawObject whose vertices are editable.
		int dragAction =
				determinDragActionFor(p, bounds, xControl, yControl);

		// vertex-editable
		if ((dragAction == DragActionManager.MOVE ||
						e.isShiftDown()) &&

						component instanceof DrawObject &&
						selectedComponents.size() == 1 &&
						selectedComponents.contains(component) &&
						((DrawObject) component).isReshapable() &&

						component instanceof VertexEditable &&
						((VertexEditable) component).isVertexEditable()) {

			// onVertex and onEdge take coordinates relative to the component, so its location is
			// subtracted. A vertex hit takes precedence over an edge hit.
			Point loc = component.getLocation();
			if (((VertexEditable) component).onVertex(
					p.x - loc.x, p.y - loc.y))

				dragAction = ON_POLVERT;

			else
				if (((VertexEditable) component).onEdge(
						p.x - loc.x, p.y - loc.y))

					dragAction = ON_POLEDGE;
		}

		return dragAction;
	}

	// Determines the drag action for a point within the given bounds.
	private static int determinDragActionFor(Point p, Rectangle bounds,
	                                         boolean xControl,
	                                         boolean yControl) {

		// Assuming drag-handles are drawn within the bounds, 
		// the distances on to handle positions are

		// Example:
		// [0, 31]  w=32, h=32
		// Distance cases: 0, ..., 31, 32
		// ( n is the value of handlePickSize )

		int halfPickSize = handlePickSize / 2;

		// Offsets of p inside bounds; with handlePickSize 5 the handle band is 2 pixels wide.
		// Example: bounds (10,10,32,32) give l_max = m_max = 31 - 2 = 29. p (11,11) has dx = dy =
		// 1 and returns TOP_LEFT; p (40,25) has dx 30 and returns RIGHT_CENTER; p (30,26) returns
		// MOVE.
		int dx = p.x - bounds.x,
				dy = p.y - bounds.y;

		int wMax = bounds.width - 1,
				hMax = bounds.height - 1;

		int l_min = halfPickSize,
				l_max = wMax - halfPickSize,
				m_min = halfPickSize,
				m_max = hMax - halfPickSize;

		// upper half.
		if (yControl &&
				dy <= m_min) {
			// The top band is tested before the bottom band. Corners exist only when both axes are
			// controlled; with xControl off, the whole top band gives TOP_CENTER.
			if (xControl) {
				if (dx <= l_min)
					return DragActionManager.TOP_LEFT;
				else
				if (dx >= l_max)
					return DragActionManager.TOP_RIGHT;
			}
			return DragActionManager.TOP_CENTER;
		}

		// lower half.
		if (yControl &&
				dy >= m_max) {
			if (xControl) {
				if (dx <= l_min)
					return DragActionManager.BOTTOM_LEFT;
				else
				if (dx >= l_max)
					return DragActionManager.BOTTOM_RIGHT;
			}
			return DragActionManager.BOTTOM_CENTER;
		}

		// Left and right edges count only when x is controlled; any other point is a plain move.
		if (xControl) {//left half. right half.
			if (dx <= l_min)
				return DragActionManager.LEFT_CENTER; //west

			else
			if (dx >= l_max)
				return DragActionManager.RIGHT_CENTER; //east
		}

		return DragActionManager.MOVE;
	}

	// ------ MouseListener(s)

	/**
	 * Requests focus for the event source so that KeyEvents are
	 * delivered to the key listeners.
	 */
	public void mouseClicked(MouseEvent e) {
		((Component) e.getSource()).requestFocus();
	}

	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		Component component = getComponentAt(p.x, p.y);
		// A popup trigger, or a press with Control, Alt or Meta held, opens a context menu instead
		// of starting a drag.
		if (e.isPopupTrigger() ||
				e.isControlDown() ||
				e.isAltDown() ||
				e.isMetaDown()) {

			// Over empty space only the default popup is offered, and only on a DrawPanel.
			if (component == null) {
				// only allow when it realizes the DrawPanel.
				if (target instanceof DrawPanel &&
						defaultPopup != null)
					((DrawPanel) target).
							showPopup(p.x, p.y, defaultPopup);

			} else {
				if (target instanceof DrawPanel &&
						component instanceof DrawObject) {

					DrawObject dc = (DrawObject) component;
					// The object's own menu for the current OperationMode comes first. For
					// vertex-editable objects, the press point relative to the object is passed to
					// selectEditPoint before the menu shows.
					PopupMenu menu = dc.getPopupMenu(OperationMode);

					if (menu != null) {
						// set the vertex before poping up.
						if (dc instanceof VertexEditable) {
							Point loc = component.getLocation();
							((VertexEditable) dc).
									selectEditPoint
											(new Point(p.x - loc.x,
													p.y - loc.y));
						}
						((DrawPanel) target).showPopup(p.x, p.y, menu);

					} else { // use the default menu as alternate.
						if (defaultPopup != null)
							((DrawPanel) target).showPopup(p.x, p.y, defaultPopup);
					}
					return;
				}
			}
			// Modifier presses that showed no object menu clear the press point, so a following
			// drag is ignored.
			baseMousePosition = null;
		} // popupTrigger : control-down
		else {
			// mouse movement actions.

			if (component != null) {
				// The action is decided before the selection changes below, so vertex editing
				// needs the component to already be the sole selection.
				currentDragAction = determinDragAction
						(p, component, xControl, yControl, e);

				determinCursorShape(currentDragAction);

				// Vertex and edge actions start the point move and leave the selection as it is.
				switch (currentDragAction) {
					case ON_POLVERT:
						Point loc = component.getLocation();
						((VertexEditable) component).startVertMove
								(p.x - loc.x, p.y - loc.y);
						break;

					case ON_POLEDGE:
						loc = component.getLocation();
						((VertexEditable) component).startEdgeMove
								(p.x - loc.x, p.y - loc.y);
						break;

					default:
						// A plain press keeps an existing multi-selection when the hit component
						// belongs to it, so the group can be dragged. Shift toggles the component
						// in or out.
						if (!e.isShiftDown()) {
							if (!selectedComponents.contains(component))
								selectComponent(component);
						} else {
							if (selectedComponents.contains(component))
								deselectComponent(component);
							else addSelectedComponent(component);
						}
				}
			} else { // if the target was clicked but no component(DrawObject) was hit. 
				// A plain press on empty space clears the selection. With Shift the selection is
				// kept, so a rectangle drag adds to it.
				if (!e.isShiftDown()) {
					// deselectAllComponents handles repainting. 
					deselectAllComponents();
					target.requestFocus();
				}
			}

			componentAtMouse = component;

			baseMousePosition = p;

			// Keep base bounds of selected components.
			// (Used for the actions like resizing objects.)

			selectedComponentsBaseBounds.removeAllElements();
			// The snapshot is taken after the selection change, in the same order as
			// selectedComponents, because moveComponents reads element 0 of both.
			for (int i = 0; i < selectedComponents.size(); i++) {
				Component comp = (Component) selectedComponents.elementAt(i);
				Rectangle bounds = comp.getBounds();
				selectedComponentsBaseBounds.addElement(bounds);
			}
			target.requestFocus();
			mousePressing = true;
		}
	}

	public void mouseReleased(MouseEvent e) {
		Point p = e.getPoint();

		// A release at the press point is a click and changes no geometry.
		if (!p.equals(baseMousePosition)) {

			// Without a selection rectangle, the drag moved or reshaped the selection. A single
			// object is brought to the front, DrawObjects recompute their bounds from internal
			// data, and the state is recorded for undo.
			if (selectionRectangle == null) { // moved an component, 

				if (selectedComponents.size() == 1)
					makeFrontMost(selectedComponents);

				// update bounds for all selected components
				for (int i = 0; i < selectedComponents.size(); i++) {
					Component c = (Component) selectedComponents.elementAt(i);
					if (c instanceof DrawObject) {
						((DrawObject) c).updateBoundsFromInternals();
					}
				}

				registerUndoObjects();

			} else {// if rectangle area selected
				// Rectangle selection uses the normalised rectangle built in mouseDragged; Shift
				// adds to the current selection.
				Rectangle r = selectionRectangle;
				if (e.isShiftDown())
					addSelectedComponents(r);
				else
					selectComponents(r);
			}
		}


		// Each selected DrawObject3D, scanned from the last index, receives the full child array
		// and its own index to update its z position.
		if (selectedComponents.size() != 0) {
			// post-popping 
			Component[] array = target.getComponents();
			for (int i = array.length - 1; i >= 0; i--) {
				if (array[i] instanceof DrawObject3D &&
						selectedComponents.contains(array[i])) {
					((DrawObject3D) array[i]).
							updateZpos(array, i);
				}
			}
		}

		// Clearing the rectangle and the pressing flag ends the gesture, and mouseMoved resumes
		// cursor tracking.
		selectionRectangle = null;
		target.repaint();

		mousePressing = false;
	}//mouseReleased

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	// ------ MouseMotionListener(s).

	void determinCursorShape(Point p, InputEvent e) {
		// Hover over empty space gives the default cursor; over a component, the cursor matches
		// the action a press there would start.
		Component c = getComponentAt(p.x, p.y);
		if (c == null)
			determinCursorShape(OUTSIDE_OF_BOUNDS);
		else {
			determinCursorShape(
					determinDragAction(p, c, xControl, yControl, e));
		}
	}

	void determinCursorShape(int attr) {
		Cursor cur = getCursor(attr);
		// Reference comparison is enough because cursorTable holds fixed instances, built once.
		if (cur != lastCursor) {
			target.setCursor(cur);
			target.repaint();
			lastCursor = cur;
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (mousePressing)
			return;
		Point p = e.getPoint();
		determinCursorShape(p, e);
		lastMousePosition = p;
	}

	public void mouseDragged(MouseEvent e) {
		// No press has started a drag, for example after a popup press.
		if (baseMousePosition == null)
			return;

		int newX = e.getX(),
				newY = e.getY();

		// Offsets are measured from the press point, matching the press-time base bounds that
		// moveComponents starts from.
		int xOffset = newX - baseMousePosition.x,
				yOffset = newY - baseMousePosition.y;

		if (componentAtMouse != null) {
			moveComponents(xOffset, yOffset, selectedComponents,
					selectedComponentsBaseBounds);

		} else {  // Flexible rectangle selection.

			// The selection rectangle is normalised to a non-negative size. For a negative offset
			// the current point becomes the corner, otherwise the press point does. Example: press
			// (100,100) and pointer (60,130) give (60,100,40,30).
			int w = xOffset,
					h = yOffset;
			if (w < 0) w = -w;
			else newX = baseMousePosition.x;

			if (h < 0) h = -h;
			else newY = baseMousePosition.y;

			selectionRectangle =
					new Rectangle(newX, newY, w, h);
		}
		target.repaint();
	}

	// ------ KeyListener interfaces.
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		boolean shift = e.isShiftDown();
		boolean changed = false;
		// Shift makes arrow steps 5 pixels instead of 1, and rotation steps 10 instead of 2.
		int pixels = shift ? 5 : 1;

		switch (keyCode) {
			case KeyEvent.VK_SPACE:
				// Space edits the selected vertex-editable object under the last hover point. On a
				// vertex it deletes that vertex; on an edge it inserts one at the snapped point,
				// given relative to the object.
				Point p = lastMousePosition;
				Component c = getComponentAt(p.x, p.y);
				if (c instanceof VertexEditable &&
						selectedComponents.contains(c)) {

					VertexEditable edb = (VertexEditable) c;
					currentDragAction =
							determinDragAction(p, c, xControl, yControl, e);

					if (dragSnapper != null)
						dragSnapper.snapLocation(p);

					Point loc = c.getLocation();
					p.x -= loc.x;
					p.y -= loc.y;

					switch (currentDragAction) {
						case ON_POLVERT:
							edb.deleteVertex(p);
							changed = true;
							break;
						case ON_POLEDGE:
							edb.insertVertex(p);
							changed = true;
							break;
					}
				}
				break;

			// Both keys delete the whole selection from the target.
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_DELETE:
				removeSelectedComponents();
				changed = true;
				break;

			// ----- move
			case KeyEvent.VK_UP:
				// Alt with Up or Down scales by 1.25 or 0.8, which undo each other since 1.25 x
				// 0.8 = 1. Adding Control scales each object on its own (EACH) instead of about
				// the shared centre. Without Alt the arrows nudge the selection.
				if (e.isAltDown())
					if (e.isControlDown())
						enlargeComponents(1.25f, selectedComponents, EACH);
					else
						enlargeComponents(1.25f, selectedComponents, GROUPED);
				else
					moveComponentsAlongGrid(0, -pixels, selectedComponents);
				changed = true;
				break;
			case KeyEvent.VK_DOWN:
				if (e.isAltDown()) {
					if (e.isControlDown())
						enlargeComponents(0.8f, selectedComponents, EACH);
					else
						enlargeComponents(0.8f, selectedComponents, GROUPED);
				} else
					moveComponentsAlongGrid(0, pixels, selectedComponents);
				changed = true;
				break;
			case KeyEvent.VK_RIGHT:
				// Alt with Right or Left rotates by plus or minus pixels * 2, so 2, or 10 with
				// Shift. Control chooses EACH.
				if (e.isAltDown()) {
					if (e.isControlDown())
						rotateComponents(pixels * 2, selectedComponents, EACH);
					else
						rotateComponents(pixels * 2, selectedComponents, GROUPED);
				} else
					moveComponentsAlongGrid(pixels, 0, selectedComponents);
				changed = true;
				break;
			case KeyEvent.VK_LEFT:
				if (e.isAltDown()) {
					if (e.isControlDown())
						rotateComponents(-pixels * 2, selectedComponents, EACH);
					else
						rotateComponents(-pixels * 2, selectedComponents, GROUPED);
				} else
					moveComponentsAlongGrid(-pixels, 0, selectedComponents);
				changed = true;
				break;
		}
		// The cursor is refreshed after a key because Shift or changed geometry can alter the
		// action under the pointer.
		if (lastMousePosition != null)
			determinCursorShape(lastMousePosition, e);

		// Only the space, delete and arrow branches set changed and so register undo.
		if (changed)
			registerUndoObjects();
	}

	/**
	 * Releasing Shift can change the vertex-edit decision, so the cursor is recomputed.
	 */
	public void keyReleased(KeyEvent e) {
		if (lastMousePosition != null)
			determinCursorShape(lastMousePosition, e);
	}

	public void keyTyped(KeyEvent e) {
	}

	// -------------------------------------------

	public void registerUndoObjects() {
		// Undo is recorded only when the target is a DrawPanel.
		if (target instanceof DrawPanel)
			((DrawPanel) target).registerUndoObjects();
	}

	// --- test
	public static void main(String[] args) {
		// Shows a 500x500 frame and creates a PolygonComponent with bounds (50,50,100,100); the
		// component is not added to the frame.
		Frame f = new Frame();

		f.setSize(500, 500);
		f.setVisible(true);

		PolygonComponent p = new PolygonComponent();
		p.setBounds(50, 50, 100, 100);
	}

}
