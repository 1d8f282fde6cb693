/*
 * Flattens a GenericData tree into a Vector once, at construction, and hands out an enumeration
 * over that list. The order is pre-order depth-first: a node comes before its children, and
 * children come in index order.
 */
package com.lanlaren.pub.comm;

import java.util.Enumeration;
import java.util.Vector;

public class GenericTraverser {
    public GenericData target;
    Vector list;

    public GenericTraverser(GenericData target) {
        this.target = target;
        traverse();
    }

    public Enumeration getEnumeration() {
        return list.elements();
    }

    void traverse() {
        list = new Vector();
        // The root always comes first, even when it is not a GenericTree and so has no children to
        // add.
        list.addElement(target);
        if (target instanceof GenericTree) {
            traverse(list, (GenericTree) target);
        }
    }

    /**
     * Example: root R with children A and B, where A has child A1, yields R, A, A1, B. A node
     * reachable twice is listed twice.
     */
    static void traverse(Vector list, GenericTree group) {
        for (int i = 0; i < group.size(); i++) {
            GenericData gd = group.get(i);
            list.addElement(gd);
            if (gd instanceof GenericTree) {
                traverse(list, (GenericTree) gd);
            }
        }
    }
}
