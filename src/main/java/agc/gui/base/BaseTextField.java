/*
 * An AWT text field of the given width that can be used wherever a TextDocument is expected.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.TextField;

public class BaseTextField extends TextField implements TextDocument{

	public BaseTextField(int columns){
		super(columns);
	}
}
