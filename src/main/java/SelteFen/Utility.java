/*
 * Provides static helpers that center a frame or dialog on the screen, and that report whether a
 * file path exists.
 */
package SelteFen;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JDialog;

public class Utility {
	
	// frameを中央に置くモジュール
	  public static void setScreenCenter(Frame frm) {
	    Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension bnd = frm.getSize();
	    final int SCROLLBAR_HEIGHT = 30; // スクロールバー分の30を加味
	    // Capping changes only the values used for the position; the window itself is never
	    // resized here.
	    if ( bnd.height > scr.height-SCROLLBAR_HEIGHT ) {
	      bnd.height = scr.height - SCROLLBAR_HEIGHT;
	    }
	    if ( bnd.width > scr.width ) {
	      bnd.width = scr.width;
	    }
	    frm.setLocation((scr.width-bnd.width)/2,
	                    (scr.height-bnd.height-SCROLLBAR_HEIGHT)/2);
	  }
	  
	// dialogを中央に置くモジュール
	  public static void setScreenCenter(JDialog frm) {
	    Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension bnd = frm.getSize();
	    final int SCROLLBAR_HEIGHT = 30; // スクロールバー分の30を加味
	    if ( bnd.height > scr.height-SCROLLBAR_HEIGHT ) {
	      bnd.height = scr.height - SCROLLBAR_HEIGHT;
	    }
	    if ( bnd.width > scr.width ) {
	      bnd.width = scr.width;
	    }
	    frm.setLocation((scr.width-bnd.width)/2,
	                    (scr.height-bnd.height-SCROLLBAR_HEIGHT)/2);
	  }
	  
	// ファイルの有無をチェックするモジュール
	  public static boolean isFileExist (String filename) {
		  boolean blnret = false;
		  // Any exception while building or checking the File, such as a null name, is swallowed,
		  // so the result stays false.
		  try {
		    File objFile = new File(filename);
		    if (objFile.exists()) {
		    	blnret = true;
		    } 
		  } catch (Exception e) {
		    // 何もしない
		  }	  
		  return blnret;
	  }
}
