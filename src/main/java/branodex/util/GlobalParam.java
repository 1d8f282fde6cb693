/*
 * Holds the shared count of lines CTreeNode.scanWrite has printed so far.
 */
package branodex.util;

public class GlobalParam {
    static int lineNo = 0;
}
