/*
 * Turns slider adjustments and named command messages into calls on a ChannelAdjustmentModel.
 * adjustmentValueChanged scales a slider's integer value to hundredths and sends it through
 * execute as TIME_SLIDER or VAL_SLIDER, depending on whether it came from the view's time slider.
 * execute matches the message against the command constants and calls the matching model method,
 * using the static helpers to parse text arguments. setView must be called before slider events
 * arrive while the control is active, since routing reads view.timeSlider.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.InvalidCommandException;
import com.lanlaren.apputil.mvc.Message;
import com.lanlaren.apputil.util.Time;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Date;

/**
 * ChannelAdjustmentControl
 *
 * This class monitor View's event, and change Model
 */
public class ChannelAdjustmentControl extends AbstractMVCControl implements AdjustmentListener{

	public static final String SET_NAME = "SET_NAME";
	public static final String SET_DESCRIPTION = "SET_DESCRIPTION";
	public static final String SET_YAXIS = "SET_YAXIS";
	public static final String SET_100PERS = "SET_100PERS";

    /** modifies the valueRange max */
	public static final String VAL_SET_MAX = "VAL_SET_MAX";
	
	/** modifies the valueRange min */
	public static final String VAL_SET_MIN = "VAL_SET_MIN";
    
    /** widens the valueRange */
    public static final String VAL_WIDER = "VAL_WIDER";
    
    /** narrows the valueRange */
    public static final String VAL_NARROWER = "VAL_NARROWER";

	/** adjusts the valueRange */
	public static final String VAL_ADJUST = "VAL_ADJUST";

    /** recomputes the valueRange */
	public static final String VAL_MINMAX = "VAL_MINMAX";

    /** modifies the valueSlider position */
	public static final String VAL_SLIDER = "VAL_SLIDER";
	
	public static final String TIME_SET_START = "TIME_SET_START";
	public static final String TIME_SET_END = "TIME_SET_END";
	public static final String TIME_SET_SHIFT = "TIME_SET_SHIFT";
	
	public static final String TIME_SHIFT_BASE = "TIME_SHIFT_BASE";
	
	public static final String TIME_SLIDER = "TIME_SLIDER";
	
    /** resets the time parameters */
	public static final String TIME_RESET = "TIME_RESET";
	
	public static final String SAVE = "SAVE";
	
	public static final String RESUME = "RESUME";
	
	public static final String DEFAULT = "DEFAULT";
	
	public static final String CLOSE = "CLOSE";
	
    /**
     * Used only to tell the time slider apart from the value slider in adjustmentValueChanged.
     */
    ChannelAdjustmentView view;

	/* time shift base selections */
	static final int SEC = 0;
	/**
	 * Indices accepted by the TIME_SHIFT_BASE command to pick a shift unit.
	 */
	static final int MIN = 1;
	static final int HRS = 2;
	static final int DAY = 3;

    public void setView(ChannelAdjustmentView view){
        this.view = view;
    }
    
    protected ChannelAdjustmentModel getChannelAdjustmentModel(){
        return (ChannelAdjustmentModel)getModel();
    }


    /**
     * forwards slider adjustments as TIME_SLIDER or VAL_SLIDER messages
     */
    public void adjustmentValueChanged(AdjustmentEvent e){
        
        // While inactive, slider events are dropped without reading the view or touching the
        // model.
        if(!isActive()) return;
        
        int i = e.getValue();
        // Slider values are integers, so dividing by 100d maps 250 to 2.5.
        Double d = new Double(i/100d);
        
        Object source = e.getSource();   
       
        // Any source other than the time slider is treated as the value slider.
        if(source == view.timeSlider)
            execute(new Message(source,TIME_SLIDER,d));
            
        else execute(new Message(source,VAL_SLIDER,d));
    }


