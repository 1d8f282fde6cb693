/*
 * Base type for motions that map a parameter t to a screen Point; parse builds a concrete motion
 * from text of the form TYPE:settings, and main checks a command-line spec by parsing it.
 */
package std.basic;

import java.awt.Point;

public abstract class Motion
{
  // --- public static data and methods ---

  public static final String[] supported = { "LINEAR", "CIRCLE" };

  // --- abstract methods ---
  
  public abstract Point getPoint(double t);

  // --- parsing ---
  
  public static Motion parse(String specification)
  {
    int split = specification.indexOf(":");
   
    if (split == -1)
    
      throw new IllegalArgumentException("'" + specification + "': bad Motion spec!");
    else
    {
      String type = specification.substring(0, split);
      String spec = specification.substring(split + 1, specification.length());   

      // The match index follows the order of supported, so 0 is LINEAR and 1 is CIRCLE; any other
      // result falls through to the exception below.
      switch (Str.getMatch(type, supported)) 
      {   
        case 0 : return new MotionLinear(spec); 
        case 1 : return new MotionCircle(spec);  
      }
        
      throw new IllegalArgumentException("'" + specification + "': bad Motion spec!");
    }
  }
  
  // --- testing ---
  
  public static void main(String[] args)
  {
    Cmdline line = new Cmdline("Motion", args);
    
    String spec  = line.gs("spec");
    
    line.check();
    
    Motion.parse(spec);
  }  
}
