/*
 * Applies editing commands to the current selection of the draw panel that holds a registered
 * target shape. Each do_ method fetches the selection from the panel's drag action manager and
 * keeps only components of the needed type, plus a capability test where one applies. Group
 * commands first union the bounds of the passing shapes to get a shared pivot or reference frame,
 * then move or transform each shape in a second pass. setTarget must be called before any command,
 * since the panel is found as the target's parent. The uniform, packed and center alignments
 * finish with updateZpos and one panel repaint.
 */
package agc.gui.draw2d;

import agc.gui.draw.DrawPanel;

import com.lanlaren.pub.modeling.Dimension2D;
import com.lanlaren.pub.modeling.DrawObject2D;
import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.modeling.Rectangle2D;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import std.basic.D;

/**
  Container class for all functions (e.g. align, rotate, scale) that can be
  applied to the selection of the draw panel holding a DrawShape2D.
  <p>
  Some functions obey the following convention: only the selected shapes that
  satisfy method X (e.g. isRotatable()) are considered, and they are treated
  as a single group (e.g. gathering their joint bounds).
  @see agc.gui.draw.DrawPanel
  @see DrawShape2D
  @see com.lanlaren.pub.modeling.DrawObject2D
*/
public class DrawShape2DFunctions
{
	/**
	 * Shape whose parent container is the panel every command works on; null until setTarget is
	 * called, a case getDrawPanel reports through D.bug.
	 */
	protected DrawShape2D target;
	public void setTarget(DrawShape2D target_in) {target = target_in;}
	public DrawShape2D getTarget() {return target;}

	/**
	 * Looks up the panel on each call from the target's current parent, so moving the target into
	 * another DrawPanel redirects all later commands. A missing target or a parent of another type
	 * is reported through D.bug before the cast.
	 */
	public DrawPanel getDrawPanel()
	{
		if (target == null)
			D.bug("No target registered!");
		Container parent = target.getParent();
		if (!(parent instanceof DrawPanel))
			D.bug("Target is not a drawPanel!");
		return (DrawPanel) parent;
	}

	/**
	 * Copies the given components into a Vector for membership tests. It then walks the panel's
	 * children from the last index down to 0 and lets each DrawObject3D found in the given array
	 * recompute its z position from the full child array and its own index. Components that are
	 * not panel children, or not DrawObject3D, are ignored.
	 */
	public void updateZpos(Component[] component)
	{
		Vector v = new Vector();
		for (int i = 0; i < component.length; i++)
			v.addElement(component[i]);
		Component[] panelComp = getDrawPanel().getComponents();
		for (int i = panelComp.length -1; i >= 0; i--)
			if (panelComp[i] instanceof DrawObject3D && v.contains(panelComp[i]))
				((DrawObject3D) panelComp[i]).updateZpos(panelComp, i);
	}

	/**
	  Selected Components are taken from the drag action manager of the
	  draw panel.
	  @see #getDrawPanel
	*/
	public Component[] getSelectedComponents()
	{return getDrawPanel().getDragActionManager().getSelectedComponents();}

