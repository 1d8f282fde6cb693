/*
 * Wraps one AWT component as a leaf of the generic data tree and can turn its AWT events into
 * commands for a CommandListener. The constructor copies the component's class name and label into
 * nodeData. addCommandListener wraps the listener in a GenericListener and registers it on the
 * component according to its type. Each Action, Item or Text event then goes through
 * processAWTEvent, which builds a Command with one instruction tagged with this node's GRL, and
 * dispatchCommand hands that Command to the listener.
 */
package agc.gui.base;

import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandDispatcher;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;
import com.lanlaren.pub.command.Instruction;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import std.basic.D;
import std.basic.Msg;

/**
 * AWT の末端ノード。<br>
 * AWTLeaf は AWT の Button、Checkbox、Choice、List、TextField,
 * TextArea に対応して、以下の CommandListener を生成できる。<br>
 * <pre>
 * <b>
 * AWT-Component	Event-Source		Event-Tpye	Command 
 *
 * Button		Button			Action		ACTION
 *
 * Checkbox		Checkbox		Item		SET(true|false)
 *
 * Choice,List		Choice,List		Item		SELECT(0,1,...)
 *
 * TextField,TextArea   TextField,TextArea      Text		TEXT("text")
 *
 * </b>
 * </pre>
 */
public class AWTLeaf extends AWTNode implements CommandDispatcher {
    /**
     * The wrapped component; its type decides which AWT listener gets registered and whether
     * commands can be produced at all.
     */
    Component target;
    /**
     * At most one exists at a time; null while no command listener is attached.
     */
    GenericListener genericListener;		// 生成したリスナー

    public AWTLeaf (Component target) {
	this.target = target;
	nodeData.setMainData(getMainString(target));
	nodeData.setSubData(getSubString(target));
    }

    /**
     * Button, ItemSelectable, TextComponent のいずれかの場合、trueを返す。<br>
     * @return コマンドを生成できるか
     */
    public boolean isCommandAvailable () {
	// The checks run in the same order as in addEventLink, so a true result here means
	// addEventLink will not throw.
	if (target instanceof Button) return true;
	else if (target instanceof ItemSelectable) return true;
	else if (target instanceof TextComponent) return true;
	else return false;
    }
    public void addCommandListener (CommandListener listener) {
	// Only one command listener may be attached; a second add without a remove in between throws.
	if (genericListener != null) throw new RuntimeException ("Bug!");
	genericListener = new GenericListener(listener);
	addEventLink(genericListener);
    }
    public void removeCommandListener (CommandListener listener) {
	// The argument is not consulted: whatever GenericListener is stored is unregistered and
	// cleared, which allows a later add.
	removeEventLink (genericListener);
	genericListener = null;
    }

    void addEventLink (GenericListener listener) {
	// Button is tested before ItemSelectable and TextComponent; any other component type throws,
	// which isCommandAvailable lets callers detect beforehand.
	if      (target instanceof Button) 
	    ((Button)target).addActionListener ((ActionListener) listener);
	else if (target instanceof ItemSelectable) 
	    ((ItemSelectable)target).addItemListener((ItemListener) listener);
	else if (target instanceof TextComponent) 
	    ((TextComponent)target).addTextListener((TextListener) listener);
	else throw new RuntimeException ("Bug!");
    }
    void removeEventLink (GenericListener listener) {
	if      (target instanceof Button) 
	    ((Button)target).removeActionListener ((ActionListener) listener);
	else if (target instanceof ItemSelectable) 
	    ((ItemSelectable)target).removeItemListener((ItemListener) listener);
	else if (target instanceof TextComponent) 
	    ((TextComponent)target).removeTextListener((TextListener) listener);
	else throw new RuntimeException ("Bug!");
    }

    /**
     * One adapter implements all three AWT listener interfaces, so the same instance can be added
     * and removed whatever the target's type.
     */
    class GenericListener implements ActionListener, ItemListener, TextListener {
	CommandListener commandListener;

	GenericListener (CommandListener commandListener) {
	    this.commandListener = commandListener;
	}
	public void actionPerformed (ActionEvent event) {
	    processAWTEvent ((AWTEvent)event, commandListener);
	}
	public void itemStateChanged (ItemEvent event) {
	    processAWTEvent ((AWTEvent)event, commandListener);

	}
	public void textValueChanged (TextEvent event) {
	    processAWTEvent ((AWTEvent)event, commandListener);
	}
    }
    void processAWTEvent (AWTEvent event, CommandListener listener) {
	Object source = event.getSource();
	Command command = new Command(this);
	if (event instanceof ActionEvent) {
	    command.addInstruction(new Instruction("ACTION", getGRL()));
	} else if (event instanceof ItemEvent) {
	    ItemSelectable selectable = ((ItemEvent)event).getItemSelectable();
	    Object[] objects = selectable.getSelectedObjects();
	    if (source instanceof Checkbox) {
		// Checkbox.getSelectedObjects returns the label when the box is checked and null
		// otherwise, so a non-empty array maps to SET true.
		boolean set = (objects == null || objects.length <= 0)?false:true;
		command.addInstruction(new Instruction("SET", getGRL(), set));
	    } else {
		// Choice and List pass their currently selected items as the instruction's arguments.
		command.addInstruction(new Instruction("SELECT", getGRL(), objects));
	    }
	} else if (event instanceof TextEvent) {
	    if (source instanceof TextComponent) {
		String text = ((TextComponent)source).getText();
		String[] args = {text};
		command.addInstruction(new Instruction("TEXT", getGRL(), args));
	    } else {
		// A text event whose source is not a TextComponent gets a TEXT instruction with no
		// arguments.
		command.addInstruction(new Instruction("TEXT", getGRL()));
	    }
	} else {
	    // Any other event type throws before dispatch, so the listener never sees it.
	    throw new RuntimeException("Unsupported Event !" + event);
	}
	dispatchCommand (listener, command);
    }

    void dispatchCommand (CommandListener listener, Command command) {
	try {
	    CommandReport report = listener.execute(command);
	    D.b("AWTLeaf:report="+report);
	} catch(CommandException e) {
	    // A CommandException is printed to Msg.out and swallowed, so the AWT event thread
	    // continues; the returned report is only logged.
	    e.printStackTrace(Msg.out);
	}
    }
}
