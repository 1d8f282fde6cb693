/*
 * Base for images held as a width-by-height grid; subclasses supply the pixel buffer and copying,
 * while the format and size checks compare runtime class and both dimensions.
 */
package agc.img.piv;

public 
abstract 
class 
AbstractImage 
  {
  public int width;
  public int height;
  
  protected AbstractImage () {}
  protected AbstractImage (int width, int height) 
    {
    this.width = width;
    this.height = height;
    }
  
  public abstract void copyFrom (AbstractImage src);
  public abstract void dispose ();
  
  public boolean isEqualFormat (AbstractImage another)
    { 
    // Requires an exact class match, so images of two different subclasses never count as the same
    // format.
    return this.getClass().equals (another.getClass()); 
    }
  public boolean isEqualSize (AbstractImage another)
    { 
    return width == another.width && height == another.height; 
    }
  
  public String toString()
    {
    return "" + this.getClass() + ",width=" + width + ",height=" + height;
    }
  }
