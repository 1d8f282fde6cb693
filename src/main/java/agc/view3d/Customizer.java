/*
 * Sets default options: installs an empty plug-in list and disables the save, save-as and
 * save-copy-as menu items in the given properties.
 */
package agc.view3d;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.util.Properties;

import std.basic.Preferences;

/**
 * デフォルトのカスタマイザーを表すクラス．
 */
public class Customizer{
    public static void apply(Properties prop){
	ClassInstanceGenerator.installPlugIn(list);

	Preferences.setBoolean(prop,"menubar.save.enabled",false);
	Preferences.setBoolean(prop,"menubar.saveAs.enabled",false);
	Preferences.setBoolean(prop,"menubar.saveCopyAs.enabled",false);
    }

    static String[][] list={
    };
}
