/*
 * Runs a Task on a minimum-priority background thread, optionally with a ComputingPopupDLG showing
 * progress. The task reports through update(progress), which pushes the rounded value to the popup
 * and then throws InterruptedException once the stop or cancel flag is set; that exception ends
 * task.execute, after which run closes the popup and calls finalizeTask. Popup buttons set those
 * flags by action command. setOwner should precede start, since the popup is built with the owner
 * on first use.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import std.basic.D;

public class DefaultTaskLauncher implements TaskLauncher,Runnable {
	boolean 			showPopup;
	ComputingPopupDLG 		popup;
	Task				task;
	Thread 				thread;
	/**
	 * Set from the GUI side and read by the worker inside update; this class never clears either
	 * flag once set.
	 */
	boolean				stopFlag,cancelFlag;
	Component			owner;
	String				title;

	public DefaultTaskLauncher() {this(true);}

	public DefaultTaskLauncher(boolean showPopupDialog) {
		showPopup=showPopupDialog;
	}

	public void setTitle(String s) {
		title=s;
	}

	public String getTitle() {
		return title;
	}

	public void setOwner(Component owner) {
		this.owner=owner;
	}

	// implements TaskLauncher.
	public void	launchTask(Task newTask) {
		setTask(newTask);
		start();
	}
	public void	setTask(Task newTask) {
		task=newTask;
	}
	public Task getTask() {
		return task;
	}
	public void	start() {
		// Without a task, start does nothing.
		if(task!=null) startProcessing();
	}
	public void	stop() {
		stopProcessing();
	}
	public void	resume() {
		resumeProcessing();
	}
	public void	cancel() {
		cancelProcessing();
	}
	public void	update(float progress) throws InterruptedException {
		// Adding .5 before truncating rounds: 42.6 becomes 43, 42.4 becomes 42.
		if(popup!=null) popup.setValue((int) (progress+.5f));
		updateProcessing();
	}
	public void     setMessage(String s) {
		if(popup!=null) popup.setSubLabel(s);
	}
	public String   getMessage() {
		return popup!=null?popup.getSubLabel():null;
	}

	void startProcessing() {
		// A second start while the worker is alive is ignored, so at most one thread runs per
		// launcher.
		if(thread!=null&&thread.isAlive()) return;
		thread=new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		// The popup is shown and reset to 0 before the thread starts, so it is visible before the
		// first update.
		if(showPopup) {
			setupPopup();
			popup.setVisible(true);
			popup.setValue(0);
		}
		thread.start();
	}
	void stopProcessing() {
		stopFlag=true;
	}
	void cancelProcessing() {
		cancelFlag=true;
	}
	void resumeProcessing() {
	}
	void updateProcessing() throws InterruptedException {
		// Stop is checked first, so when both flags are set the exception message is STOP.
		if(stopFlag) {
			D.b("DefaultTaskLauncher: STOP cenmantics is not implemeneted!");
			/* NO STOP SEMANTICS */
			throw new InterruptedException("STOP");
		} else if(cancelFlag) {
			throw new InterruptedException("CANCEL");
		}
	}
	public void run() {
		try {
			// Only InterruptedException is caught; any other exception leaves run before the popup
			// is closed and before finalizeTask.
			task.execute(this);
		} catch(InterruptedException eie) {
		}
		if(popup!=null) {
			popup.setVisible(false);
			popup.dispose();
		}
		task.finalizeTask();
	}
	/* popup(interaction-program model) */
	void setupPopup() {
		if(showPopup) {
			if(popup==null) {
				// The popup is still created when owner is null.
				if(owner==null) D.b("DefaultTaskLauncher. Please set owner(GUI component) of this task!");
				popup=new ComputingPopupDLG(owner);
				setupEventProcessing();
			}
			// The main label is refreshed from the task name on each start, and kept when the name
			// is null.
			if(task!=null) {
				String s=task.getName();
				if(s!=null) popup.setMainLabel(s);
			}
		}
	}
	void setupEventProcessing() {
		if(popup!=null)
		popup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s=e.getActionCommand();
				// STEP raises the same stop flag as STOP; CONT calls resumeProcessing.
				if(s.equals("CANCEL"))
					cancelProcessing();
				else if(s.equals("STOP"))
					stopProcessing();
				else if(s.equals("STEP"))
					stopProcessing();
				else if(s.equals("CONT"))
					resumeProcessing();
			}
		});
	}
}
