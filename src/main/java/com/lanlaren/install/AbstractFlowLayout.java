package com.lanlaren.install;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Base flow layout that holds alignment, gap and wrap settings; subclasses do the sizing and
 * placement.
 */
public abstract class AbstractFlowLayout
		implements LayoutManager, Serializable
{
	
	/**
	 * CENTER is shared by both axes; LEFT and RIGHT are horizontal, TOP and BOTTOM vertical.
	 */
	public final static int CENTER = 0;
	
	public final static int LEFT = 1;
	
	public final static int RIGHT = 2;
	
	public final static int TOP = 4;
	
	public final static int BOTTOM = 8;
	
	int halign;
	
	int valign;
	
	int hgap;
	
	int vgap;
	
	boolean wrapFlag = false;
	
	/**
	 * Creates a new AbstractFlowLayout object
	 */
	public AbstractFlowLayout()
	{
		// Defaults to top-left alignment with 5 pixel gaps.
		this(LEFT, TOP, 5, 5);
	}
	
	
	public AbstractFlowLayout(int halign, int valign)
	{
		this(halign, valign, 5, 5);
	}
	
	
	public AbstractFlowLayout(int halign, int valign, int hgap, int vgap)
	{
		// Alignment values are stored without checking; an unknown value is simply left out of
		// toString.
		this.halign = halign;
		this.valign = valign;
		this.hgap = hgap;
		this.vgap = vgap;
	}
	
	
	public boolean getWrapFlag()
	{
		return wrapFlag;
	}
	
	
	/**
	 * Only stored here; whether wrapping happens is up to the subclass layout code.
	 */
	public void setWrapFlag(boolean b)
	{
		wrapFlag = b;
	}
	
	
	public int getHorizontalAlignment()
	{
		return halign;
	}
	
	
	public void setHorizontalAlignment(int a)
	{
		halign = a;
		return;
	}
	
	
	public int getVerticalAlignment()
	{
		return valign;
	}
	
	
	public void setVerticalAlignment(int a)
	{
		valign = a;
	}
	
	
	public int getHgap()
	{
		return hgap;
	}
	
	
	public void setHgap(int i)
	{
		hgap = i;
	}
	
	
	public int getVgap()
	{
		return vgap;
	}
	
	
	public void setVgap(int i)
	{
		vgap = i;
	}
	
	
	/**
	 * Adds the specified component with the specified name to the layout.
	 *
	 * @param name  the component name
	 * @param comp  the component to be added
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	};
	
	
	/**
	 * Removes the specified component from the layout.
	 *
	 * @param comp  the component to be removed
	 */
	public void removeLayoutComponent(Component comp)
	{
	};
	
	
	/**
	 * Returns a string representation of the current Layout object.
	 *
	 * @return   a string representation of the current Layout object.
	 */
	public String toString()
	{
		String str = "";
		// The halign text is assigned and the valign text appended, so halign must be handled
		// first.
		switch (halign) {
		case CENTER:
			str = ",halign=center";
			break;
		case LEFT:
			str = ",halign=left";
			break;
		case RIGHT:
			str = ",halign=right";
		}
		switch (valign) {
		case CENTER:
			str += ",valign=center";
			break;
		case TOP:
			str += ",valign=top";
			break;
		case BOTTOM:
			str += ",valign=bottom";
		}
		return (getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + str
				+ "]");
	}
	
	
	/**
	 * Determines the preferred size of the container argument using
	 * this layout manager.
	 *
	 * @param target  the container in which to do the layout.
	 * @see   java.awt.Container#getPreferredSize
	 */
	public abstract Dimension preferredLayoutSize(Container target);
	
	
	/**
	 * Determines the minimum size of the container argument using this
	 * layout manager.
	 *
	 * @param target  the container in which to do the layout.
	 * @see   java.awt.Container#doLayout
	 */
	public abstract Dimension minimumLayoutSize(Container target);
	
	
	/**
	 * Lays out the container.
	 *
	 * @param target  the specified component being laid out.
	 * @see   java.awt.Container
	 */
	public abstract void layoutContainer(Container target);
	
}
