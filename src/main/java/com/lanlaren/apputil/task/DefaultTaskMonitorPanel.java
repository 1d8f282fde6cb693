/*
 * A Swing panel that shows a TaskModel's status as a text line and a percentage progress bar. It
 * is a display-only view: its MVCManager has no control, and setControl does nothing. Each
 * updateView reads the model's progress, message and time estimate.
 */
package com.lanlaren.apputil.task;

import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.ModelEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DefaultTaskMonitorPanel extends JPanel
  implements TaskView{

  JLabel infoLabel;
  JProgressBar progressBar;
  MVCManager mvc;

  public DefaultTaskMonitorPanel(){
    super(new BorderLayout());
    initGUI();
  }

  void initGUI(){
    // The empty border and rigid areas only add padding around the label and bar.
    setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    JPanel infoPanel=new JPanel(new BorderLayout(10,10));
    JPanel progPanel=new JPanel(new BorderLayout(10,10));
    infoLabel=new JLabel("Idle");
    progressBar=new JProgressBar();

    infoPanel.add(infoLabel);
    infoPanel.add(Box.createRigidArea(new Dimension(30,30)),BorderLayout.EAST);

    progPanel.add(progressBar);

    add(infoPanel,BorderLayout.NORTH);
    add(progPanel,BorderLayout.CENTER);
    add(Box.createRigidArea(new Dimension(40,20)),BorderLayout.EAST);

    mvc=new MVCManager(this);
  }



  public TaskModel getModel(){
    return (TaskModel)mvc.getModel();
  }

  public void setModel(TaskModel model){
    mvc.setModel(model);
  }

  public void modelUpdated(ModelEvent evt){ mvc.modelUpdated(evt); }
  public void setControl(MVCControl control){ }

  /**
   * Unlike the control panel, this touches Swing directly on the calling thread and needs a
   * non-null model.
   */
  public void updateView(){
    TaskModel model=getModel();

    // Rounds the 0..1 fraction to a percentage, e.g. 0.456*100+0.5 = 46.1, which truncates to 46.
    int percent=(int)(model.getProgressAlpha()*100 + 0.5);
    progressBar.setValue(percent);
    infoLabel.setText(model.getMessage()+"  "+model.getEstimateMessage());
  }

}
