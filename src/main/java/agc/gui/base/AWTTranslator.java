/*
 * Builds a GenericData tree that mirrors an AWT component hierarchy. Each Container becomes an
 * AWTTree whose children are built recursively, every other component becomes an AWTLeaf, and each
 * node gets a path-like GRL rooted at "/00".
 */
package agc.gui.base;

import com.lanlaren.pub.comm.BaseGenericData;
import com.lanlaren.pub.comm.GenericData;
import com.lanlaren.pub.comm.Translator;

import java.awt.Component;
import java.awt.Container;

public class AWTTranslator extends Translator {

    public AWTTranslator () {
	super();
    }

    public AWTTranslator (Component source) {
	// The source has to be set first because translate reads it.
	setSource (source);
	translate();
    }
    /**
     * source から GenericData を生成する。
     */
    public void translate () {
	genericData = generate ((Component)source, "/00");
    }

    /**
     * コンポーネントから GenericData の木を再帰的に生成する。<br>
     * @param source container or component
     * @param grl このコンポーネントの GRL
     */
    GenericData generate (Component source, String grl) {
	if (source instanceof Container) {
	    Container container = (Container) source;
	    AWTTree root = new AWTTree(container);
	    // コンポーネントの位置(GRL)をセット。
	    root.setGRL (grl);
	    int count = container.getComponentCount();
	    // Children are added in container order, so child i of the tree is component i of the
	    // container.
	    for (int i=0; i<count; i++) {
		root.add
		    (generate(container.getComponent(i), childGRL(grl,i)));
	    }
	    return root;
	} else {
	    BaseGenericData component = new AWTLeaf(source);
	    // コンポーネントの位置(GRL)をセット。
	    component.setGRL (grl);
	    return component;
	}
    }

    static String childGRL (String grl, int n) {
	// Indices below 10 get a leading zero: grl "/00" with n 3 gives "/00/03", and with n 12 gives
	// "/00/12".
	return (grl + "/" + ((n<10)?("0"+n):(""+n)));
    }

}
