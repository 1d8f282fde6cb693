/*
 * Holds an axis-aligned 3D box as two corner vectors, min and max, and tests points against it. A
 * box comes from a center and side length, from two corners, from the extent of a point array, or
 * from text via parse or valueOf, which read different formats. contains excludes the faces while
 * isInsideOrOnbound includes them, and the mark methods apply one of these to the first n points,
 * flag the hits in a caller's boolean array and return the hit count. The corners are public and
 * returned by reference, so setMargin and outside changes act on the same vectors.
 */
package std.basic;

import java.io.Serializable;
import java.util.StringTokenizer;

public class MinmaxBox implements Serializable
{

    protected MinmaxBox() { }

    public MinmaxBox(String stringRepresentation) { this.parse(stringRepresentation); }

    public MinmaxBox(Vector3 aCenter,float aSideLength)
    {
        // Half the side on each axis, so side 4 around (1,1,1) gives corners (-1,-1,-1) and
        // (3,3,3).
        Vector3 delta = new Vector3(aSideLength / 2.0f,aSideLength / 2.0f,aSideLength / 2.0f);
        
        this.min = Vect.subtract(aCenter,delta);
        
        this.max = Vect.add(aCenter,delta);
    }
    
    public MinmaxBox(Vector3 aMin,Vector3 aMax)
    {
        // Stores the given vectors themselves, not copies, so later changes to aMin or aMax move
        // this box.
        this.min = aMin;
        
        this.max = aMax;
    }
    
    /// Constructs computing min/max over points.
    public MinmaxBox(Vector3[] points)
    {
        // Corners start inverted so the first point replaces every component; with an empty array
        // the box stays inverted and no finite point is in it. Example: points (1,5,2) and (3,0,4)
        // give min (1,0,2) and max (3,5,4).
        min = new Vector3(Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE);
        
        max = new Vector3(-Float.MAX_VALUE,-Float.MAX_VALUE,-Float.MAX_VALUE);
    
        for(int k = 0; k < points.length; k++)
        {
            // --- min point
            
            if(points[k].x < min.x)
            {
                min.x = points[k].x;
            }

            if(points[k].y < min.y)
            {
                min.y = points[k].y;
            }

            if(points[k].z < min.z)
            {
                min.z = points[k].z;
            }

            // --- max point

            if(points[k].x > max.x)
            {
                max.x = points[k].x;
            }

            if(points[k].y > max.y)
            {
                max.y = points[k].y;
            }

            if(points[k].z > max.z)
            {
                max.z = points[k].z;
            }
        }
    }
    
    //
    // Note this ignores points that are ON the boundary
    // (see isInsideOrOnbound).
    //
        
    final public boolean contains(Vector3 point)
    {
        // Strict comparisons: a point with x equal to min.x or max.x is outside, and a box with
        // zero extent on any axis contains nothing.
        if (point.x <= min.x) return false;
        if (point.x >= max.x) return false;
        if (point.y <= min.y) return false;
        if (point.y >= max.y) return false;
        if (point.z <= min.z) return false;
        if (point.z >= max.z) return false;

        return true;
    }

    public final Vector3 getCenter()
    {
      // Midpoint of the corners, e.g. min (0,0,0) and max (4,2,6) give (2,1,3).
      return Vect.divide(Vect.add(this.min, this.max), 2.0);
    }
    
    final public Vector3 getMax()
    {
        return this.max;
    }
    
    final public float getMaxSize()
    {
        Vector3 tSize = this.getSize();
        
        return Arith.max(tSize.x,tSize.y,tSize.z);
    }

    final public Vector3 getMin()
    {
        return this.min;
    }

    final public float getMinSize()
    {
        Vector3 tSize = this.getSize();
        
        return Arith.min(tSize.x,tSize.y,tSize.z);
    }

    final public Vector3 getSize()
    {
        return Vect.subtract(this.max,this.min);
    }
    
    /**
    * Use contains
    */
    final public boolean isInside(Vector3 point)
    { 
      // Prints the warning on every call, then returns the same result as contains.
      Msg.errln("Warning: Using MinmaxBox.isInside which is deprecated!.");
       return contains(point); 
    }
    
    /**
     * Same tests as contains but inclusive, so points on a face, edge or corner count as inside.
     */
    final public boolean isInsideOrOnbound(Vector3 point)
    {
        if(point.x < this.min.x)
        {
            return false;
        }
        
        if(point.x > this.max.x)
        {
            return false;
        }
        
        if(point.y < this.min.y)
        {
            return false;
        }
        
        if(point.y > this.max.y)
        {
            return false;
        }
        
        if(point.z < this.min.z)
        {
            return false;
        }
        
        if(point.z > this.max.z)
        {
            return false;
        }
        
        return true;
    }

    
    public final int markInside( boolean[] resultMap, Vector3[] pts, int n)
    {
  	// Only the first n entries are tested and resultMap must hold at least n; entries for outside
  	// points keep their old values, so earlier marks survive and the result counts only this
  	// call's hits.
  	int  count = 0;
  	
  	for (int k=0; k < n; k++) {
      	    if (contains(pts[k])) {
      		resultMap[k] = true;
      		count++;
      	    }
      	}
  	
      	return count;
      }
    
