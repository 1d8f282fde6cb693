/*
 * Defaults that new graphics objects such as ColorData and Colorbar2D copy into their fields. The
 * fields are public, static and not final, so changing one affects only objects created
 * afterwards. defaultValueMinmax is a single Minmax shared by reference with every object that
 * takes it.
 */
package agc.gui.g3d;

import java.awt.Color;

import std.basic.Minmax;

/**
* Default graphics parameters. 
**/
public class G3dParams 
{
public static Color defaultBackground    = Color.white ;
public static Color defaultEdgeColor     = Color.black ;
public static Color defaultForeground    = Color.black ;
public static Color defaultOutlineColor  = Color.white ;
public static Minmax defaultValueMinmax  = new Minmax(0.0f,1.0f);
 
/**
 * With a null name, ColorData draws in the foreground color and Colorbar2D stays visible.
 */
public static String defaultDataName     = null ; 

public static boolean defaultBwFlag           = false; // black & white
public static boolean defaultCcwFlag          = false ;
public static boolean defaultClipFlag         = true  ;
public static boolean defaultColoredLighting  = false ;
public static boolean defaultCullFlag         = true  ;
public static boolean defaultEdgeFlag         = false ;
public static boolean defaultFillFlag         = true  ; 
public static boolean defaultGlobalClipFlag	  = true  ;
public static boolean defaultLightingMode     = true  ;
public static boolean defaultShadowFlag       = true  ;
public static boolean defaultDarkShadowFlag   = false  ;
public static boolean defaultQuickMode        = false ; // quick drawing
public static boolean defaultValueMode        = true  ;
public static boolean defaultSortFlag         = true  ; 
public static boolean defaultValuedLighting   = false ; 
}
