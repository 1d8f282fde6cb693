/*
 * Supplies the main and sub strings that AWTLeaf and AWTTree store in their node data: the
 * component's class name and, for a few labelled types, a label or first item.
 */
package agc.gui.base;

import com.lanlaren.pub.comm.BaseGenericData;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.List;

/**
 * AWTLeaf と AWTTree の共通の親クラス。<br>
 * AWT ではコンポーネントにラベルを持つものと持たないものがあるので、いつも
 * ラベルを使うわけにいかない。そこで、getMainString()は
 * クラス名を使うようにし、getSubString ( ) はラベルを(以下の順で)
 * 使うようにした。
 * Button getLabel()
 * Checkbox getLabel()
 * Choice getItem(0)
 * Label	getText()
 * List	getItem(0)
 * </br>
 */
public class AWTNode extends BaseGenericData {
    public String getMainString (Component component) {
	// Class.toString gives "class " followed by the full name; substring(6) drops that prefix, so
	// "class java.awt.Button" becomes "java.awt.Button".
	return (component.getClass().toString().substring(6));
    }
    public String getSubString (Component component) {
	return (getLabelString(component));
    }
    public static String getLabelString (Component component) {
	// Choice and List read item 0, so they need at least one item; any type not listed yields an
	// empty string.
	if      (component instanceof Button) return ((Button)component).getLabel();
	else if (component instanceof Checkbox) return ((Checkbox)component).getLabel();
	else if (component instanceof Choice) return ((Choice)component).getItem(0);
	else if (component instanceof Label) return ((Label)component).getText();
	else if (component instanceof List) return ((List)component).getItem(0);
	else return "";
    }
}
