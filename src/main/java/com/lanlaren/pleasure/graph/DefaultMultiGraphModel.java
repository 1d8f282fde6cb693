/*
 * Graph model that wraps a list of graph models and presents itself as one. Min, max, color,
 * drawing data and viewport come from the first entry, while name, URL, description, unit and
 * title are null. Listeners are held in a transient Vector that is created on demand, so a
 * deserialized copy starts with none. createClone deep-copies the model by serializing it to a
 * byte array and reading it back, so every held graph model must be serializable.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.dataview.Rect2D;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class DefaultMultiGraphModel implements MultiGraphModel, Cloneable, Serializable{

  /**
   * Elements must be GraphModel instances, because getGraphModelAt casts each one it returns.
   */
  Vector graphList = new Vector();
  transient Vector modelListeners = new Vector();
  
  public DefaultMultiGraphModel(){
    super();
  }
  
  /**
   * The given Vector is stored as the same reference, so later changes to it show in this model.
   */
  public DefaultMultiGraphModel(Vector graphModels){
    graphList = graphModels;
  }

  @Override
  public void addGraphModelListener(GraphModelListener listener){
    // A deserialized instance has a null list here, because the field initializer does not run for
    // it.
    if(modelListeners == null){
      modelListeners = new Vector();
    }
    modelListeners.addElement(listener);
  }

  @Override
  public void removeGraphModelListener(GraphModelListener listener){
    // after deserialization the transient list may be missing
    if(modelListeners == null) return;
    modelListeners.removeElement(listener);
  }

  @Override
  public int getGraphModelCount(){
    return graphList.size();
  }

  @Override
  public GraphModel getGraphModelAt(int index){
    return (GraphModel)graphList.elementAt(index);
  }

  /**
   * Ignores c and returns the first graph model's name, or null when the list is empty.
   */
  public String getColumnName(int c){
    if(getGraphModelCount() == 0) return null;
    else return getGraphModelAt(0).getName();
  }

  @Override
  public String getURL(){
    return null;
  }

  @Override
  public String getName(){
    return null;
  }

  @Override
  public String getDescription(){
    return null;
  }

  @Override
  public String getUnit(){
    return null;
  }

  @Override
  public double getMin(){
    // These delegations have no empty check, so with no graph models elementAt throws
    // ArrayIndexOutOfBoundsException.
    return getGraphModelAt(0).getMin();
  }

  @Override
  public double getMax(){
    return getGraphModelAt(0).getMax();
  }

  @Override
  public Color getColor(){
    return getGraphModelAt(0).getColor();
  }

  @Override
  public void fillInto(GraphDrawingData data){
    getGraphModelAt(0).fillInto(data);
  }

  public String getTitle(){
    return null;
  }

  @Override
  public Rect2D getViewport(){
    if(getGraphModelCount() == 0) return null;
    else return getGraphModelAt(0).getViewport();
  }

  @Override
  public void setViewport(Rect2D viewport){
    // With no graph models, the new viewport is dropped.
    if(getGraphModelCount() == 0) return;
    else getGraphModelAt(0).setViewport(viewport);
  }

  /**
   * Returns null after printing the stack trace if writing fails, for example when a held model is
   * not serializable.
   */
  public byte[] toSerializedForm(){
    try{
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(this);
      return bos.toByteArray();
    } catch(IOException e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reading back the bytes just written yields a copy whose graph list and models are separate
   * objects. Returns null when reading fails.
   */
  public Object createClone(){
    try{
      ByteArrayInputStream b = new ByteArrayInputStream(
              toSerializedForm());
      ObjectInputStream o = new ObjectInputStream(b);
      return (DefaultMultiGraphModel)o.readObject();
    } catch(IOException e){
      e.printStackTrace();
    } catch(ClassNotFoundException e){
      e.printStackTrace();
    }
    return null;
  }
}
