/*
 * A Swing panel with Start and Stop buttons that acts as the control view of a TaskModel. The
 * buttons send START_RUN and STOP_RUN commands to a TaskControl. Their enabled state follows the
 * model's isStartable and isStoppable values. Model wiring and event forwarding are delegated to
 * an MVCManager built with this panel and its control.
 */
package com.lanlaren.apputil.task;

import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.ModelEvent;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DefaultTaskControlPanel extends JPanel
  implements TaskView{

  JButton startButton,stopButton;
  MVCManager mvc;
  MVCControl control;

  public DefaultTaskControlPanel(){
    super(new BorderLayout());
    // Created before initGUI because the MVCManager built there takes this control.
    control=new TaskControl();
    initGUI();
  }

  void initGUI(){
    JPanel infoPanel=new JPanel();

    JPanel buttonPanel=new JPanel(new GridLayout(2,1,20,20));
    startButton=new JButton("Start");
    stopButton=new JButton("Stop");
    // Both buttons start disabled; only updateView enables them, from the model's state.
    startButton.setEnabled(false);
    stopButton.setEnabled(false);

    buttonPanel.add(startButton);
    buttonPanel.add(stopButton);

    // Reserved above the buttons; nothing is added to the info panel.
    add(infoPanel);
    add(buttonPanel,BorderLayout.SOUTH);

    mvc=new MVCManager(this,control);
  }



  public TaskModel getModel(){
    return (TaskModel)mvc.getModel();
  }

  public void setModel(TaskModel model){
    mvc.setModel(model);
  }

  public void modelUpdated(ModelEvent evt){ mvc.modelUpdated(evt); }

  /**
   * The control is cast to TaskControl, so passing any other MVCControl throws ClassCastException;
   * each call adds the listeners again.
   */
  public void setControl(MVCControl control){
    TaskControl tcontrol=(TaskControl)control;
    startButton.setActionCommand(TaskControl.START_RUN);
    stopButton.setActionCommand(TaskControl.STOP_RUN);
    startButton.addActionListener(tcontrol);
    stopButton.addActionListener(tcontrol);
  }

  /**
   * With no model both buttons are disabled.
   */
  public void updateView(){
    TaskModel model=getModel();
    boolean startable=false,stoppable=false;
    if (model!=null){
      startable=model.isStartable();
      stoppable=model.isStoppable();
    }

    // Final copies are needed because the anonymous Runnable can only capture final locals.
    final boolean startableValue=startable;
    final boolean stoppableValue=stoppable;

    // The enable changes run on the Swing event thread, so updateView may be called from another
    // thread.
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        startButton.setEnabled(startableValue);
        stopButton.setEnabled(stoppableValue);
      }
    });
  }

}
