/*
 * Supplies default Windows install directories: the program files folder, the start menu, the
 * start menu program folder and the desktop. The last three each choose between a Windows 9x and
 * an NT path according to ResourceInstaller.isWin9X(). Every path is a fixed string on drive C:
 * with forward slashes. The start menu and desktop names are half-width katakana literals, so the
 * source must be compiled with an encoding that preserves them.
 */
package com.lanlaren.install;

public class WindowsParams {

    //-----------------------------------------------------
    // Install Destination
    //-----------------------------------------------------

    public final static String getProgramFilesDir() {
	// TODO: getting info from registry
	return "C:/Program Files";
    }


    //-----------------------------------------------------
    // START MENU
    //-----------------------------------------------------

    public final static String getStartmenuDir() {
	// TODO: getting info from registry
	if (ResourceInstaller.isWin9X()) {
	    return getWin9XStartmenuDir();
	} else {
	    // winnt
	    return getWinNTStartmenuDir();
	}
    }
    public final static String getWin9XStartmenuDir() {
	// The program folder paths below add one component to these start menu paths, so a change to
	// one pair must be made to the other.
	return "C:/WINDOWS/ｽﾀｰﾄ ﾒﾆｭｰ";
    }
    public final static String getWinNTStartmenuDir() {
	return "C:/Winnt/Profiles/All Users/ｽﾀｰﾄ ﾒﾆｭｰ";
    }

    // start menu program dir
    public final static String getStartmenuProgramDir() {
	// TODO: getting info from registry
	if (ResourceInstaller.isWin9X()) {
	    return getWin9XStartmenuProgramDir();
	} else {
	    // winnt
	    return getWinNTStartmenuProgramDir();
	}
    }
    public final static String getWin9XStartmenuProgramDir() {
	return "C:/WINDOWS/ｽﾀｰﾄ ﾒﾆｭｰ/ﾌﾟﾛｸﾞﾗﾑ";
    }
    public final static String getWinNTStartmenuProgramDir() {
	return "C:/Winnt/Profiles/All Users/ｽﾀｰﾄ ﾒﾆｭｰ/ﾌﾟﾛｸﾞﾗﾑ";
    }

    //-----------------------------------------------------
    // DESKTOP
    //-----------------------------------------------------

    public final static String getDesktopDir() {
	// TODO: getting info from registry
	if (ResourceInstaller.isWin9X()) {
	    return getWin9XDesktopDir();
	} else {
	    // winnt
	    return getWinNTDesktopDir();
	}
    }
    public final static String getWin9XDesktopDir() {
	// Each desktop path sits under the same base folder as the start menu path for the same
	// Windows variant.
	return "C:/WINDOWS/ﾃﾞｽｸﾄｯﾌﾟ";
    }
    public final static String getWinNTDesktopDir() {
	return "C:/Winnt/Profiles/All Users/ﾃﾞｽｸﾄｯﾌﾟ";
    }
}
