/*
 * Maps message names to changes on its TimeSelectionModel: range and slice toggles, start and end
 * times parsed from text, slice mode choices, and dialogs for picking times. Names are tested in a
 * fixed chain of equals checks, and any name not in the chain throws InvalidCommandException. A
 * NumberFormatException is reported and the model fires an event, so views can refresh from the
 * values it still holds.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.InvalidCommandException;
import com.lanlaren.apputil.mvc.Message;
import com.lanlaren.apputil.util.Time;

import java.awt.Component;
import java.util.Date;

public class TimeSelectionControl
    extends AbstractMVCControl implements SearchCommands {

    public final static String FLIP_TIME_RANGE_ENABLED = "FLIP_TIME_RANGE_ENABLED";
    public final static String FLIP_TIME_SLICE_ENABLED = "FLIP_TIME_SLICE_ENABLED";
    public final static String START_TIME_UPDATED = "START_TIME_UPDATED";
    public final static String END_TIME_UPDATED   = "END_TIME_UPDATED";
	public final static String YEALY_SELECTED    = "YEALY_SELECTED";
	public final static String MONTHLY_SELECTED    = "MONTHLY_SELECTED";
	public final static String WEEKLY_SELECTED    = "WEEKLY_SELECTED";
	public final static String DAYLY_SELECTED    = "DAYLY_SELECTED";
    public final static String SHOW_START_TIME_DIALOG = "SHOW_START_TIME_DIALOG";
    public final static String SHOW_END_TIME_DIALOG = "SHOW_END_TIME_DIALOG";

	/**
	 * Assumes the attached model is a TimeSelectionModel; any other model type fails on this cast.
	 */
	protected TimeSelectionModel getTimeSelectionModel () {
		return (TimeSelectionModel) getModel ();
	}

	public void execute (Message msg) {

		TimeSelectionModel tm = getTimeSelectionModel ();

		try {
            if (msg.equals (FLIP_TIME_RANGE_ENABLED)) {
            	tm.flipTimeRangeEnabled ();
            } else
            	if (msg.equals (FLIP_TIME_SLICE_ENABLED)) {
            		tm.flipTimeSliceEnabled ();
            } else
                if (msg.equals (START_TIME_UPDATED)) {
                    // The message argument must be a String; parseDate converts it before
                    // setStartTime stores the value and fires an event.
                    tm.setStartTime (parseDate ((String) msg.getArg ()));
                } else
                	if (msg.equals (END_TIME_UPDATED)) {
                		tm.setEndTime (parseDate ((String) msg.getArg ()));
                } else
                	if (msg.equals (YEALY_SELECTED)) {
                		tm.setSliceMode (TimeSelectionModel.YEARLY);
                } else
                    if (msg.equals (MONTHLY_SELECTED)) {
                        tm.setSliceMode (TimeSelectionModel.MONTHLY);
                    } else
                    	if (msg.equals (WEEKLY_SELECTED)) {
                    		tm.setSliceMode (TimeSelectionModel.WEEKLY);
                    } else
                    	if (msg.equals (DAYLY_SELECTED)) {
                    		tm.setSliceMode (TimeSelectionModel.DAYLY);
                    } else if (msg.equals(SHOW_START_TIME_DIALOG)) {
                        // The message source becomes the dialog's parent, so it must be a
                        // Component.
                        tm.showStartTimeDialog ((Component) msg.getSource ());
                    } else if (msg.equals(SHOW_END_TIME_DIALOG)) {
						tm.showEndTimeDialog ((Component) msg.getSource ());
                    } else {
                    	throw new InvalidCommandException (msg);
                    }
        } catch (NumberFormatException e) {
            // The failed parse left the model unchanged, so firing after the report lets views
            // re-read the current start or end time.
            reportException (e);
            tm.fireModelEvent ();
        }
	}

    /**
     * Parsing is delegated to Time; bad input is expected to throw NumberFormatException.
     */
    static Date parseDate (String dateString) {
        return new Time (dateString).getDate ();
    }
}
