/*
 * Holds one color per item of a 3D cast and paints AWT polygons with them. Setters for data name,
 * value range and lighting flags call recomputeColors, which picks material colors, colorbar
 * colors from named values or value-scaled intensities, then calls computeColor to fill the color
 * array. computeLighting fills intensity buffers from the points and normals given to
 * setLightingPoints, and computeColor multiplies them into the base colors while lighting mode is
 * on. The draw methods read color through each polygon's index and use the target's foreground
 * when color is null. nitems from setLightingPoints sizes each buffer the first time it is
 * created, and buffers are not resized later.
 */
package agc.gui.g3d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

import std.awt.ColorbarData;
import std.awt3d.light.Lighting;
import std.basic.Minmax;
import std.basic.NamedValues;
import std.basic.Vcolor;
import std.basic.Vector3;

/**
* Color data. 
**/
public class ColorData implements Serializable 
{ 
public Color  edgeColor     			= G3dParams.defaultEdgeColor    ; 
public String dataName      			= G3dParams.defaultDataName     ; 
public Minmax valueMinmax   			= G3dParams.defaultValueMinmax  ; 
public boolean lightingMode    			= G3dParams.defaultLightingMode ;
public boolean coloredLighting 			= G3dParams.defaultColoredLighting ;
public boolean valuedLighting  			= G3dParams.defaultValuedLighting ;
public boolean bwFlag          			= G3dParams.defaultBwFlag ;

/**
 * Supplies altColorMode and the foreground color, which replace per-element colors as the single
 * base color.
 */
protected Cast target;
protected int nitems;
protected NamedValues namedValues;
protected Color [] materialColor;
protected ColorbarData colorbarData = new ColorbarData();

											   
protected float elementValue[]; 
protected Color elementColor[];
private Color colorForValues[];		

protected Lighting curLighting;
protected Vector3 points[];
protected Vector3 nrm[];
/**
 * Index of the first item in points and nrm; computeColor also reads intensities at i+off.
 */
protected int off;
protected Vcolor coloredIntensity[];
protected float  intensity[];
protected float  bufferForIntensity[];			
protected Vcolor bufferForColoredIntensity[];

/**
 * Colors read by the draw methods; may be the same array as elementColor or colorForLighting, and
 * null means every polygon uses the target's foreground.
 */
public Color color[];
protected int currentPhase;
private Color colorForLighting[];

public ColorData(Cast target)
{
	this.target = target;
}

public void computeColor()
{
int    i;
float r, g, b;

	// Lighting applies only when the intensity array for the current coloredLighting setting
	// exists, which is what isLightingDone checks.
	if( lightingMode && isLightingDone() ) {

		// One array is reused across calls, so color and colorForLighting are the same object and
		// are overwritten each time.
		if( colorForLighting == null ) {
			colorForLighting = new Color[ nitems ];
		}
		color = colorForLighting;

		if( coloredLighting ) {

			if( elementColor != null && !target.altColorMode) {

				// Each element color channel is scaled to 0..1 and multiplied by the matching
				// channel of its colored intensity, e.g. red 255 with intensity r 0.5 gives 0.5;
				// the float Color constructor needs every product within 0..1.
				for (i=0; i<nitems; i++) {
					r = elementColor[i].getRed()  /255.0f;
					g = elementColor[i].getGreen()/255.0f;
					b = elementColor[i].getBlue() /255.0f;
					color[i] = new Color(
						coloredIntensity[i+off].r * r,
						coloredIntensity[i+off].g * g,
						coloredIntensity[i+off].b * b );
				}

			} else {

				// Without element colors, or in alternate color mode, the foreground is the one
				// base color and only the intensities differ per item.
				r = target.getForeground().getRed()  /255.0f;
				g = target.getForeground().getGreen()/255.0f;
				b = target.getForeground().getBlue() /255.0f;
				for (i=0; i<nitems; i++) {
					color[i] = new Color(
						coloredIntensity[i+off].r * r,
						coloredIntensity[i+off].g * g,
						coloredIntensity[i+off].b * b );
				}
			}
		}

		else {

			if( elementColor != null && !target.altColorMode) {

				// A single scalar intensity scales all three channels of the element color
				// equally.
				for (i=0; i<nitems; i++) {
					r = elementColor[i].getRed()  /255.0f;
					g = elementColor[i].getGreen()/255.0f;
					b = elementColor[i].getBlue() /255.0f;
					color[i] = Vcolor.toColor(
						intensity[i+off] * r,
						intensity[i+off] * g,
						intensity[i+off] * b, 1.3f );
				}

			} else {

				r = target.getForeground().getRed()  /255.0f;
				g = target.getForeground().getGreen()/255.0f;
				b = target.getForeground().getBlue() /255.0f;
				for (i=0; i<nitems; i++) {
					color[i] = Vcolor.toColor(
						intensity[i+off] * r,
						intensity[i+off] * g,
						intensity[i+off] * b, 1.3f );
				}
			}
		}
	} 
	else {
		// Without lighting, color becomes elementColor itself, so later changes to that array show
		// when drawing.
		if( elementColor != null && !target.altColorMode) {
			color = elementColor;
		} else {
			color = null;
		}
	}
}

void computeLighting()
{
Lighting lighting = this.curLighting ;

	// Clearing both arrays makes isLightingDone false, so computeColor skips the lighting branch.
	if( lighting == null || !isLightingAvailable()) {

		coloredIntensity = null;
		intensity        = null;
		return;
	} 

	// Only the array for the current coloredLighting setting is refilled; the other keeps its last
	// contents.
	if( coloredLighting ) {

		coloredIntensity = getBufferForColoredIntensity();
		lighting.computeIntensity(coloredIntensity,0,points,nrm,off,nitems,true);
    }
	else {

		intensity = getBufferForIntensity();
		lighting.computeIntensity(intensity,0,points,nrm,off,nitems,true);
	}	
}

/**
* Compute intensity with the given lighting.
**/

public void computeLighting(Lighting lighting)
{
	// Kept so recomputeColors can rerun computeLighting later; computeColor is not called here.
	curLighting = lighting;
	computeLighting();
}

/**
 * Fills polygon i with color[index[i]] and outlines it with edgeColor, both turned gray when
 * bwFlag is set; size must not exceed polys or index.
 */
public final void drawFilledPolygons( Graphics g, Polygon polys[], int index[], int size)
{
	if (color == null) {
		if(bwFlag) {
			for (int i=0; i<size; i++) {
				g.setColor(toBWColor(target.getForeground()));
				g.fillPolygon(polys[i]);
				g.setColor(toBWColor(edgeColor));
				g.drawPolygon(polys[i]);
			}
		} else {
			for (int i=0; i<size; i++) {
				g.setColor(target.getForeground());
				g.fillPolygon(polys[i]);
				g.setColor(edgeColor);
				g.drawPolygon(polys[i]);
			}
		}
    } else {
		if(bwFlag) {
			for (int i=0; i<size; i++) {
				g.setColor(toBWColor(color[index[i]]));
				g.fillPolygon(polys[i]);
				g.setColor(toBWColor(edgeColor));
				g.drawPolygon(polys[i]);
			}
		} else {
			for (int i=0; i<size; i++) {
				g.setColor(color[index[i]]);
				g.fillPolygon(polys[i]);
				g.setColor(edgeColor);
				g.drawPolygon(polys[i]);
			}
		}
	}
}

/**
 * Outlines only, each in its item's color or in the foreground when color is null.
 */
public final void drawPolygons( Graphics g, Polygon polys[], int index[], int size)
{
	if (color == null) {
		if(bwFlag) {
			g.setColor(toBWColor(target.getForeground()));
		} else {
			g.setColor(target.getForeground());
		}
        for (int i=0; i<size; i++) {
            g.drawPolygon(polys[i]);
        }
    } else {
		if(bwFlag) {
            for (int i=0; i<size; i++) {
                g.setColor(toBWColor(color[index[i]]));
                g.drawPolygon(polys[i]);
            }
		} else {
            for (int i=0; i<size; i++) {
                g.setColor(color[index[i]]);
                g.drawPolygon(polys[i]);
            }
		}
	}
}

/**
 * Fills only, with no edge outline, choosing colors the same way as drawPolygons.
 */
public final void fillPolygons( Graphics g, Polygon polys[], int index[], int size)
{
	if (color == null) {
		if(bwFlag) {
			g.setColor(toBWColor(target.getForeground()));
		} else {
			g.setColor(target.getForeground());
		}
        for (int i=0; i<size; i++) {
            g.fillPolygon(polys[i]);
        }
    } else {
		if(bwFlag) {
            for (int i=0; i<size; i++) {
                g.setColor(toBWColor(color[index[i]]));
                g.fillPolygon(polys[i]);
            }
		} else {
            for (int i=0; i<size; i++) {
                g.setColor(color[index[i]]);
                g.fillPolygon(polys[i]);
            }
		}
	}
}

protected Vcolor[] getBufferForColoredIntensity()
{
	if(bufferForColoredIntensity == null) {	
		bufferForColoredIntensity = Vcolor.newArray(nitems);
	}
	return bufferForColoredIntensity;
}

protected float[] getBufferForIntensity()
{
	if(bufferForIntensity == null) {	
		bufferForIntensity = new float[nitems];
	}
	return bufferForIntensity;
}

protected Color[] getColorForValues()
{
	if(colorForValues == null) {	
		colorForValues = new Color[nitems];
	}
	return colorForValues;
}

public Color getEdgeColor()
{
	return(edgeColor);
}

/**
 * Only points is checked; normals are assumed to come with them from setLightingPoints.
 */
public boolean isLightingAvailable()
{
	return (points != null) ;
}

public boolean isLightingDone()
{
	if( coloredLighting ) {
		return (coloredIntensity != null) ;
	} else {
		return (intensity != null) ;
	}
}

public boolean isValueAvailable()
{
	return (elementValue != null) ;
}

/**
 * A null or "Gray" data name, or no named values, clears element colors so drawing uses the
 * foreground; "MaterialColor" uses material colors; any other name looks up per-item values.
 */
public void recomputeColors()
{
	if( dataName != null && namedValues != null && !dataName.equals("Gray")) {

		if( dataName.equals("MaterialColor") ) {

			elementColor = materialColor;
		
		} else {
		
			selectNamedValue();

			if( elementValue != null ) {

				// Values become gray intensities over material colors: with min 0 and max 2, a
				// value of 1 gives 0.5; values below min clamp to 0 and values above max are not
				// clamped.
				if( valuedLighting ) {

					elementColor = materialColor;
					intensity = getBufferForIntensity();
					float min = valueMinmax.min;
					float k = 1.0f / (valueMinmax.max - min); 
					for(int i=0; i<intensity.length; i++) {
						intensity[i] = k * (elementValue[i] - min);
						if(intensity[i] < 0.0f ) {
							intensity[i] = 0.0f;
						}
					}

				} else {
					// Values map to colorbar colors, and lighting is recomputed over them.
					setValuedColor();
					computeLighting();
				}
			} else {
				elementColor = materialColor;
			}	
		} 
	} else {

		elementColor = null;
	}  
	// Runs last on every path so color reflects the new elementColor and intensities.
	computeColor();
}

/**
 * A float[] entry is used directly; int[] entries are copied into elementValue, allocating nitems
 * floats only when none exists; any other type throws.
 */
void selectNamedValue()
{
	if(dataName == null) {
		elementValue = null;
		return;
	}

	String sel = dataName;

	Object obj = namedValues.get(sel);
	if(obj == null) {
		elementValue = null;
	} else if ( obj instanceof float[] ) {
		elementValue = (float[]) obj;
	} else if ( obj instanceof int[] ) {
		if(elementValue == null) {
			elementValue = new float[nitems];
		}
		int ival[] = (int[]) obj;
		for(int i=0; i<nitems; i++) elementValue[i] = ival[i];
	} else {
		throw new RuntimeException(String.valueOf(obj)+": Unsupported data type!");
	}
}
 
/**
 * Colors are recomputed only when the name changes, or whenever the current name is null.
 */
public void setDataName(String v)
{
	if( dataName == null || !dataName.equals(v)) { 
		dataName = v;
		recomputeColors(); 
	}
}

public void setEdgeColor(Color v)
{
	edgeColor = v;
}

public void setElementValue(float v[])
{
	elementValue = v;
}

public void setLightingMode(boolean v)
{
	if( lightingMode != v) {
		lightingMode = v;
		computeColor();
	}
}

/**
 * Only stores the arrays; nothing is recomputed until lighting or colors are requested again.
 */
public void setLightingPoints(Vector3 pts[], Vector3 n[], int offset, int size)
{
	points = pts ;
	nrm    = n ;
	off    = offset;
	nitems = size;
}

public void setMaterialColor(Color v[])
{
	materialColor = v;
}

/**
 * The "MaterialColor" entry must be a Color array, or the cast throws ClassCastException.
 */
public void setNamedValues(NamedValues v)
{
	namedValues = v;
	selectNamedValue();
	if( elementValue != null ) {
		setValuedColor();
	}
	materialColor = (Color []) namedValues.get("MaterialColor");
	recomputeColors();
}

/**
 * Copies every setting except bwFlag; the range is copied into this object's own Minmax by value.
 */
public void setProperties(ColorData data)
{
	edgeColor      = data.edgeColor;    
	dataName       = data.dataName;
	valueMinmax.set(data.valueMinmax);
	lightingMode    = data.lightingMode;
	coloredLighting = data.coloredLighting;
	valuedLighting  = data.valuedLighting;
	recomputeColors();
}

/**
 * Only defined entries are applied; the range is set before the data name so the recompute it
 * triggers uses the new range, while coloredLighting and bwFlag change without any recompute.
 */
public void setResource(GraphicsResource resource)
{
	if(resource.isEdgeColorDefined()) {
		edgeColor  = resource.getEdgeColor();
	}

	if(resource.isValueMinmaxDefined()) {
		setValueMinmax(resource.getValueMinmax());
	}

	if(resource.isDataNameDefined()) {
		setDataName(resource.getDataName());
	}

	if(resource.isLightingModeDefined()) {
		setLightingMode(resource.getLightingMode());
	}

	if(resource.isColoredLightingDefined()) {
		 coloredLighting = resource.getColoredLighting();
	}

	if(resource.isValuedLightingDefined()) {
		 setValuedLighting(resource.getValuedLighting());
	}

	if(resource.isBwFlagDefined()) {
		 bwFlag = resource.getBwFlag(); 
	}
}

public void setValueMinmax(Minmax v)
{
	if(!valueMinmax.equals(v)) {
		valueMinmax.set(v);
		recomputeColors(); 
	}
}

/**
 * Maps each value to a colorbar color over valueMinmax, writing into the reusable colorForValues
 * array.
 */
public void setValuedColor()
{
	elementColor = getColorForValues();
	colorbarData.setMinmax(valueMinmax);
	colorbarData.valueToColor( elementColor, elementValue, elementColor.length );
}

public void setValuedLighting(boolean v)
{ 
	if(valuedLighting != v) {
		valuedLighting = v; 
		recomputeColors(); 
	} 
}

/**
 * Cache of 256 grays shared by every instance, each made on first use.
 */
static Color bwPool[] = new Color [256];

public static final Color toBWColor( Color c )
{
// Weights red, green and blue 1:2:1 but divides by 3, so pure green (0,255,0) gives 170 and white
// gives 340, clamped to 255.
int i = (c.getRed() + 2*c.getGreen() + c.getBlue())/3;

	if(i<0) {
		i=0;
	} else if(i>255) {
		i=255;
	}

	if(bwPool[i] == null) bwPool[i] = new Color(i,i,i);
	return bwPool[i];
}

}
