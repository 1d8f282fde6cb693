/*
 * Row of player controls that turns button presses into command strings sent to a CommandExecuter,
 * and mirrors Stop and Play in a green lamp.
 */
package std.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;

import std.basic.CommandExecuter;

public class PlayerButtonBar extends Panel {
    FrameBox frame = new FrameBox(3, false);
    Button topButton = new Button(" TOP ");
    Button endButton = new Button(" ->| ");
    Button stopButton = new Button(" STOP  ");
    Button playButton = new Button(" CONTINUE ");
    Lamp runningLamp = new Lamp(Color.green);
    CommandExecuter target;

    /**
     * Only TOP, CONTINUE, the lamp and STOP are placed in the frame.
     */
    public PlayerButtonBar() {
	frame.add(topButton);
	frame.add(playButton);
	frame.add(runningLamp);
	frame.add(stopButton);
	add(frame);
    }

    public void setRunningLamp(boolean on) {
	runningLamp.setState(on);
    }
	
    public void setTarget(CommandExecuter ce) { target = ce; }

    // ボタンを押した時の処理
    public boolean action(Event e, Object arg) {
	if (e.target == topButton) { 
	    doIt("Top");
	    return true;
	} else if (e.target == endButton) {
	    doIt("End");
	    return true;
	} else if (e.target == stopButton) {
	    doIt("Stop");
	    // The lamp follows the button even when no target is set.
	    runningLamp.setState(false);
	    return true;
	} else if (e.target == playButton) {
	    doIt("Play");
	    runningLamp.setState(true);	    
	    return true;
	} else return false;
    }

    /**
     * Does nothing until setTarget has supplied an executer; otherwise it logs the command and
     * passes this bar as the source.
     */
    void doIt(String s) {
	if (target != null) {
	    System.err.println("execute " + s);
	    target.execute(this, s);
	}
    }
}