    public void execute(Message c){
    	
    	D.b("c="+c);

    	ChannelAdjustmentModel model = getChannelAdjustmentModel();
    	
        // Only NumberFormatException is caught here; other exceptions, such as a cast failure from
        // a wrong argument type or InvalidCommandException, reach the caller.
        try{
    		// Each command is matched by equals against its constant name. The value slider
    		// position is passed negated, while the time slider position is passed as is.
    		// TIME_SET_SHIFT multiplies the parsed count by the model's current shift base, so
    		// "+3" with a base of 60000 gives 180000.
    		if(c.equals(SET_NAME))
    			model.setName((String)c.getArg());
    	    
    		else if(c.equals(SET_DESCRIPTION))
    			model.setDescription((String)c.getArg());

            else if(c.equals(SET_YAXIS)) 
                model.setYAxisSelected();

			else if(c.equals(SET_100PERS))
				model.setYAxis100();
                    	
    		else if(c.equals(VAL_SET_MAX))
    			model.setValueMax(parseDouble((String)c.getArg()));
    	    
    		else if(c.equals(VAL_SET_MIN))	    
    	    		model.setValueMin(parseDouble((String)c.getArg()));

            else if(c.equals(VAL_WIDER)) 
                model.widerValueMinmax();

            else if(c.equals(VAL_NARROWER)) 
                model.narrowerValueMinmax();
    	    
            else if(c.equals(VAL_ADJUST)) 
                model.adjustValueMinmax();
    	    
    		else if(c.equals(VAL_MINMAX))
    	    		model.recomputeValueMinmax();
    		
    		else if(c.equals(VAL_SLIDER))
    	    		model.setValueSliderPos(-((Double)c.getArg()).doubleValue());
		
    		else if(c.equals(TIME_SET_START))
    	    		model.setStartTime(parseTime((String)c.getArg()));
    	    
    		else if(c.equals(TIME_SET_END))
    	    		model.setEndTime(parseTime((String)c.getArg()));
	    
    		else if(c.equals(TIME_SET_SHIFT))
    		    model.setTimeShift(parsePMInt((String)c.getArg()) * 
				model.getTimeShiftBase()	
			);
			
			else if(c.equals(TIME_SHIFT_BASE)){
			
				// The argument must be an Integer. The base is set in milliseconds, so HRS gives
				// 1000*60*60 = 3600000. Any index other than the four constants falls back to one
				// second.
				switch(((Integer)c.getArg()).intValue()){
					case SEC: model.setTimeShiftBase(1000); break;
					case MIN: model.setTimeShiftBase(1000*60); break; 
					case HRS: model.setTimeShiftBase(1000*60*60); break;
					case DAY: model.setTimeShiftBase(1000*60*60*24); break;
					default: model.setTimeShiftBase(1000); break;
				}
			}
	
    		else if(c.equals(TIME_SLIDER))
    	    		model.setTimeSliderPos(((Double)c.getArg()).doubleValue());

		else if(c.equals(TIME_RESET))
    	    	model.resetTimeParams();

		else if(c.equals(SAVE))
			model.savePressed();

		else if(c.equals(RESUME))
    	    	model.resumePressed();

		else if(c.equals(DEFAULT))
			model.defaultPressed();

		else if(c.equals(CLOSE))
			model.closePressed();
    			
		else throw new InvalidCommandException(c);
    		
	}catch(NumberFormatException e){
		reportException(e);
		// The failed parse happens before any model setter runs, so refiring sends listeners the
		// unchanged model state.
		model.fireModelEvent();
	}
    }

    /**
     * parses an integer which may carry a leading '+'
     * @throws NumberFormatException if the string is not an integer
     */
    static int parsePMInt(String s){

	/** trim */
	s = s.trim();

	// Drops a single leading '+', so "+5" parses as 5; a leading '-' is left for parseInt.
	if(s.startsWith("+")){
		s = s.substring(1);
	}

	return Integer.parseInt(s);
    }
    
    static double parseDouble(String s){
    	
	// Whitespace is trimmed first; empty or non-numeric text throws NumberFormatException, which
	// execute catches.
	return Double.parseDouble(s.trim());
    }
    
    static long parseTime(String s){
		// The string is parsed by Time and its time value is returned.
		return new Time(s).getTime();
    }

    static Date parseDate(String s){
		return new Time(s).getDate();
    }
}
