/*
 * Editable AWT text field that also serves as a TextDocument.
 */
package com.lanlaren.install;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.TextField;

public class BaseTextField extends TextField implements TextDocument {	//編集可能版
	public BaseTextField(int c) {
		super(c);
	}

}
