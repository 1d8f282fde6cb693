package com.lanlaren.pleasure.graph;

import com.lanlaren.apputil.Control;
import com.lanlaren.pleasure.gui.GraphViewportPane;
import com.lanlaren.pub.command.CommandListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

public class SimpleGraphView_vp extends AbstractGraphModelView{

  Dimension preferredSize = new Dimension(640, 480);
  GraphViewportPane graphPane;
  /**
   * The inner view does the drawing, while this wrapper only supplies scrolling and zoom.
   */
  AbstractGraphModelView graphView = new SimpleGraphView();
  
  public SimpleGraphView_vp(){
    super(new BorderLayout());
    initGUI();
  }
  
  /**
   * Возвращает тип визуального представления.
   */
  public String getName(){
    return "SIMPLE_VP";
  }
  
  private void initGUI(){
    graphPane = new GraphViewportPane();
    add(graphPane);
    graphPane.setViewComponent(graphView);
    setBackground(Color.black);
    graphView.setBackground(Color.black);
    graphPane.setBackground(Color.black);
  }

  /**
   * Устанавливает модель данных во вложенный view, чтобы слушателем
   * модели становился собственно view, а не view_vp.
   */
  public void setModel(GraphModel mod){
    // Bypasses the base setModel, so this wrapper's own modelData stays null and it never listens
    // to the model.
    graphView.setModel(mod);
  }
  
  /**
   * Подписывает контрол на команды панели прокрутки.
   */
  public void setControl(Control control){
    super.setControl(control);
    // The control must implement CommandListener, or this cast throws ClassCastException.
    graphPane.addCommandListener((CommandListener)control);
  }
  
  /**
   * Возвращает фиксированный предпочтительный размер.
   */
  public Dimension getPreferredSize(){
    return preferredSize;
  }
}
