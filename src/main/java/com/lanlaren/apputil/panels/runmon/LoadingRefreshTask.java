package com.lanlaren.apputil.panels.runmon;

import java.util.TimerTask;

class LoadingRefreshTask extends TimerTask
{
    private final LoadingMonitor owner;

    LoadingRefreshTask(LoadingMonitor owner)
    {
	this.owner = owner;
    }

    /**
     * Repaints the owner and advances its counter once per tick.
     */
    public void run()
    {
	owner.showValues();
	owner.sequence++;
    }
}
