package agc.pleasure.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * <P>Base class for flow layouts with a horizontal and a vertical alignment.
 * "hgap" and "vgap" can be set to 0.
 */
public abstract class AbstractFlowLayout implements LayoutManager, Serializable {


	/**
	 * This value indicates that each row of components
	 * should be centered.
	 */
	public static final int CENTER   = 0;
        
	/**
	 * This value indicates that each row of components
	 * should be left-justified.
	 */
	public static final int LEFT     = 1;
        
	/**
	 * This value indicates that each row of components
	 * should be right-justified.
	 */
	public static final int RIGHT    = 2;
        
	/**
	 * This value indicates that each row of components
	 * should be top-justified.
	 */
	public static final int TOP     = 4;
        
	/**
	 * This value indicates that each row of components
	 * should be bottom-justified.
	 */
	public static final int BOTTOM  = 8;

	/**
	 * halign is the horizontal alignment value.
         * This value is <B>LEFT</B>, <B>RIGHT</B> or  <B>CENTER</B>.
	 */
	int halign;

	/**
	 * valign is the vertical alignment value.
         * This value is <B>TOP</B>, <B>BOTTOM</B> or  <B>CENTER</B>.
	 */
	int valign;
        /**
	 * hgap is the horizontal gap (in pixels) which specifies the space
         * between components.
	 */
	int hgap;
	
        /**
	 * vgap is the vertical gap (in pixels) which specifies the space
         * between components.
	 */
	int vgap;

        /**
         * Wrap flag.
         */
        boolean wrapFlag=false;

        /**
         * 
	 * Constructs a new layout with a left alignment, top align 
	 * and a default 5-unit horizontal and vertical gap.
	 */
	public AbstractFlowLayout() {
	    // Delegates to the full constructor with LEFT, TOP and a 5-pixel gap on both axes.
	    this(LEFT, TOP, 5, 5);
	}

	/**
	 * Constructs a new layout with the specified alignments
	 * and a default 5-unit horizontal and vertical gap.
	 * @param halign  the horizontal alignment.
	 * @param valign  the vertical alignment.
	 */
	public AbstractFlowLayout(int halign, int valign) {
	    this(halign, valign, 5, 5);
	}

	/**
	 * Creates a new flow layout manager with the indicated
	 * alignments and the indicated horizontal and vertical gaps.
	 * <p>
	 * The valid values for the horizontal alignment are
	 * <code>LEFT</code>, <code>RIGHT</code>,
	 * or <code>CENTER</code>.<br>
	 * The valid values for the vertical alignment are
	 * <code>TOP</code>, <code>BOTTOM</code>,
	 * or <code>CENTER</code>.
	 * @param halign the horizontal alignment.
	 * @param valign  the vertical alignment.     
	 * @param hgap the horizontal gap between components.
	 * @param vgap the vertical gap between components.
	 */
	public AbstractFlowLayout(int halign, int valign, int hgap, int vgap) {
            // Alignments and gaps are stored as given with no range check, so a value outside the
            // documented constants is kept and only shows up as a missing part in toString.
            this.halign = halign;
            this.valign = valign;
            this.hgap   = hgap;
            this.vgap   = vgap;
	}

	/**
	 * get boolean.
         * @return wrapFlag.
	 */
        public boolean getWrapFlag(){
            return(wrapFlag);
        }

	/**
	 * store boolean.
         * @param  wrap wrap or not.
	 */
        public void setWrapFlag(boolean wrap){
            // Only stores the flag; no relayout is triggered here, so callers must revalidate the
            // container themselves.
            this.wrapFlag = wrap;
        }

	/**
	 * Gets the horizontal alignment for this layout.
	 * Possible values are
	 * <code>LEFT</code>, <code>RIGHT</code>,
	 * or <code>CENTER</code>.
	 * @return     the horizontal alignment for this layout.
	 */
	public int getHorizontalAlignment() {
	    return halign;
	}
        
