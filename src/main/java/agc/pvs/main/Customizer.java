/*
 * Keeps the program's default rendering and simulation settings in package-wide static fields and
 * seeds a Properties table from them. apply first installs a plug-in table and fixes the
 * mode-dependent fields (pv_power, reflect, max_elements, show_pv_mesh) from its useReflect flag.
 * Only then does it write the defaults, so the written values follow the chosen mode. Each default
 * goes in through putIfNotSet, so any key the table already holds keeps its value. Other classes,
 * such as the color preferences page, read these fields directly.
 */
package agc.pvs.main;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.Color;
import java.util.Properties;

import std.basic.Preferences;

public class Customizer {
  /**
   * Plug-in tables handed to ClassInstanceGenerator.installPlugIn. Each row begins with a name
   * followed by one or more class names, or a file path in the CITY_DB row. PopperWindow appears
   * in two rows, and as shown both tables hold the same rows.
   */
  static String[][]
    plugInList_refl={ 
      {"Solar3DViewer", "agc.j3d.solar3d.SunShadePanel",      "agc.solar.viewer.SunShadePanel"},
      {"MultiValueDisplay", "agc.pvs.power.PowerLevelBox"},
      {"LocaleControler", "agc.solar.meteo.MeteorologicalCondPanel"},
      {"DatabaseEditor", "agc.gui.table.DatabaseBoxSheetCTR",  "agc.gui.table.DatabaseBoxSheet", "agc.gui.table.DatabaseBox"},
      {"TimeMatrixControler", "agc.gui.timemtx.TimeBatchPanel"},
      {"TaskLauncher", "agc.gui.compo.DefaultTaskLauncher"}, 
      {"SolarSimulator", "agc.solar.sim.PointSamplingSolarSimulator"}, 
      {"LightSimulator", "agc.solar.sim.LightReflectionSimulator"}, 
      {"PopperWindow",   "com.lanlaren.pub.controlpanel.BasePopperWindow"},
      {"PopperWindow",   "agc.gui.compo.ControlPanelWindow"}, 
      {"LocaleControler-CITY_DB","plugin/citydb1.csv"},
    },

    plugInList_pv={ 
      {"Solar3DViewer","agc.j3d.solar3d.SunShadePanel",      "agc.solar.viewer.SunShadePanel"},
      {"MultiValueDisplay", "agc.pvs.power.PowerLevelBox"},
      {"LocaleControler", "agc.solar.meteo.MeteorologicalCondPanel"},
      {"DatabaseEditor", "agc.gui.table.DatabaseBoxSheetCTR",  "agc.gui.table.DatabaseBoxSheet", "agc.gui.table.DatabaseBox"},
      {"TimeMatrixControler", "agc.gui.timemtx.TimeBatchPanel"},
      {"TaskLauncher", "agc.gui.compo.DefaultTaskLauncher"}, 
      {"SolarSimulator", "agc.solar.sim.PointSamplingSolarSimulator"}, 
      {"LightSimulator", "agc.solar.sim.LightReflectionSimulator"}, 
      {"PopperWindow", "com.lanlaren.pub.controlpanel.BasePopperWindow"},
      {"PopperWindow", "agc.gui.compo.ControlPanelWindow"}, 
      {"LocaleControler-CITY_DB","plugin/citydb1.csv"},
    };

  /**
   * Overwritten by apply: false in reflect mode, true otherwise.
   */
  static boolean
    pv_power			= true;

  /**
   * Default 1000; apply sets it to 100 in reflect mode and 1000 otherwise before writing it.
   */
  static int
    max_elements		= 1000;

  /**
   * Of these, reflect and show_pv_mesh are overwritten by apply; the rest are written as they
   * stand.
   */
  static boolean
    consider_pv_shadow		= true,
    show_pv_mesh		= false,
    powerOffAtShadow		= false,
    reflect			= false,
    light_solid			= false,
    lightShading		= false,
    show_shadow_on_pv		= false,
    show_pv_shadow		= true,
    shadowFlag			= true,
    darkShadowFlag		= false,
    groundHeightAuto		= true;

  /**
   * groundHeight is seeded even when groundHeightAuto is true, since both keys are written
   * unconditionally.
   */
  static float groundHeight     = 0;

  static boolean
    showGround			= true,
    showGroundShadow		= true;

  static boolean
    triangulatePols		= false;

  /**
   * Written unchanged under keys of the same names.
   */
  static String
    pvPrefix1			= "sec",
    pvPrefix2			= "pv",
    extraPrefix			= "ex",
    groundPrefix1		= "grd",
    groundPrefix2		= "road";

