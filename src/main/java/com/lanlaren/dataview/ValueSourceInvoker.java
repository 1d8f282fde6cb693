/*
 * Coalesces value-source notifications: invokeLater queues a provider and moves a deadline 500 ms
 * ahead, and a low-priority timer thread polls every 100 ms, then past the deadline calls
 * fireValueSourceEvent once per distinct queued provider, in first-queued order, and exits. The
 * firing runs on the timer thread, not the caller's. getDefault lazily creates one shared
 * instance.
 */
package com.lanlaren.dataview;

import java.util.Vector;

/**
 * ValueSourceProvider.fireValueSourceEvent() をこのオブジェクトを通した
 * invokeLater() によって間接的に呼び出す。
 */
public class ValueSourceInvoker
{
    static ValueSourceInvoker defaultInstance;
    public static ValueSourceInvoker getDefault()
    {
        if (defaultInstance == null)
        {   defaultInstance = new ValueSourceInvoker();
        }

        return defaultInstance;
    }


    public ValueSourceInvoker()
    {
    }

    Vector invokeQue = new Vector();

    /**
     * ValueSourceProvider の fireValueSourceEvent() を
     * 非同期のタイミングで呼び出す。
     * @param vsSource ValueSourceProvider
     */
    public void invokeLater(ValueSourceProvider vsSource)
    {
        invokeQue.addElement(vsSource);

        // Each call pushes the deadline back, so a burst of calls fires only after the last has
        // been quiet for 500 ms.
        initTimer();
    }

    TimerThread timerThread;

    /**
     * 最後の initTimer() から一定時間経過後に一度だけ呼び出しを行うスレッド。
     */
    static class TimerThread
        extends Thread
    {
        long triggerTime;

        public TimerThread(ValueSourceInvoker owner)
        {
            this.owner = owner;
            setPriority(MIN_PRIORITY);
        }

        public void initTimer()
        {
             // 500 msec 後。
            triggerTime = System.currentTimeMillis()+500;
        }

        public void run()
        {
            try
            {
                for(;;)
                {
                    // Polling every 100 ms puts the firing between 500 and about 600 ms after the
                    // last initTimer; the first check comes after a sleep, while the caller sets
                    // the deadline right after start.
                    Thread.sleep(100);

                    if (System.currentTimeMillis() > triggerTime)
                    {   // 時間が経った
                        // とりあえず invoke
                        invoke();
                        // The thread ends after one firing; the next initTimer finds it dead and
                        // starts a new one.
                        break;
                    }

                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        void invoke()
        {
            owner.updateTimeArrived();
        }

        private final ValueSourceInvoker owner;


    }

    void initTimer()
    {
        if (timerThread == null || !timerThread.isAlive() )
        {   timerThread = new TimerThread(this);
            timerThread.start();
        }

        timerThread.initTimer();
    }

    void updateTimeArrived()
    {
        // Duplicates collapse by equals: a queue of A, B, A fires A then B.
        Vector newQue = new Vector();
        for (int i = 0; i < invokeQue.size(); i++)
        {   ValueSourceProvider vsp =
                (ValueSourceProvider) invokeQue.elementAt(i);
            if (!newQue.contains(vsp))
            {   newQue.addElement(vsp);
            }
        }

        invokeQue(newQue);
    }

    void invokeQue(Vector que)
    {
        for (int i = 0; i < que.size() ; i++)
        {
            ((ValueSourceProvider) que.elementAt(i)).fireValueSourceEvent();
        }
    }

}