	/**
	 * Sets the horizontal alignment for this layout.
	 * Possible values are <code>LEFT</code>,
	 * <code>RIGHT</code>, and <code>CENTER</code>.
	 * @param  halign the horizontal alignment of this layout.
	 */
	public void setHorizontalAlignment(int halign) {
	    this.halign = halign;
	}
	/**
	 * Gets the vertical alignment for this layout.
	 * Possible values are
	 * <code>TOP</code>, <code>BOTTOM</code>,
	 * or <code>CENTER</code>.
	 * @return     the vertical alignment for this layout.
	 */
	public int getVerticalAlignment() {
	    return valign;
	}
        
	/**
	 * Sets the vertical alignment for this layout.
	 * Possible values are <code>TOP</code>,
	 * <code>BOTTOM</code>, and <code>CENTER</code>.
	 * @param  valign the vertical alignment of this layout.
	 */
	public void setVerticalAlignment(int valign) {
	    this.valign = valign;
	}
        
	/**
	 * Gets the horizontal gap between components.
	 * @return     the horizontal gap between components.
	 */
	public int getHgap() {
	    return hgap;
	}
        
	/**
	 * Sets the horizontal gap between components to the specified value.
	 * @param hgap  the horizontal gap between components.
	 */
	public void setHgap(int hgap) {
	    this.hgap = hgap;
	}
        
	/**
	 * Gets the vertical gap between components.
	 * @return     the vertical gap between components.
	 */
	public int getVgap() {
	    return vgap;
	}
        
	/**
	 * Sets the vertical gap between components to the specified value.
	 * @param vgap  the vertical gap between components.
	 */
	public void setVgap(int vgap) {
	    this.vgap = vgap;
	}
        
	/**
	 * Adds the specified component to the layout.  Not used by
	 * this class.
	 * @param name the name of the component
	 * @param comp the component to be added
	 */
	public void addLayoutComponent(String name, Component comp) {
	}
        
	/**
	 * Removes the specified component from the layout.  Not used by
	 * this class.
	 * @param comp the component to remove
	 * @see       java.awt.Container#removeAll
	 */
	public void removeLayoutComponent(Component comp) {
	}
        
	/**
	 * Lays out the container.
	 * @param target the specified component being laid out.
	 * @see Container
	 */
	public abstract void layoutContainer(Container target);

	/**
	 * Returns the minimum dimensions needed to layout the <i>visible</i>
	 * components contained in the specified target container.
	 * @param target the component which needs to be laid out
	 * @return    the minimum dimensions to lay out the
	 * components contained in the target component
	 * @see java.awt.Container
	 * @see    java.awt.Container#doLayout
	 */
	public abstract Dimension minimumLayoutSize(Container target);
        
	/**
	 * Returns the preferred dimensions for this layout given the
	 * <i>visible</i> components in the specified target container.
	 * @param target the component which needs to be laid out
	 * @return    the preferred dimensions to lay out the
	 * components contained in the target component
	 * @see java.awt.Container
	 * @see    java.awt.Container#doLayout
	 */
	public abstract Dimension preferredLayoutSize(Container target);

	/**
	 * Returns the String representation of this layout's values.
	 * @return    a <code>String</code> representation of this layout.
	 */
	public String toString() {
	    // CENTER is 0 for both axes, so the same constant serves horizontal and vertical centring;
	    // an unknown value adds nothing to the string.
	    String str = "";
	    switch (halign) {
	      case LEFT:
		str = ",halign=left"; break;
	      case RIGHT:
		str = ",halign=right"; break;
	      case CENTER:
		str = ",halign=center"; break;
	    }

	    // Appends to the horizontal part, e.g. LEFT and BOTTOM give ",halign=left,valign=bottom".
	    switch (valign) {
	      case TOP:
		str += ",valign=top"; break;
	      case BOTTOM:
		str += ",valign=bottom"; break;
	      case CENTER:
		str += ",valign=center"; break;
	    }
	    return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap
		    + str + "]";
	}
}