  /**
   * apply writes only the first nine colors; this class never writes the p_ colors to the
   * properties.
   */
  static Color
    backgroundColor	= new Color( 0, 81, 255),
    groundColor		= new Color(120,169,79),
    groundColor1	= new Color(119, 74, 63),
    groundColor2	= new Color(119, 74, 63),
    extbldColor		= new Color(139, 187, 99),
    mainbldColor	= new Color(255, 255, 255),
    pvColor			= new Color( 67, 91, 255),
    lightColor		= new Color(255, 250, 0),
    reflectorColor	= new Color(115, 255, 0),

    p_modelColor    = new Color(221,162,184), 
    p_extbldColor   = new Color(139, 187, 99),
    p_pvColor		= new Color( 67, 91, 255),
    p_refColor		= new Color(115, 255, 0),
    p_shadowColor	= new Color(170, 170, 170),
    p_groundColor	= new Color(119, 74, 63),
    p_earthColor	= new Color(120, 169, 79);

  /**
   * Tests get()==null rather than containsKey; since a Properties table cannot hold null values
   * both agree, and a key already present is left untouched whatever its value.
   */
  static void putIfNotSet(Properties prop, String propName, String propValue) {
    if (prop.get(propName)==null)
      prop.put(propName, propValue);
  }

  /**
   * Example: if sysProp already maps max_elements to 500 and useReflect is true, the field becomes
   * 100 but the table keeps 500, so readers of the table see 500.
   */
  public static void apply(Properties sysProp, boolean useReflect) {
   if (useReflect) {
    ClassInstanceGenerator.installPlugIn(plugInList_refl);
    Customizer.pv_power= false;
    Customizer.reflect= true;

    Customizer.max_elements= 100;
    Customizer.show_pv_mesh= false;
   } else {
    ClassInstanceGenerator.installPlugIn(plugInList_pv);
    Customizer.pv_power= true;
    Customizer.reflect= false;

    Customizer.max_elements= 1000;
    Customizer.show_pv_mesh= true;
   }

    // Each key matches its field name, and ColorPreferencesPage relies on that for backgroundColor
    // and mainbldColor.
    putIfNotSet(sysProp, "pv_power",		Preferences.toString(pv_power));
    putIfNotSet(sysProp, "max_elements",	Preferences.toString(max_elements));
    putIfNotSet(sysProp, "consider_pv_shadow",	Preferences.toString(consider_pv_shadow));
    putIfNotSet(sysProp, "show_pv_mesh",	Preferences.toString(show_pv_mesh));
    putIfNotSet(sysProp, "powerOffAtShadow",	Preferences.toString(powerOffAtShadow));
    putIfNotSet(sysProp, "reflect",		Preferences.toString(reflect));
    putIfNotSet(sysProp, "light_solid",		Preferences.toString(light_solid));
    putIfNotSet(sysProp, "lightShading",	Preferences.toString(lightShading));
    putIfNotSet(sysProp, "show_shadow_on_pv",	Preferences.toString(show_shadow_on_pv));
    putIfNotSet(sysProp, "show_pv_shadow",	Preferences.toString(show_pv_shadow));
    putIfNotSet(sysProp, "shadowFlag",		Preferences.toString(shadowFlag));
    putIfNotSet(sysProp, "darkShadowFlag",	Preferences.toString(darkShadowFlag));
    putIfNotSet(sysProp, "groundHeightAuto",	Preferences.toString(groundHeightAuto));
    putIfNotSet(sysProp, "groundHeight",	Preferences.toString(groundHeight));
    putIfNotSet(sysProp, "showGround",		Preferences.toString(showGround));
    putIfNotSet(sysProp, "showGroundShadow",	Preferences.toString(showGroundShadow));
    putIfNotSet(sysProp, "triangulatePols",	Preferences.toString(triangulatePols));
    putIfNotSet(sysProp, "pvPrefix1",		Preferences.toString(pvPrefix1));
    putIfNotSet(sysProp, "pvPrefix2",		Preferences.toString(pvPrefix2));
    putIfNotSet(sysProp, "extraPrefix",		Preferences.toString(extraPrefix));
    putIfNotSet(sysProp, "groundPrefix1",	Preferences.toString(groundPrefix1));
    putIfNotSet(sysProp, "groundPrefix2",	Preferences.toString(groundPrefix2));
    putIfNotSet(sysProp, "backgroundColor",	Preferences.toString(backgroundColor));
    putIfNotSet(sysProp, "groundColor",		Preferences.toString(groundColor));
    putIfNotSet(sysProp, "groundColor1",	Preferences.toString(groundColor1));
    putIfNotSet(sysProp, "groundColor2",	Preferences.toString(groundColor2));
    putIfNotSet(sysProp, "extbldColor",		Preferences.toString(extbldColor));
    putIfNotSet(sysProp, "mainbldColor",	Preferences.toString(mainbldColor));
    putIfNotSet(sysProp, "pvColor",		Preferences.toString(pvColor));
    putIfNotSet(sysProp, "lightColor",		Preferences.toString(lightColor));
    putIfNotSet(sysProp, "reflectorColor",	Preferences.toString(reflectorColor));
  }
}
