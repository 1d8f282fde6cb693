/*
 * Adds "Screen" to the class-name list inherited from Object2D.
 */
package agc.gui.g3d;

import std.basic.Str;

public abstract class Screen extends Object2D {

	public String[] getClassNameList(){String[] classNameList = super.getClassNameList();return Str.concatArray(classNameList , "Screen");}
}
