/*
 * Binds the arrow keys of a TimePlotView's key-event component to steps of the model's accessing
 * position by one month or one year, chosen by the time type given to the constructor. A mouse
 * press on the component requests focus so its key bindings can fire. Each step reads the current
 * position as a Time through the model's TimeIndexing and moves it one calendar unit forward or
 * back. It then snaps the time to the start of that month or year, writes it back, recentres the
 * viewport on it and fires one model event.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class TimePlotMoveControl{
    public static final String MONTH="MONTH";
    public static final String YEAR="YEAR";
    public static final String DECADE="DECADE";

    /**
     * Internal codes kept in moveType; the constructor maps the public string constants onto them.
     */
    final static int
    P_MONTH=0,P_YEAR=1,P_DECADE=2;

    /**
     * Keys that link each input-map entry to its action-map entry; they only need to differ from
     * each other.
     */
    final static String
    RIGHT="RIGTH",LEFT="LEFT",UP="UP",DOWN="DOWN";

    int moveType;
    TimePlotView target;

    public TimePlotMoveControl(TimePlotView view,String timeType){
        target=view;
        // Any string other than the three constants is rejected by throwing D.bug(), so init runs
        // only for a known type.
        if(timeType.equals(MONTH))
            moveType=P_MONTH;
        else if(timeType.equals(YEAR))
            moveType=P_YEAR;
        else if(timeType.equals(DECADE))
            moveType=P_DECADE;
        else throw D.bug();
        init();

    }
    JComponent viewTarget;

    /**
     * The view must be able to return its key-event component when the control is built. The
     * bindings use the default input map, which responds while that component has focus.
     */
    void init(){
        viewTarget = target.getKeyEventComponent();

        viewTarget.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me){
            	viewTarget.requestFocus();
            }
        });
        final String key = RIGHT;
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        AbstractAction action = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                rightPressed();
            }
        };
        viewTarget.getInputMap().put(ks, key);
        viewTarget.getActionMap().put(key, action);

        final String key2 = LEFT;
        KeyStroke ks2 = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        AbstractAction action2 = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                leftPressed();
            }
        };
        viewTarget.getInputMap().put(ks2, key2);
        viewTarget.getActionMap().put(key2, action2);

        final String key3 = UP;
        KeyStroke ks3 = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        AbstractAction action3 = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                upPressed();
            }
        };
        viewTarget.getInputMap().put(ks3, key3);
        viewTarget.getActionMap().put(key3, action3);

        final String key4=DOWN;
        KeyStroke ks4 = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        AbstractAction action4 = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                downPressed();
            }
        };
        viewTarget.getInputMap().put(ks4, key4);
        viewTarget.getActionMap().put(key4, action4);
    }
    void moveX(double d){

        PlotModel model = target.getPlotModel();

        // Turned off before the position and viewport change, and back on just before the single
        // fireModelEvent at the end.
        model.setActive(false);
        Indexing indexing=model.getIndexing();
        // Without a time indexing there is no time to step, so nothing moves.
        if(indexing==null||(!(indexing instanceof TimeIndexing)))
            return;
        TimeRange range = ((TimeIndexing)indexing).getTimeRange();
        long t = range.getTimeAt(model.getValueAccessingPosition());

        Time time = new Time(t);
        switch(moveType){
            case P_MONTH:{
                if(d>0) time.increaseMonth();
                else time.decreaseMonth();
                // Snaps to midnight on the first of the new month: a position on the 17th at 14:30
                // moves to the 1st of the next month at 00:00:00.
                time.day=1;
                time.second=time.minute=time.hour=0;
                                                             }break;
            case P_YEAR:
            // DECADE shares the YEAR branch, so both step one year and snap to 1 January at
            // 00:00:00.
            case P_DECADE:{
                if(d>0)
                    time.increaseYear();
                else
                    time.decreaseYear();
                time.day=1;
                time.month=1;
                time.second=time.minute=time.hour=0;
                                                             }break;
            }
        // Maps the snapped time back to a fraction of the range and centres the viewport on it.
        // With da 0.5 and a viewport width of 0.2, vp.x becomes 0.4, so the viewport spans 0.4 to
        // 0.6.
        double da=range.getAlphaOf(time.getTime());
        model.setValueAccessingPosition(da);
        Rect2D vp=model.getViewport();
        vp.x=da-vp.width/2;
        model.setViewport(vp);

        model.setActive(true);
        model.fireModelEvent();
    }
    /**
     * Only the sign matters: moveX tests d>0 and steps a whole calendar unit either way.
     */
    void rightPressed(){
        moveX(0.05);
    }
    void leftPressed(){
        moveX(-0.05);
    }
    /**
     * The vertical keys reuse the horizontal steps: down goes forward and up goes back.
     */
    void downPressed(){
        rightPressed();
    }
    void upPressed(){
        leftPressed();
    }
}
