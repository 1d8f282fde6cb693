/*
 * Moves a point along a circular or elliptical arc around (x, y), the angle running linearly from
 * startAngle to endAngle in degrees as t goes from 0 to 1. Settings come from text such as
 * "x=100;y=50;r=20;range=0/180", where valueOf splits the pairs and parseOne sets each field,
 * scaling position and radius when ScreenScaling is defined.
 */
package std.basic;

import java.awt.Point;

public class MotionCircle extends Motion
{
  // --- data -----
  
  public float x = 0, y = 0, radiusX = 1, radiusY = 1, startAngle = 0, endAngle = 360;

  // --- constructing and destructing ---
  
  public MotionCircle() { }
  
  public MotionCircle(double radius, double start, double end) 
  {
    this(0, 0, radius, start, end); 
  }
  
  public MotionCircle(double x, double y, double radius, double start, double end) 
  {
    this.radiusX = (float) radius;
    this.radiusY = this.radiusX;

    this.startAngle = (float) start; 
    this.endAngle = (float) end;
  
    this.x = (float) x;
    this.y = (float) y;
  }
    
  public MotionCircle(String spec) 
  { 
    this.valueOf(spec); 
  }
    
  // --- implementing abstract methods from Motion ---
  
  public Point getPoint(double t)
  {
    Vector2 point = this.getVector2(t);

    // Adds 0.5 and truncates, which rounds non-negative coordinates to the nearest pixel.
    return new Point((int) (point.x + 0.5), (int) (point.y + 0.5)); 
  }
  
  public Vector2 getVector2(double t)
  {
    // Interpolates in degrees and then converts to radians; start 0, end 90 and t 0.5 give 45
    // degrees, and radius 10 at the origin gives about (7.07, 7.07), so getPoint returns (7, 7).
    double angle = Math.PI
     * (this.startAngle * (1.0f - t) + this.endAngle * t) / 180.0f;
     
    Vector2 point = new Vector2(Math.cos(angle) * this.radiusX, 
                                Math.sin(angle) * this.radiusY);
      
    point.x += this.x;     
    point.y += this.y;  
    
    return point;              
  }
  
  // --- testing ---
  
  public static void main(String[] args)
  {
    Cmdline line = new Cmdline("MotionCircle", args);
    
    String spec  = line.gs("spec");
    
    line.check();
    
    // Set before parsing so the printed values show the half scale applied.
    ScreenScaling.setScale(0.5f);
    
    MotionCircle circle = new MotionCircle(spec);
    
    System.err.println(circle.toString());
  }
  
  // --- writing and reading ---
  
  public void parseOne(String spec)
  {
    String[] tokens = Str.toArray(spec, "=", 2);

    parseOne(tokens[0], tokens[1]);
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
    else if (name.equalsIgnoreCase("r"))
    {
      this.radiusX = Str.parseFloat(value);
      this.radiusY = this.radiusX;
    
      if (ScreenScaling.isDefined())
      {
        // Width and height are scaled separately, so a scaled circle may become an ellipse.
        this.radiusX = ScreenScaling.scaleWidth(this.radiusX);
        this.radiusY = ScreenScaling.scaleHeight(this.radiusY);
      }
    }
    else if (name.equalsIgnoreCase("range"))
    {
      // The range uses '/' between its two angles because valueOf already splits on commas, colons
      // and spaces.
      String[] range = Str.toArray(value, "/", 2);
    
      this.startAngle = Str.parseFloat(range[0]);
      this.endAngle = Str.parseFloat(range[1]);
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
  
  public String toString()
  {
    return "x="     + this.x +
      " y="     + this.y +
      " rx=" + this.radiusX +
      " ry=" + this.radiusY +
      " range=" +  this.startAngle +
                "/" + this.endAngle;
  }
  
  public void valueOf(String spec)
  {
    try
    {
      // Any IllegalArgumentException from parseOne, such as for an unknown name, is rethrown with
      // the whole spec and the original message.
      String[] tokens = Str.toArray(spec, ";:, \t");
    
      for (int k = 0; k < tokens.length; k++)
      {
        this.parseOne(tokens[k]);
      }
    }
    catch (IllegalArgumentException exception)
    {
      throw new IllegalArgumentException("'" + spec + "': bad MotionCircleFormat!"
        + "\n    (" + exception.getMessage() + ")");
    }
  }
}
