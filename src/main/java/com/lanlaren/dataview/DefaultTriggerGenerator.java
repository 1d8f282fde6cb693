/*
 * Sends trigger events to registered listeners from one low-priority background thread every 3
 * seconds, until frameCount triggers are sent or stop is requested. start does nothing while a
 * timer is alive, and listeners run on the timer thread.
 */
package com.lanlaren.dataview;

import java.util.Vector;

/**
 *  com.lanlaren.dataview.DefaultTriggerGenerator.java
 */
public class DefaultTriggerGenerator implements TriggerGenerator
{
	public void setFrameCount( int frameCount )
	{
		this.frameCount = frameCount;
	}

	public boolean isRunning()
	{
		return timer != null && timer.isAlive();
	}

	public void start()
	{
		if ( !isRunning() )
		{
			timer = new TimerThread(this);
			timer.start();
		}
	}

	public void stop()
	{
		if ( isRunning() )
		{
			timer.requestStop();
		}
	}

	void fireTrigger()
	{
		TriggerEvent triggerEvent = new TriggerEvent(this);
		for ( int i = 0; i < listeners.size(); i++ )
		{
			((TriggerListener) listeners.elementAt(i)).triggerGenerated(triggerEvent);
		}
	}

	public void addTriggerListener( TriggerListener l )
	{
		listeners.addElement(l);
	}

	public void removeTriggerListener( TriggerListener l )
	{
		listeners.removeElement(l);
	}

	static class TimerThread extends Thread
	{
		TimerThread( DefaultTriggerGenerator generator )
		{
			this.generator = generator;
			intervalMillis = 3000;
			currentCount = 0;
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run()
		{
			try
			{
				while ( true )
				{
					// The count is tested before it is incremented, so with frameCount 360 the
					// loop fires at most 360 triggers.
					if ( currentCount++ >= generator.frameCount )
					{
						break;
					}
					sleep(intervalMillis);
					// The flag is checked only after each sleep, so stopping can take up to one
					// interval, and no trigger fires once the flag is seen.
					if ( stopRequested )
					{
						break;
					}
					generator.fireTrigger();
				}
			}
			catch ( InterruptedException e )
			{
				// An interrupt prints the trace and ends the thread.
				e.printStackTrace();
			}
		}

		public void requestStop()
		{
			stopRequested = true;
		}

		int intervalMillis;
		int currentCount;
		boolean stopRequested;
		private final DefaultTriggerGenerator generator;
	}

	int frameCount = 360;
	Vector listeners = new Vector();
	TimerThread timer;
}
