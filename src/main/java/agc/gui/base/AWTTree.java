/*
 * Node for an AWT Container that holds its child GenericData nodes in insertion order, as
 * AWTTranslator fills them.
 */
package agc.gui.base;

import com.lanlaren.pub.comm.GenericData;
import com.lanlaren.pub.comm.GenericTree;

import java.awt.Container;
import java.util.Vector;

/**
 * AWT の Container に対応した GenericTree の実装。<br>
 */
public class AWTTree extends AWTNode implements GenericTree {
    Container target;
    Vector children = new Vector(); // of GenericData

    public AWTTree (Container target) {
	this.target = target;
	nodeData.setMainData(getMainString(target));
	// A Container matches none of getLabelString's cases, so the sub data is the empty string
	// unless getSubString is overridden.
	nodeData.setSubData(getSubString(target));
    }

    public void add (GenericData data) {
	children.addElement(data);
    }
    /**
     * Vector.elementAt throws for any index outside 0 to size()-1.
     */
    public GenericData get(int n) { return (GenericData)children.elementAt(n);}
    public int size() { return children.size(); }

}
