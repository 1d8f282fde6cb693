/*
 * Timer task that makes its RuntimeMonitor resample memory and repaint on each run.
 */
package com.lanlaren.apputil.panels.runmon;

import java.util.TimerTask;

class RuntimeRefreshTask extends TimerTask
{
    private final RuntimeMonitor owner;

    RuntimeRefreshTask(RuntimeMonitor owner)
    {
	this.owner = owner;
    }

    public void run()
    {
	owner.showValues();
    }
}
