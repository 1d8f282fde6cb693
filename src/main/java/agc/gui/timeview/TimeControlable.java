package agc.gui.timeview;

/**
This is the interface for TimeControler.
@stereotype ControlInterface
*/
public interface TimeControlable {
    /**
    determin this.time of from object.
    */
    public abstract void determinTime();
    /**
    get the AM or PM mode.
    @return true if 24 h.
    */
    public abstract boolean get24hMode();
    /**
    get the current hour.
    */
    public abstract int getHour();
    /**
    get the current minute.
    */
    public abstract int getMinute();
    /**
    get the time base for minute / second / milli second modify.
    @return a base.
    */
    public abstract int getModifyBase();
    /**
    check the running mode.
    @return the running mode flag.
    */
    public abstract boolean getRunningMode();
    /**
    get the current second.
    */
    public abstract int getSecond();
    /**
    add to the current hour, minute and second.
    @param h hours.
    @param m minutes.
    @param s seconds.
    */
    public abstract void modifyTime(int h, int m, int s);
    /**
    if mode=true, set to 24 h mode, 12h mode in oposite.
    @param mode a mode.
    */
    public abstract void set24hMode(boolean mode);
    /**
    set the time base for minute / second / milli second modify.
    @param base a base.
    */
    public abstract void setModifyBase(int base);
    /**
    set the running mode.
    @param flag the running mode flag.
    */
    public abstract void setRunningMode(boolean flag);
    /**
    set current time (h:m:s).
    @param h an hour.
    @param m a minute.
    @param s a second.
    */
    public abstract void setTime(int h, int m, int s);
}
