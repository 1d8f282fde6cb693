/*
 * Prepares application settings in a Properties object and registers a table of names and
 * implementing classes with ClassInstanceGenerator. apply first writes fixed mode and panel keys
 * unconditionally, then fills flag and color defaults only where the caller has no entry, so
 * values already loaded take precedence. The static fields hold those defaults, and ModelPrefPage
 * and ShadowPrefPage also read them for their initial checkbox values and background color. apply
 * also turns G3dParams.defaultEdgeFlag on and installs the class table as its last step.
 */
package agc.star.main;

import agc.gui.g3d.G3dParams;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.Color;
import java.util.Properties;

import std.basic.Preferences;

public class Customizer
{
	/**
	 * Pairs of a name and a fully qualified class name, handed to installPlugIn; a class may
	 * appear under several names, as all eight roof names below map to RoofUnit, and commentbox is
	 * the name StarModelData uses in its overlay defaults.
	 */
	static final String[][] list = 
	{
		{"FunctionSheet-AREA",			"agc.star.area.AreaPanel"},
		{"FunctionSheet-MODELER",		"agc.star.modeler.ConstDrawBox"},
		{"FunctionSheet-SUNSHADE",		"agc.star.sunshade.SunshadePanel"},
		{"FunctionSheet-WIND",			"agc.star.wind.WindPanel"},
		{"FunctionSheet-NOIZE",			"agc.star.noize.NoizePanel"},
		{"basecomp",					"agc.gui.draw2d.Basic3DComponent"},
		{"basic_street",				"agc.star.unit.BasicStreet"},
		{"direction_indicator",			"agc.star.unit.DirectionIndicator"},
		{"extra_const",					"agc.star.unit.ExtraConst"},
		{"ground_field",				"agc.star.unit.GroundField"},
		{"ex_ground_field",				"agc.star.unit.ExtGroundField"},
		{"s2u_unit",					"agc.star.unit.S2UUnit"},
		{"single_tree",					"agc.star.unit.SingleTree"},
		
		{"heim_unit",					"agc.star.unit.HeimUnit"},
		{"u-kiritsuma-h",				"agc.star.unit.RoofUnit"},
		{"u-kiritsuma-v",				"agc.star.unit.RoofUnit"},
		{"u-yosemune",					"agc.star.unit.RoofUnit"},
		{"u-rikuyane",					"agc.star.unit.RoofUnit"},
		{"kiritsuma-h",					"agc.star.unit.RoofUnit"},
		{"kiritsuma-v",					"agc.star.unit.RoofUnit"},
		{"yosemune",					"agc.star.unit.RoofUnit"},
		{"rikuyane",					"agc.star.unit.RoofUnit"},
		
		{"commentbox",					"agc.gui.draw.TextDrawComponent"},
	};

	public static void apply(Properties properties)
	{
		// These puts replace any value already present, unlike the putIfNotSet block below; the
		// two words in modelSettings match the suffixes of the two modelSettingProp keys.
		properties.put("modelSettings", "Heim 2U");
		properties.put("modelSettingProp.Heim",	"resource:/res/star/setting-heim.prop");
		properties.put("modelSettingProp.2U",	"resource:/res/star/setting-2u.prop");
		properties.put("appServiceMode",		"false");
		properties.put("GeomViewer.showControlBar", "false");
		
		properties.put("gpanel.showValueButton", "false");
		properties.put("gpanel.showGraphicsButton", "true");
		properties.put("gpanel.showViewButton", "false");
		properties.put("gpanel.mimimumMenu", "true");	// メニューを最少にする
		
		// Each default is turned into its string form by Preferences.toString and stored only when
		// the key is absent, so a user choice loaded before apply survives.
		putIfNotSet(properties, "high1FFlag",			Preferences.toString(high1FFlag));
		putIfNotSet(properties, "shadowFlag",			Preferences.toString(shadowFlag));
		putIfNotSet(properties, "darkShadowFlag",		Preferences.toString(darkShadowFlag));
		putIfNotSet(properties, "shadingFlag",			Preferences.toString(shadingFlag));
		putIfNotSet(properties, "edgeFlag",				Preferences.toString(edgeFlag));
		putIfNotSet(properties, "groundHeightAuto",		Preferences.toString(groundHeightAuto));
		putIfNotSet(properties, "groundHeight",			Preferences.toString(groundHeight));
		putIfNotSet(properties, "showGround",			Preferences.toString(showGround));
		putIfNotSet(properties, "showGroundShadow",		Preferences.toString(showGroundShadow));
		
		putIfNotSet(properties, "mainbldColor",			Preferences.toString(mainbldColor));
		putIfNotSet(properties, "uroofTopColor",		Preferences.toString(uroofTopColor));
		putIfNotSet(properties, "extbldColor",			Preferences.toString(extbldColor));
		putIfNotSet(properties, "roofTopColor",			Preferences.toString(roofTopColor));
		putIfNotSet(properties, "backgroundColor",		Preferences.toString(backgroundColor));
		putIfNotSet(properties, "groundColor",			Preferences.toString(groundColor));
		putIfNotSet(properties, "roadColor",			Preferences.toString(roadColor));
		putIfNotSet(properties, "fieldColor",			Preferences.toString(fieldColor));
		putIfNotSet(properties, "exFieldColor",			Preferences.toString(exFieldColor));

		// Set on every call, independent of the edgeFlag property, which defaults to false.
		G3dParams.defaultEdgeFlag	= true;

		ClassInstanceGenerator.installPlugIn(list);
	}
	
	/**
	 * Uses Properties.get, the plain Hashtable lookup, so a key held only in a defaults chain
	 * counts as missing, while a key present with any value, even an empty string, is left as it
	 * is.
	 */
	static void putIfNotSet(Properties properties, String key, String value)
	{
		if (properties.get(key)==null)
			properties.put(key, value);
	}

	/**
	 * Default values for apply; package-private so the preference pages in this package can read
	 * them as initial values.
	 */
	static boolean	high1FFlag		= false;
	static boolean	shadowFlag		= true;
	static boolean	darkShadowFlag	= false;
	static boolean	shadingFlag		= true;
	static boolean	edgeFlag		= false;
	
	static boolean	groundHeightAuto= false;
	static float	groundHeight	= 0.0f;
	static boolean	showGround		= true;
	static boolean	showGroundShadow = true;
	
	static Color	mainbldColor	= new Color(238, 234, 111);//	 yellow
	static Color	uroofTopColor	= new Color(89, 170, 23);//	  green
	static Color	extbldColor		= Color.white;
	static Color	roofTopColor	= Color.white;
	static Color	backgroundColor	= new Color(54, 161, 204);//   pale blue
	static Color	groundColor		= new Color(204, 204, 204);//   ground gray
	static Color	roadColor		= new Color(170, 170, 170);//   sote yuka gray
	static Color	fieldColor		= new Color(129, 204, 68);//	 field
	static Color	exFieldColor	= new Color(166, 187, 150);//   ex field
	/**
	 * The p_ colors are not written by apply; p_shadowColor is the checkbox background used by
	 * both preference pages.
	 */
	static Color	p_modelColor	= new Color(221, 162, 184);
	static Color	p_extbldColor	= new Color(139, 187, 99);
	static Color	p_pvColor		= new Color(67, 91, 255);
	static Color	p_refColor		= new Color(115, 255, 0);
	static Color	p_shadowColor	= new Color(170, 170, 170);
	static Color	p_groundColor	= new Color(119, 74, 63);
	static Color	p_earthColor	= new Color(120, 169, 79);
}
