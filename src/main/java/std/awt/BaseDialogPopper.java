package std.awt;

import com.lanlaren.pub.appl.DialogPopper;
import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base implementation of DialogPopper. 
 * 
 * BaseDialog is the base functionalities of dialog display. 
 * This class has a dialog pool that map dialog type a BaseDialog
 * object. So each time a dialog is needed with a specific type,
 * the BaseDialog object of the same dialog pool will be reused.
 */

public class BaseDialogPopper implements DialogPopper {
	/**
	 * Dialogs keyed by purpose: "info" is modeless, "modal" is shared by error and all confirm
	 * calls.
	 */
	Hashtable dialogPool = new Hashtable();
	
	BaseDialog getDialog(String key) {
		BaseDialog bd = (BaseDialog) dialogPool.get(key);
		if ( bd != null ) return bd;
		
		bd = new BaseDialog();
		dialogPool.put(key, bd);
		return bd;
	}
	
	public void close() {
		BaseDialog bd;
		// make sure pooled dialogs are closed
		for ( Enumeration iter = dialogPool.elements();
				iter.hasMoreElements(); ) {
			bd = (BaseDialog) (iter.nextElement());
			bd.close();
		}	
	}
		
	////////// Information
	public void info(Component parent, Component pannel) {
		String title = I18N.get("Information");
		
		// The component form shows a wait cursor; the string form does not.
		BaseDialog dialog = getDialog("info");
		dialog.createDialog(parent, pannel, title,
				0, false);
		dialog.setWaitCursor();
		dialog.showDialog();
	}

	public void info(Component parent, String message) {
		String title = I18N.get("Information");

		BaseDialog dialog = getDialog("info");
		dialog.createDialog(parent, message, title,
				0, false);
		dialog.showDialog();
	}
	
	////////// Error	
	public void error(Component parent, Component pannel) {
		String title = I18N.get("Error");
		
		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, pannel, title,
				1, true);
		dialog.showDialog();
	}
	
	public void error(Component parent, String message) {
		String title = I18N.get("Error");

		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, message, title,
				1, true);
		dialog.showDialog();
	}

	////////// Confirm
	public int comfirmYesNo(Component parent, Component pannel) {
		String title = I18N.get("Warning");
		
		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, pannel, title,
				2, true);
		return dialog.showDialog();
	}

	public int comfirmYesNo(Component parent, String message) {
		String title = I18N.get("Warning");

		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, message, title,
				2, true);
		return dialog.showDialog();
	}
	
	/**
	 * Returns 0 yes, 1 no, 2 cancel or closed.
	 */
	public int comfirmYesNoCancel(Component parent, Component pannel) {
		String title = I18N.get("Warning");
		
		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, pannel, title,
				3, true);
		return dialog.showDialog();
	}

	public int comfirmYesNoCancel(Component parent, String message) {
		String title = I18N.get("Warning");

		BaseDialog dialog = getDialog("modal");
		dialog.createDialog(parent, message, title,
				3, true);
		return dialog.showDialog();
	}
}