    public final int markInsideOrOnbound(boolean[] aMap,boolean aValue,Vector3[] someVertices,int aNumber)
    {
        // Writes aValue rather than true for each hit, so passing false clears marks for points in
        // or on the box; other entries are untouched.
        int tNumber = 0;
        
        for(int k = 0; k < aNumber; k++)
        {
            if(this.isInsideOrOnbound(someVertices[k]))
            {
                aMap[k] = aValue;
                
                tNumber++;
            }
        }
        
        return tNumber;
    }
    
    public final int markInsideOrOnbound(boolean[] aMap,Vector3[] someVertices,int aNumber)
    {
        int tNumber = 0;
        
        for(int k = 0; k < aNumber; k++)
        {
            if(this.isInsideOrOnbound(someVertices[k]))
            {
                aMap[k] = true;
                
                tNumber++;
            }
        }
        
        return tNumber;
    }
    
    public void parse(String spec)
    {
        // The number of '/'-separated parts picks the format: one part means comma-separated
        // name=value pairs, two mean a min vector and a max vector, anything else is rejected.
        String[] tokens = Str.toArray(spec,"/");
        
        switch(tokens.length)
        {
            case 1:
            {
                tokens = Str.toArray(spec,",");
                
                // Axes not named in the text stay unbounded at plus or minus Float.MAX_VALUE, and
                // unknown names are ignored; for example "xmin=0,xmax=10" bounds only x, to 0..10.
                this.min = new Vector3();
                
                this.min.x = this.min.y = this.min.z = -Float.MAX_VALUE;
                
                this.max = new Vector3();
                
                this.max.x = this.max.y = this.max.z = Float.MAX_VALUE;

                for(int k = 0; k < tokens.length; k++)
                {
                    String[] subTokens = Str.toArray(tokens[k],"=",2);
                    
                    String tName = subTokens[0];
                    
                    float tValue = Str.parseFloat(subTokens[1]);
                    
                    if(tName.equalsIgnoreCase("xmin"))
                    {
                        this.min.x = tValue;
                    }
                    else if(tName.equalsIgnoreCase("ymin"))
                    {
                        this.min.y = tValue;
                    }
                    else if(tName.equalsIgnoreCase("zmin"))
                    {
                        this.min.z = tValue;
                    }
                    else if(tName.equalsIgnoreCase("xmax"))
                    {
                        this.max.x = tValue;
                    }
                    else if(tName.equalsIgnoreCase("ymax"))
                    {
                        this.max.y = tValue;
                    }
                    else if(tName.equalsIgnoreCase("zmax"))
                    {
                        this.max.z = tValue;
                    }
                }
                
                break;
            }
            case 2:
            {
                // Each half goes to Vector3's string constructor, e.g. "0,0,0/1,2,3".
                this.min = new Vector3(tokens[0]);
                
                this.max = new Vector3(tokens[1]);
                
                break;
            }
            default:
            {
                throw new IllegalArgumentException(spec);
            }
        }
    }
    
    final public void setMargin(float margin_x, float margin_y, float margin_z)
    {
      // Moves each face outward by the margin, so each edge grows by twice it: x from 0..10 with
      // margin 1 becomes -1..11, and negative margins shrink the box. The corner vectors are
      // changed in place.
      this.min.x -= margin_x;
      this.min.y -= margin_y;
      this.min.z -= margin_z;
      this.max.x += margin_x;
      this.max.y += margin_y;
      this.max.z += margin_z;
    }
    
    public String toString()
    {
        return("min=" + this.min + " max=" + this.max);
    }
    
    public static MinmaxBox valueOf ( String spec )
    {
       // Needs exactly six numbers split by any mix of comma, slash, colon, space or tab, the
       // first three for min and the last three for max; a bad number makes Float.valueOf throw
       // NumberFormatException.
       java.util.StringTokenizer st = new java.util.StringTokenizer(spec, ",/: \t");
       
       if (st.countTokens() !=  6)
           throw new IllegalArgumentException(spec);

       MinmaxBox   area = new MinmaxBox();
       
       area.min = new Vector3(Float.valueOf(st.nextToken()).floatValue(),Float.valueOf(st.nextToken()).floatValue(),Float.valueOf(st.nextToken()).floatValue());
       
       area.max = new Vector3(Float.valueOf(st.nextToken()).floatValue(),Float.valueOf(st.nextToken()).floatValue(),Float.valueOf(st.nextToken()).floatValue());
      
       return area;
    }

    public Vector3 min, max;
}
