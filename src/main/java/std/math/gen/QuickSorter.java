/*
 * Sorts part of an index array in place by quicksort, ordering the indices by the float values
 * they point to in sortFrom, which is never changed. The slice is given as a start position and an
 * element count, not an end index. While it sorts, it can send an ActionEvent to every registered
 * listener every countInterval calls, once at least actionInterval milliseconds have passed.
 * start() resets the call counter and clock before sorting, and throws if stop() was called;
 * apply() does not reset them. Once stop() is called, every later sort returns at once until
 * clearStopRequest() is called.
 */
package std.math.gen;

/**
 * クイックソートを行う。最悪，二乗オーダー。
 */
public class QuickSorter implements java.io.Serializable
{
    /**
     * Time of the last event sent, in milliseconds; start() sets it.
     */
    long baseTime;

    /**
     * 次の呼び出しまでのキリの良い間隔を発生させるための変数。
     * <br>　　actionIntervalにて定義されたミリ秒以上，countIntervalにて定義された回数の呼び出しを間隔とし，イベントを発行する。
     */
    int actionInterval = 1000, countInterval = 500, currentCount;

    /**
     * Set by the first addActionListener; while false, the event check and call counting are
     * skipped.
     */
    boolean actionDefined;
    java.util.Vector actionListeners = new java.util.Vector();


    /**
     * アクション・リスナーを数珠繋ぎにつなぐ。
     * ソート中，定期的にイベントがアクション・リスナーに向かって発行される。
     */
    public void addActionListener(java.awt.event.ActionListener listener)
    {
        actionListeners.addElement(listener);
        actionDefined = true;
    }

    /**
     * ソートを行い，その間，定期的にイベント（ActionEvent）を発行する。
     */
    public final void apply(int[] sortWith, int from, int to,
            float[] sortFrom)
    {
        bsort(sortWith, from, to, sortFrom);
    }

    private final void bsort(int[] sortWith, int from, int to,
            float[] sortFrom)
    {
        // A stop request leaves the slice only partly sorted; each pending recursive call also
        // returns at once.
        if (stopRequest) {
            return;
        } else if (actionDefined) {
            if (currentCount % countInterval == 0) {
                long aCurrent = System.currentTimeMillis(),
                        aPassed = aCurrent - baseTime;
                // Taking the absolute value keeps a backward clock step from blocking events.
                if (aPassed < 0) aPassed = -aPassed;
                // The very first counted call always fires, so listeners get an event as soon as a
                // started sort begins.
                if (currentCount == 0 || aPassed > actionInterval) {
                    java.awt.event.ActionEvent aEvent = new java.awt.event.ActionEvent(this, 0, null);
                    for (int i = 0; i < actionListeners.size(); i++)
                        ((java.awt.event.ActionListener) actionListeners.elementAt(i)).
                                actionPerformed(aEvent);
                    baseTime = aCurrent;
                }
            }
            currentCount++;
        }

        // to is the element count, so the slice is sortWith[from .. from+to-1].
        if (to < 2) { // to=0, 1のときは行なうことなし
            return;
        }

        // Pivot position: for from=0 and to=5 it is 0+3=3; for to=2 it is from+1.
        int fromOff = from + (to + 1) / 2; // トータル数の真ん中を含んでそこから右
        int i, j, ir = fromOff; // irはピボットの現在位置．irの左側に小さい値，右側に大きい値を集める．
        int count = ir;
        int temp;

        float aMnsFloat = 0;
        float aPlsFloat = 0;
        float aCompare;

        aCompare = sortFrom[sortWith[fromOff]];

        // Two elements need only one compare against the pivot at from+1.
        if (to == 2) {
            if (sortFrom[sortWith[from]] > aCompare) {
                temp = sortWith[from];
                sortWith[from] = sortWith[from + 1];
                sortWith[from + 1] = temp;
            }
            return;
        }

        // A value above the pivot at i is rotated to the right of the pivot, which moves one step
        // left. The value that was left of the pivot comes to i and is checked again, so i
        // advances only on a smaller-or-equal value.
        for (i = from; i < count;) {
            aMnsFloat = sortFrom[sortWith[i]];
            if (aMnsFloat > aCompare) {
                count = ir - 1;
                temp = sortWith[i];
                sortWith[i] = sortWith[count];
                sortWith[count] = sortWith[ir];
                sortWith[ir] = temp;
                ir = count;
            } else {
                ++i;
            }
        }
        // Scans to the slice end; a value below the pivot swaps in just right of it, and the pivot
        // moves one step right.
        for (i = fromOff + 1, j = to + from; i < j; i++) {
            aPlsFloat = sortFrom[sortWith[i]];
            if (aPlsFloat < aCompare) {
                temp = sortWith[i];
                sortWith[i] = sortWith[ir + 1];
                sortWith[ir + 1] = sortWith[ir];
                sortWith[ir] = temp;
                ir++;
            }
        }

        // The pivot now sits at ir. The left part holds ir-from elements and the right part holds
        // the rest, less the pivot.
        int mnsFromOff = from, mnsTo = ir - from,
                plsFromOff = ir + 1, plsTo = to - 1 + from - ir;

        if (mnsTo >= 2) {
            bsort(sortWith, mnsFromOff, mnsTo, sortFrom);
        }
        if (plsTo >= 2) {
            bsort(sortWith, plsFromOff, plsTo, sortFrom);
        }
    }

    private boolean stopRequest;

    public final void clearStopRequest()
    {
        stopRequest = false;
    }

    public void setActionInterval(int milliSec)
    {
        actionInterval = milliSec;
    }

    public void start(int[] sortWith, int from, int to,
            float[] sortFrom) throws InterruptedException
    {
        currentCount = 0;
        baseTime = System.currentTimeMillis();

        bsort(sortWith, from, to, sortFrom);

        // Raised after the recursion unwinds, so the caller can tell a stopped sort from a
        // finished one.
        if (stopRequest) {
            throw new InterruptedException("stop() called");
        }
    }

    public final void stop()
    {
        stopRequest = true;
    }
}
