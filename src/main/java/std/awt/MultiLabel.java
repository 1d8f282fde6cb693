/*
 * Shows a string as a column of centred labels, one per newline-separated line, stacked by a
 * one-column GridLayout.
 */
package std.awt;

import java.awt.GridLayout;
import java.awt.Label;
import java.util.Vector;

//
// [MultiLabel.java] 複数行ラベルクラス
//

public class MultiLabel extends FrameBox {
    protected Label[] labels;

    public MultiLabel(String str) {
        super(0);

        int[] sep = getSeppos(str);
        int n = sep.length;
        labels = new Label[n];
        int p = 0;
        setLayout(new GridLayout(n, 1));
        for(int i=0; i<n; i++) {
            // Each line runs from just after the previous newline up to the next one; for
            // "ab\ncd", sep is {2, 5}, giving "ab" and "cd".
            String s = str.substring(p, sep[i]);
            labels[i] = new Label(s, Label.CENTER);
            add(labels[i]);
            p = sep[i] + 1;
        }
    }

    // 改行位置と文字列末尾の位置を求める
    private int[] getSeppos(String str) {
        Vector v = new Vector();
        int p = 0;
        for(;;) {
            int q = str.indexOf('\n', p);
            if(q == -1) break;
            v.addElement(new Integer(q));
            p = q + 1;
        }
        // The string length always ends the list, so an empty string or a trailing newline still
        // yields one final, possibly empty, label.
        v.addElement(new Integer(str.length()));

        int[] a = new int[v.size()];
        for(int i=0; i<a.length; i++) {
            a[i] = ((Integer)v.elementAt(i)).intValue();
        }
        return a;
    }
}
