/*
 * Moves a point in a straight line from the origin, the offset growing in proportion to t, with x
 * and y giving the offset reached at t 1. Text such as "x=100;y=40" sets them through valueOf and
 * parseOne, scaled when ScreenScaling is defined.
 */
package std.basic;

import java.awt.Point;

///
///    A description of a motion.
///
public class MotionLinear extends Motion
{
  // --- data -----
  
  public float x = 0, y = 0;

  // --- constructing and destructing ---
  
  public MotionLinear() { }
  
  public MotionLinear(double x, double y) 
  {
    this.x = (float) x;
    this.y = (float) y;
  }
  
  public MotionLinear(String spec) 
  { 
    this.valueOf(spec); 
  }
    
  // --- implementing abstract methods from Motion ---
  
  public Point getPoint(double t)
  {
    Vector2 point = this.getVector2(t);

    return new Point((int) (point.x + 0.5), (int) (point.y + 0.5)); 
  }
  
  public Vector2 getVector2(double t)
  {
    // At t 0.25 with x 100 and y 40 this gives (25, 10); t above 1 goes past (x, y).
    return new Vector2(this.x * t, this.y * t);
  }
    
  // --- testing ---
  
  public static void main(String[] args)
  {
    Cmdline line = new Cmdline("MotionLinear", args);
    
    String spec  = line.gs("spec");
    
    line.check();
    
    new MotionLinear(spec);
  }
  
  // --- writing and reading ---
  
  public void parseOne(String spec)
  {
    String[] tokens = Str.toArray(spec, "=", 2);
    
    this.parseOne(tokens[0], tokens[1]);
  }
  
  public void parseOne(String name, String value)
  {
    if (name.equalsIgnoreCase("x"))
    {
      this.x = Str.parseFloat(value);
      
      if (ScreenScaling.isDefined())
      {
        this.x = ScreenScaling.scaleX(this.x);
      }
    }
    else if (name.equalsIgnoreCase("y"))
    {
      this.y = Str.parseFloat(value);
    
      if (ScreenScaling.isDefined())
      {
        this.y = ScreenScaling.scaleY(this.y);
      }
    }
    else
    {
      // Only x and y are accepted; valueOf catches this and rethrows it with the whole spec.
      throw new IllegalArgumentException();
    }
  }
    
  public void valueOf(String spec)
  {
    try
    {
      String[] tokens = Str.toArray(spec, ";:, \t");
  
      for (int k = 0; k < tokens.length; k++)
      {
        this.parseOne(tokens[k]);
      }
    }
    catch (IllegalArgumentException exception)
    {
      throw new IllegalArgumentException("'" + spec + "': bad MotionLinearFormat!"
        + "\n    (" + exception.getMessage() + ")");
    }
  }
}
