package com.lanlaren.pleasure.gui.time;

/**
 * A control that works on a <i>TimeControlable</i> target,
 * which is set with <i>setTarget()</i>.
 */
public interface ClockControler {
    public void setTarget(TimeControlable t);
    public TimeControlable getTarget();
}