	/**
	  Walk across selected components and call setZsize on DrawObject3Ds.
	  @see com.lanlaren.pub.modeling.DrawObject3D#setZsize
	  @see #getSelectedComponents
	*/
	public void do_setZsize(float zsize)
	{
		// Only DrawObject3Ds reporting an editable z size are changed, each repainted on its own;
		// other selected components are skipped silently.
		Component[] selected = getSelectedComponents();
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject3D)
			{
				DrawObject3D dO3D = (DrawObject3D) selected[i];
				if (dO3D.isZsizeEditable())
				{
					dO3D.setZsize(zsize);
					dO3D.repaint();
				}
			}
	}

	public void do_rotate_each(float degrees)
	{
		// Each rotatable shape is turned by the one-argument rotate with no shared pivot, unlike
		// do_rotate_grouped.
		Component[] selected = getSelectedComponents();
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				if (dO2D.isRotatable())
					dO2D.rotate(degrees);
			}
	}

	public void do_rotate_grouped(float degrees)
	{
		Component[] selected = getSelectedComponents();
		// Stays null until a rotatable shape is seen, so null after the loop means there is
		// nothing to rotate.
		Rectangle2D joInt = null;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				if (dO2D.isRotatable())
				{
					Rectangle2D bounds = dO2D.getBounds2D();
					// Each shape's bounds take in the running union and then replace it, so after
					// the loop joInt covers every rotatable shape; on the first pass joInt is
					// still null.
					bounds.union(joInt);
					joInt = bounds;
				}
			}
		if (joInt == null)
			return;//nothing rotatable selected
		// Pivot is the center of the joint bounds. For example, x 10, width 40, y 0 and height 20
		// give (30, 10), and every rotatable shape turns about that one point so the group keeps
		// its arrangement.
		double cX = joInt.x + joInt.width / 2.0;
		double cY = joInt.y + joInt.height / 2.0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				if (dO2D.isRotatable())
					dO2D.rotate(degrees, cX, cY);
			}
	}

	/**
	 * Same two-pass pattern as do_rotate_grouped, filtered by isScalable; scaleX and scaleY are
	 * passed on unchanged with the joint center as the fixed point.
	 */
	public void do_scale(float scaleX, float scaleY)
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				if (dO2D.isScalable())
				{
					Rectangle2D bounds = dO2D.getBounds2D();
					bounds.union(joInt);
					joInt = bounds;
				}
			}
		if (joInt == null)
			return;//nothing scalable selected
		double cX = joInt.x + joInt.width / 2.0;
		double cY = joInt.y + joInt.height / 2.0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				if (dO2D.isScalable())
					dO2D.scale(scaleX, scaleY, cX, cY);
			}
	}

	/**
	  Moves all selected components to the back of the draw panel.
	  @see #getSelectedComponents
	*/
	public void do_toBack()
	{
		Component[] selected = getSelectedComponents();
		DrawPanel dP = getDrawPanel();
		// The panel reorders the whole selection in one call and is then repainted so the new
		// stacking order shows.
		dP.toBack(selected);
		dP.repaint();
	}

	/**
	  Moves all selected components to the front of the draw panel.
	  @see #getSelectedComponents
	*/
	public void do_toFront()
	{
		Component[] selected = getSelectedComponents();
		DrawPanel dP = getDrawPanel();
		dP.toFront(selected);
		dP.repaint();
	}

	/**
	 * Snaps each DrawObject2D horizontally to a column grid, with no capability filter and using
	 * outer bounds rather than plain bounds.
	 */
	public void do_alignGriddedX()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		Dimension2D max = new Dimension2D();
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				max.max(bounds);
				bounds.union(joInt);
				joInt = bounds;
			}
		if (joInt == null)
			return;//nothing selected
		//grid starts at the left of the joint bounds, cell size is the largest width
		double offset = joInt.x;
		double logWordX = max.width;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				// Truncating to int picks the column that holds the shape's center, and the left
				// edge moves to that column's start. Example: offset 10, cell 30 and center 75
				// give (75 - 10) / 30 = 2.17, truncated to 2, so nX = 70. A cell size of 0 puts
				// every left edge at offset.
				double nX = offset + (int) ((bounds.x + bounds.width / 2.0 - offset) / logWordX) * logWordX;
				dO2D.setOuterLocation2D(nX, bounds.y);
				// Only the moved shape is repainted; this command does not call updateZpos.
				dO2D.repaint();
			}
	}

	public void do_alignGriddedY()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		Dimension2D max = new Dimension2D();
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				max.max(bounds);
				bounds.union(joInt);
				joInt = bounds;
			}
		if (joInt == null)
			return;//nothing selected
		//grid starts at the top of the joint bounds, cell size is the largest height
		double offset = joInt.y;
		double logWordY = max.height;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				// Same snapping as do_alignGriddedX on the vertical axis: offset 0, cell 25 and
				// center 60 give scale 2 and a new top of 50.
				int scale = (int) ((bounds.y + bounds.height / 2.0 - offset) / logWordY);
				dO2D.setOuterLocation2D(bounds.x, offset + scale * logWordY);
				dO2D.repaint();
			}
	}

	/**
	 * Spaces the shapes so their centers are evenly apart, with the first in center order flush to
	 * the joint left edge and the last flush to the joint right edge.
	 */
	public void do_alignUniformX()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		int dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
				dim++;
			}
		// Fewer than two shapes leave nothing to spread, and this check also keeps the later
		// division by dim - 1 from being by zero.
		if (dim < 2)
			return;
		// newPos holds selection indices of the DrawObject2Ds only. centers and widths are indexed
		// by selection position, so entries for other components stay 0 and are never read.
		int[] newPos = new int[dim];
		double[] centers = new double[selected.length];
		double[] widths = new double[selected.length];
		dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				centers[i] = bounds.x + bounds.width / 2.0;
				widths[i] = bounds.width;
				newPos[dim] = i;
				dim++;
			}
		//sort selection indices by center
		for (int i = 0; i < dim -1; i++)
		{
			// Swaps whenever a smaller center turns up later, leaving the smallest at position i.
			// Centers 5, 3, 1 at indices 0, 1, 2 end in the order 2, 1, 0. Equal centers are never
			// swapped.
			double minPos = centers[newPos[i]];
			for (int j = i + 1; j < dim; j++)
				if (minPos > centers[newPos[j]])
				{
					int minI = newPos[i];//switch
					newPos[i] = newPos[j];
					newPos[j] = minI;
					minPos = centers[newPos[i]];
				}
		}
		//find new positions
		double minPos = joInt.x + widths[newPos[0]] / 2.0;
		// Span between the first and last centers. Example: joint x 0 and width 100 with a first
		// width of 10 and a last width of 20 give minPos 5 and span 85, so three shapes get
		// centers 5, 47.5 and 90.
		double logWordX = joInt.width - widths[newPos[0]] / 2.0 - widths[newPos[dim -1]] / 2.0;
		for (int i = 0; i < dim; i++)
		{
			double nX = minPos + logWordX * i / (dim -1);
			DrawObject2D dO2D = (DrawObject2D) selected[newPos[i]];
			Rectangle2D bounds = dO2D.getOuterBounds2D();
			// Turns the target center back into a left edge using the shape's own width.
			dO2D.setOuterLocation2D(nX - bounds.width / 2.0, bounds.y);
		}
		// After all moves, updateZpos lets the selected DrawObject3Ds recompute their z positions,
		// and one panel repaint covers every moved shape.
		updateZpos(selected);
		getDrawPanel().repaint();
	}

	/**
	 * Vertical twin of do_alignUniformX: the first shape in center order has its top at the joint
	 * top, and the last has its bottom at the joint bottom.
	 */
	public void do_alignUniformY()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		int dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
				dim++;
			}
		if (dim < 2)
			return;
		int[] newPos = new int[dim];
		double[] centers = new double[selected.length];
		double[] heights = new double[selected.length];
		dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				centers[i] = bounds.y + bounds.height / 2.0;
				heights[i] = bounds.height;
				newPos[dim] = i;
				dim++;
			}
		//sort selection indices by center
		for (int i = 0; i < dim -1; i++)
		{
			double minPos = centers[newPos[i]];
			for (int j = i + 1; j < dim; j++)
				if (minPos > centers[newPos[j]])
				{
					int minI = newPos[i];//switch
					newPos[i] = newPos[j];
					newPos[j] = minI;
					minPos = centers[newPos[i]];
				}
		}
		//find new positions
		double minPos = joInt.y + heights[newPos[0]] / 2.0;
		double logWordY = joInt.height - heights[newPos[0]] / 2.0 - heights[newPos[dim -1]] / 2.0;
		for (int i = 0; i < dim; i++)
		{
			double nY = minPos + logWordY * i / (dim -1);
			DrawObject2D dO2D = (DrawObject2D) selected[newPos[i]];
			Rectangle2D bounds = dO2D.getOuterBounds2D();
			dO2D.setOuterLocation2D(bounds.x, nY - bounds.height / 2.0);
		}
		updateZpos(selected);
		getDrawPanel().repaint();
	}

	/**
	 * Lines the shapes up edge to edge from the joint left edge in order of their centers, leaving
	 * no gaps. For example, widths 10, 30 and 20 give left edges at x, x + 10 and x + 40.
	 */
	public void do_alignPackedX()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		int dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
				dim++;
			}
		if (dim < 2)
			return;
		int[] newPos = new int[dim];
		double[] centers = new double[selected.length];
		double[] widths = new double[selected.length];
		dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				centers[i] = bounds.x + bounds.width / 2.0;
				widths[i] = bounds.width;
				newPos[dim] = i;
				dim++;
			}
		//sort selection indices by center
		for (int i = 0; i < dim -1; i++)
		{
			double minPos = centers[newPos[i]];
			for (int j = i + 1; j < dim; j++)
				if (minPos > centers[newPos[j]])
				{
					int minI = newPos[i];//switch
					newPos[i] = newPos[j];
					newPos[j] = minI;
					minPos = centers[newPos[i]];
				}
		}
		//find new positions
		double nX = joInt.x;
		for (int i = 0; i < dim; i++)
		{
			DrawObject2D dO2D = (DrawObject2D) selected[newPos[i]];
			Rectangle2D bounds = dO2D.getOuterBounds2D();
			dO2D.setOuterLocation2D(nX, bounds.y);
			// Advances by the width of the shape just placed, so the next one starts at its right
			// edge.
			nX += bounds.width;
		}
		updateZpos(selected);
		getDrawPanel().repaint();
	}

	/**
	 * Stacks the shapes from the joint top edge in order of their vertical centers, each starting
	 * where the previous one's height ends.
	 */
	public void do_alignPackedY()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		int dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
				dim++;
			}
		if (dim < 2)
			return;
		int[] newPos = new int[dim];
		double[] centers = new double[selected.length];
		double[] heights = new double[selected.length];
		dim = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				centers[i] = bounds.y + bounds.height / 2.0;
				heights[i] = bounds.height;
				newPos[dim] = i;
				dim++;
			}
		//sort selection indices by center
		for (int i = 0; i < dim -1; i++)
		{
			double minPos = centers[newPos[i]];
			for (int j = i + 1; j < dim; j++)
				if (minPos > centers[newPos[j]])
				{
					int minI = newPos[i];//switch
					newPos[i] = newPos[j];
					newPos[j] = minI;
					minPos = centers[newPos[i]];
				}
		}
		//find new positions
		double nY = joInt.y;
		for (int i = 0; i < dim; i++)
		{
			DrawObject2D dO2D = (DrawObject2D) selected[newPos[i]];
			Rectangle2D bounds = dO2D.getOuterBounds2D();
			dO2D.setOuterLocation2D(bounds.x, nY);
			nY += bounds.height;
		}
		updateZpos(selected);
		getDrawPanel().repaint();
	}

	/**
	 * Moves every DrawObject2D horizontally so its center sits on the center of their joint outer
	 * bounds, keeping vertical positions. Example: joint x 0 and width 100 put a shape of width 30
	 * at left edge 35.
	 */
	public void do_alignCenterX()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
			}
		if (joInt == null)
			return;//nothing selected
		double nX = joInt.x + joInt.width / 2.0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				dO2D.setOuterLocation2D(nX - bounds.width / 2.0, bounds.y);
			}
		updateZpos(selected);
		getDrawPanel().repaint();
	}

	/**
	 * Vertical counterpart of do_alignCenterX: a joint box starting at y 20 with height 60 puts a
	 * shape of height 10 at top 45.
	 */
	public void do_alignCenterY()
	{
		Component[] selected = getSelectedComponents();
		Rectangle2D joInt = null;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				Rectangle2D bounds = ((DrawObject2D) selected[i]).getOuterBounds2D();
				bounds.union(joInt);
				joInt = bounds;
			}
		if (joInt == null)
			return;//nothing selected
		double nY = joInt.y + joInt.height / 2.0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i] instanceof DrawObject2D)
			{
				DrawObject2D dO2D = (DrawObject2D) selected[i];
				Rectangle2D bounds = dO2D.getOuterBounds2D();
				dO2D.setOuterLocation2D(bounds.x, nY - bounds.height / 2.0);
			}
		updateZpos(selected);
		getDrawPanel().repaint();
	}
}
