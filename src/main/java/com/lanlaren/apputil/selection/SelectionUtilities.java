/*
 * Point hit-testing helpers over the selections held by a Selectable.
 */
package com.lanlaren.apputil.selection;

public class SelectionUtilities
{

  /**
   * Returns the index of the first selection containing the point, scanning in order, or -1 if
   * none does or the count is zero.
   */
  public static int getSelectionIndexFor(double x,double y,Selectable selectable)
  {
    int n=selectable.getSelectionCount();
    for (int i=0;i<n;i++)
      if (selectable.getSelectionAt(i).contains(x,y))
        return i;
    return -1;
  }

  public static boolean inSelectedArea(double x,double y,Selectable selectable){
    return getSelectionIndexFor(x,y,selectable)!=-1;
  }
}
