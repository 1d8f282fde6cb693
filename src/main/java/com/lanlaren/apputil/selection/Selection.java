/*
 * A region defined by one optional range per axis; a point is inside when each range that is
 * present contains its coordinate.
 */
package com.lanlaren.apputil.selection;

public class Selection
{
  RangedValue xObject,yObject;
  /**
   * Both ranges are null, so contains returns true for every point.
   */
  public static final Selection all=new Selection(null,null);

  public Selection(RangedValue xObject,RangedValue yObject){
    this.xObject=xObject;
    this.yObject=yObject;
  }
  public RangedValue getXObject(){
    return xObject;
  }
  public RangedValue getYObject(){
    return yObject;
  }

  /**
   * A null range puts no limit on that axis.
   */
  public boolean contains(double x,double y){
    if (xObject!=null && !xObject.contains(x))
      return false;
    if (yObject!=null && !yObject.contains(y))
      return false;
    return true;
  }
}
