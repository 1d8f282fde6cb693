/*
 * Shows a colorbar as a 2D overlay, titled with the data name and hidden for data names that have
 * no value scale. Properties pass the value range, data name, valued-lighting flag and alternate
 * color mode to the colorbar; valued lighting switches its colorset from "Rainbow" to "Gray".
 */
package agc.gui.g3d;

import java.awt.Color;
import java.util.Properties;

import std.awt.Colorbar;
import std.basic.Minmax;
import std.basic.Str;

/**
* 2D colorbar.
**/

public class Colorbar2D extends Component2D 
{
public String dataName = G3dParams.defaultDataName;

String baseColorset = "Rainbow";
String grayColorset = "Gray";

public Colorbar2D( 
	float xorg, float yorg,
	float xsz,  float ysz )
{
	super( new Colorbar(), xorg, yorg, xsz, ysz );

	((Colorbar)component).opaqueString = true;
	component.setBackground(Color.black);
	component.setForeground(Color.white);
	setValueMinmax(G3dParams.defaultValueMinmax);
	_setDataName();
}

void _setDataName()
{
	((Colorbar)component).setTitle(dataName);

	// Shown when the name is null or is none of the four color-only names, compared ignoring case.
	setVisibility( dataName == null ||
		(!dataName.equalsIgnoreCase("Gray") && 
 		 !dataName.equalsIgnoreCase("MaterialColor") &&
		 !dataName.equalsIgnoreCase("Material Color") &&
		 !dataName.equalsIgnoreCase("RealColor")));
}

public String[] getClassNameList()
{
	return Str.concatArray(super.getClassNameList(), "Colorbar2D");
}

public void setDataName(String v)
{
	dataName = v;
	_setDataName();
}

public void setProperties(Properties propTable)
{
	super.setProperties(propTable);

	if(resource.isValueMinmaxDefined()) {
		setValueMinmax(resource.getValueMinmax());
	}

	if(resource.isDataNameDefined()) {
		setDataName(resource.getDataName());
	}

	if(resource.isValuedLightingDefined()) {
		 setValuedLighting(resource.getValuedLighting());
	}

	if(resource.isAltColorModeDefined()) {
		// Applied after the data-name rule, so alternate color mode hides the bar even for a value
		// name.
		setVisibility(!resource.getAltColorMode());
	}
}

public void setValueMinmax(Minmax v)
{
	((Colorbar)component).setMinmax(v);
}

/**
 * Sets visibility directly, overriding the data-name rule until the name is set again.
 */
public void setValueMode(boolean v)
{
	setVisibility(v);
}

public void setValuedLighting(boolean v)
{
	((Colorbar)component).setColorset( v ? grayColorset : baseColorset);
}

} // Class
