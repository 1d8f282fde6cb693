/*
 * Holds time-selection settings and fires a model event after each change: whether a range is
 * enabled, its start and end times, whether slicing is enabled, and the slice mode. The two dialog
 * methods let the user edit the start or end time, storing the picked time only when the dialog is
 * confirmed.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.apputil.panels.TimeDialog;
import com.lanlaren.apputil.panels.TimeDialogFactory;
import com.lanlaren.pleasure.PleasureConstants;

import java.awt.Component;
import java.util.Date;

public class TimeSelectionModel
    extends AbstractMVCModel implements PleasureConstants {

	boolean timeRangeEnabled;
    /**
     * Defaults are the epoch and one millisecond before it, so the end precedes the start until
     * both are set.
     */
    Date startTime = new Date (0L);
    Date endTime = new Date (-1L);

	boolean timeSliceEnabled;
	/**
	 * Slice mode constants; setSliceMode stores any int without checking it against them.
	 */
	public static final int
	YEARLY = 0, MONTHLY = 1, WEEKLY = 2, DAYLY = 3;
	int sliceMode = YEARLY;

	public void flipTimeRangeEnabled () {
		timeRangeEnabled = ! timeRangeEnabled;
		fireModelEvent ();
	}

	public void flipTimeSliceEnabled () {
		timeSliceEnabled = ! timeSliceEnabled;
		fireModelEvent ();
	}

    /**
     * Lets the user pick the start time in a dialog.
     * @param c component the dialog is created for
     */
    public void showStartTimeDialog (Component c) {
        TimeDialog dtd = TimeDialogFactory.createTimeDialog (c);
        // When the factory returns null, no dialog is shown and nothing changes.
        if (dtd != null) {
            dtd.setTime (startTime.getTime ());
            dtd.setVisible (true);
            // On cancel the start time stays unchanged and no event fires, unlike the end-time
            // dialog, which fires on cancel too.
            if (dtd.isOK ()) {
                setStartTime (new Date (dtd.getTime ()));
            }
            // The dialog is disposed after its time has been read, whether or not it was
            // confirmed.
            dtd.dispose ();
        }
    }

    /**
     * Lets the user pick the end time in a dialog.
     * @param c component the dialog is created for
     */
    public void showEndTimeDialog (Component c) {
        TimeDialog dtd = TimeDialogFactory.createTimeDialog (c);
        if (dtd != null) {
            dtd.setTime (endTime.getTime ());
            dtd.setVisible (true);
            if (dtd.isOK ()) {
                setEndTime (new Date (dtd.getTime ()));
            } else {
            	fireModelEvent ();
            }
            dtd.dispose ();
        }
    }

	public boolean isTimeRangeEnabled () {
		return timeRangeEnabled;
	}

	public void setTimeRangeEnabled (boolean enabled) {
		this.timeRangeEnabled = enabled;
		fireModelEvent ();
	}

    public Date getStartTime () {
        return startTime;
    }

    public void setStartTime (Date startTime) {
        this.startTime = startTime;
        fireModelEvent ();
    }

    /**
     * The long overloads wrap milliseconds in a new Date; both overloads notify listeners.
     */
    public void setStartTime (long startTime) {
        this.startTime = new Date (startTime);
        fireModelEvent ();
    }

    public Date getEndTime () {
        return endTime;
    }

    public void setEndTime (Date endTime) {
        this.endTime = endTime;
        fireModelEvent ();
    }

    public void setEndTime (long endTime) {
        this.endTime = new Date (endTime);
        fireModelEvent ();
    }

	public boolean isTimeSliceEnabled () {
		return timeSliceEnabled;
	}

	public void setTimeSliceEnabled (boolean enabled) {
		this.timeSliceEnabled = enabled;
		fireModelEvent ();
	}

	public int getSliceMode () {
		return sliceMode;
	}

	public void setSliceMode (int sliceMode) {
		this.sliceMode = sliceMode;
		fireModelEvent ();
	}

}
