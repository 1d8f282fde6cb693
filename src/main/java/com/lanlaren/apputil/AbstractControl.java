/*
 * Implements a chain of responsibility for string commands: execute lets this link accept the
 * command, otherwise passes it to nextChain, and throws ControlNotAvailableException at the end of
 * the chain. Each link also owns a list of Actions, and getActions collects them along the chain,
 * head first.
 */
package com.lanlaren.apputil;

import java.util.Vector;

import javax.swing.Action;

public abstract class AbstractControl
  implements Control, ControlCommands, Cloneable
{	  
  /**
   * On by default, so every link a command passes through reports it through D.b.
   */
  static boolean debug = true;
  static public void setDebug(boolean f_debug){
    debug = f_debug;
  }
  
  Control nextChain;
  Vector actionList = new Vector();

  public AbstractControl()
    {
    }

  public Control getNextChain()
    {
      return nextChain;
    }

  public void setNextChain(Control next)
    {
      // A link can be set only once; appendControl extends a chain at its tail instead.
      if (nextChain != null)
	throw new RuntimeException(getClass().getName()+
				   ":nextChain already set as:"+
				   nextChain);
      nextChain = next;
    }

  public Control getTailControl()
    {
      Control current = this;
      Control next;
      while ((next = current.getNextChain()) != null)
      {
	current = next;
      }
      return current;
    }

  public Control appendControl(Control next)
    {
      Control tail = getTailControl();
      tail.setNextChain(next);
      // Returns the old tail, not the appended control.
      return tail;
    }

  public void execute(String command)
    {
      if (debug) {D.b(getClass().getName()+".execute("+command+")");}
      if (!accept(command))
	if (nextChain != null)
	  nextChain.execute(command);
	else
	  throw new ControlNotAvailableException(command);
    }

  public Control createControlClone()
    {
      try {
	// Object.clone copies fields shallowly, so the clone shares actionList with the original; only
	// the chain itself is cloned link by link.
	AbstractControl self = (AbstractControl)clone();
	
	if (nextChain != null)
	  self.nextChain = nextChain.createControlClone();
	
	return (Control)self;
      }
      catch (CloneNotSupportedException ex)
      {
	ex.printStackTrace();
	throw new RuntimeException("fatal!");
      }
    }

  abstract public boolean accept(String command);

  public void addAction(Action action)
    {
      actionList.addElement(action);
    }

  public void removeAction(Action action)
    {
      actionList.removeElement(action);
    }

  public Vector getActionList()
    {
      return actionList;
    }

  public Action[] getActions()
    {
      if (nextChain != null)
      {
	Action[] chain_actions = nextChain.getActions();
	// Example: actions [a,b] here and [c] down the chain give [a,b,c].
	return concatActions(actionList, chain_actions);
      }
      return toActionArray(actionList);
    }
  
  protected Action[] concatActions(Vector actionList, Action[] next_actions)
    {
      Action[] actions = new Action[actionList.size() + next_actions.length];

      actionList.copyInto(actions);

      // Chain actions start at index actionList.size(), right after this link's own.
      System.arraycopy(next_actions, 0, actions, actionList.size(), next_actions.length);

      return actions;
    }

  protected Action[] toActionArray(Vector actionList)
    {
      Action[] actions = new Action[actionList.size()];
      
      actionList.copyInto(actions);
      
      return actions;
    }
}
