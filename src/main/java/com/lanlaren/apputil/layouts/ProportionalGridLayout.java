package com.lanlaren.apputil.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/** ProportionalGridLayout is a simple class for a layout for laying out components on a grid,
sort of like the java.awt.GridLayout. However, in this case, each component is located
and sized according to its proportion of the minimum and maximum range of the components, which
are specified in floating point. Note that there still must to be some measure of wisdom in
using this layout, since if the upper left corner of a component is off in one of the four
corners, unexpected things could happen. layoutContainer, minimumLayoutSize, and 
preferredLayoutSize only guarantee that there will be enough room displaying down and to the right. */
public class ProportionalGridLayout implements LayoutManager {
  
  float[] boundsList ;
  float xmin = 0, ymin = 0, xspan = 1, yspan = 1 ;
  int hgap, vgap ;
  Vector comps = new Vector() ;
  
  /** Leave the internal boundsList null.  This data member will be set in one of the
    setBoundsList methods.  Default Xmin and Ymin to (0,0) and Xspan and Yspan to (1,1).  
    Defaults hgap and vgap to 0. */
  public ProportionalGridLayout() { }
  public ProportionalGridLayout(float[] bounds) { setBoundsList(bounds) ; }

  /** Set the bounds and specify both horizontal and  vertical gap attributes
    @param bounds is an array of sets of 4 floats, (x,y,w,h).
    @param hgap is the horizontal gap between adjacent components.
    @param vgap is the vertical gap between adjacent components. */
  public ProportionalGridLayout(float[] bounds, int hgap, int vgap) {
    setBoundsList(bounds) ; this.hgap = hgap ; this.vgap = vgap ;
  }
  
  /** Set the bounds and specify the Xmin, Ymin, Xspan and Yspan attributes.
    @param bounds is an array of sets of 4 floats, (x,y,w,h). 
    @param xmin specifies the minimum X dimension
    @param ymin specifies the minimum Y dimension
    @param xspan specifies the range of the Xaxis
    @param yspan specifies the range of the Yaxis */
  public ProportionalGridLayout(float[] bounds, float xmin, float ymin, float xspan, float yspan) {
    setBoundsList(bounds,xmin,ymin,xspan,yspan) ;
  }
  
  /** Specify the xmin, ymin, xspan and yspan attributes.
    @param xmin specifies the minimum X dimension
    @param ymin specifies the minimum Y dimension
    @param xspan specifies the range of the Xaxis
    @param yspan specifies the range of the Yaxis */
  public void setMinmax(float xmin, float ymin, float xspan, float yspan) {
    this.xmin = xmin ; this.ymin = ymin ;
    this.xspan = xspan ; this.yspan = yspan ;
  }
  
  /** Set the bounds and specify the xmin, ymin, xspan and yspan attributes.
    @param bounds is an array of sets of 4 floats, (x,y,w,h).
    @param xmin specifies the minimum X dimension
    @param ymin specifies the minimum Y dimension
    @param xspan specifies the range of the Xaxis
    @param yspan specifies the range of the Yaxis */
  public void setBoundsList(float[] bounds, float xmin, float ymin, float xspan, float yspan) {
    _setBoundsList(bounds) ; setMinmax(xmin,ymin,xspan,yspan) ;
  }
  
  /** Set the bounds and recalculate the xmin, ymin, xspan and yspan attributes from them.
    @param bounds is an array of sets of 4 floats, (x,y,w,h). */
  public void setBoundsList(float[] bounds) {
    _setBoundsList(bounds); computeMinmax();
  }
  
  void _setBoundsList(float[] bounds) {
    int n = bounds.length ;
    // Integer division drops the remainder, so for n=10 we get 10/4*4=8, which differs from 10 and
    // is rejected. A zero-length array is accepted.
    if (n/4*4 != n) throw new IllegalArgumentException(n+": Length of boundsList[] must be multiple of 4!") ;
    // The caller's array is stored as given, and expandBoundsList replaces it with a new array
    // only when it grows.
    boundsList = bounds ;
  }
  
  void computeMinmax() {
    // Starting from the extreme values, the first entry always replaces all four. Mins are taken
    // from x and y, and maxes from x+w and y+h.
    float[] temp = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE } ;
    int i, n = boundsList.length ; boolean setAtLeastOne = false ;
    for (i = 0; i < n; i += 4) {
      if (boundsList[i+0] < temp[0]) temp[0] = boundsList[i+0] ;
      if (boundsList[i+1] < temp[1]) temp[1] = boundsList[i+1] ;
      if (boundsList[i+0]+boundsList[i+2] > temp[2]) temp[2] = boundsList[i+0]+boundsList[i+2] ;
      if (boundsList[i+1]+boundsList[i+3] > temp[3]) temp[3] = boundsList[i+1]+boundsList[i+3] ;
      setAtLeastOne = true ;
    }
    // An empty bounds list falls back to the unit range, so the later divisions by xspan and yspan
    // do not see zero.
    if (setAtLeastOne) {
      xmin = temp[0] ; ymin = temp[1] ; xspan = temp[2]-temp[0] ; yspan = temp[3]-temp[1] ; }
    else { xmin = 0 ; ymin = 0 ; xspan = 1 ; yspan = 1 ; }
  }
  
  /**
   * Grows the list to n entries and leaves it unchanged if it already holds n or more. A null list
   * counts as zero entries.
   */
  public void expandBoundsList(int n) {
	int i, s ;
	s = boundsList==null ? 0 : boundsList.length ;
	// s/4 is the current entry count. Layout calls this with the component count.
	if (s/4 >= n) return ;
	float[] temp = new float[n*4] ;
	for (i = 0; i < s; i++) temp[i] = boundsList[i] ;
	// Stack the new entries below the current maximum y, one yspan each
	float jump;
	// New entries start at the current bottom edge, ymin+yspan. For example, with ymin=0 and
	// yspan=1, entries go at y=1, 2, and so on.
	jump = ymin+yspan ;
	for (i = s/4; i < n; i++) { 
	  temp[i*4+0] = xmin; temp[i*4+1] = jump ;
	  // The third and fourth slots are filled with xmin+xspan and jump+yspan. Layout reads these
	  // slots as widths and heights.
	  temp[i*4+2] = xmin+xspan; temp[i*4+3] = jump+yspan ;
	  jump += yspan ;
	}
	// yspan is widened so the appended rows fall inside the range, which scales the existing
	// entries into a smaller share of the height.
	boundsList = temp ; yspan = jump-ymin ;
  }
  
  public void addLayoutComponent (String name, Component component) {
    comps.addElement(component) ;
  }
  public void layoutContainer(Container container) {
    Dimension size = container.getSize () ; Insets in = container.getInsets() ;
    int cx = in.left , cy = in.top ;
    int w = size.width - in.left - in.right, h = size.height - in.top - in.bottom ;
    int i, n = boundsList==null ? 0 : boundsList.length ;
    // Missing entries are added before the loop so that every component gets a bounds entry.
    if (container.getComponentCount() > n/4) {
      expandBoundsList(container.getComponentCount()) ;
      n = boundsList.length ;
    }
    // Extra bounds entries beyond the component count are skipped.
    for (i = 0; i < n && (i/4)<container.getComponentCount(); i += 4) {
      Component theComponent = container.getComponent(i/4) ;
      // Scales into the inner area. For example, with w=200, x=0.5, xmin=0 and xspan=1, this gives
      // cx+100.
      int x = cx + Math.round(w * (boundsList[i+0]-xmin)/xspan) ;
      int y = cy + Math.round(h * (boundsList[i+1]-ymin)/yspan) ;
      int width = Math.round(w * boundsList[i+2]/xspan) ;
      int height = Math.round(h * boundsList[i+3]/yspan) ;
      // The gaps are split around each cell, with half on each side. Odd gaps lose one pixel to
      // integer division.
      theComponent.setBounds(x+hgap/2, y+vgap/2, width-hgap, height-vgap) ;
    }
  }
  public Dimension minimumLayoutSize(Container c) { return getLayoutSize(c, true); }
  public Dimension preferredLayoutSize(Container c) { return getLayoutSize(c, false); }
  
  Dimension getLayoutSize (Container c, boolean minimum) {
    Dimension theSize = null ;
    // w and h represent the optimum width and height that this Container needs 
    int i, n = c.getComponentCount(), w = 0, h = 0 ;
    float xfactor = 0, yfactor = 0 ;
    for (i = 0; i < n; i++) {
      // This assumes boundsList holds at least one entry per component. Unlike layoutContainer,
      // this method does not expand the list.
      float x = boundsList[i*4+0], y = boundsList[i*4+1], w0 = boundsList[i*4+2], h0 = boundsList[i*4+3] ;
      Dimension d = minimum ? c.getComponent(i).getMinimumSize():c.getComponent(i).getPreferredSize();
      // This is the pixels per unit that each component needs. A zero w0 or h0 gives infinity
      // under float division.
      float xtemp = (d.width/w0), ytemp = (d.height/h0) ;
      if (xtemp > xfactor) xfactor = xtemp ;
      if (ytemp > yfactor) yfactor = ytemp ;
    }
    // The largest per-unit factor times the span gives the size at which every component fits. It
    // is floored at 5 pixels per axis.
    w = Math.round(xfactor*xspan) ;
    h = Math.round(yfactor*yspan) ;
    if (w < 5) w = 5; 
    if (h < 5) h = 5 ;

    Insets in = c.getInsets() ;
    w += in.left+in.right ; h += in.top+in.bottom ;
    theSize = new Dimension(w,h) ;
    return theSize ;
  }
  public void removeLayoutComponent (Component component) {
    comps.removeElement(component) ;
  }
}
