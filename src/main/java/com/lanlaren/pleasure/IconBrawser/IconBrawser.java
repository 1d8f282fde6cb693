/*
 * Shows graphs in a scrolling icon panel, fed by URL representations that arrive as data-flow
 * input or by drag and drop. Each URL, whether the single form or each item of a multi-form
 * representation, goes through a new GraphLoader, and the resulting GraphModel is handed to the
 * icon panel. getURLRepresentation works the other way, collecting one URL representation per
 * model the panel lists.
 */
package com.lanlaren.pleasure.IconBrawser;

import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.advanced.ScrollingIconListPanel;
import com.lanlaren.pleasure.loaders.GraphLoader;

import java.awt.BorderLayout;
import java.util.Vector;

public class IconBrawser extends DNDEnabledVisualComponent implements DestinationUnit, URLAccepter, URLProvider
{
  ScrollingIconListPanel iconPanel;

  public IconBrawser()
  {
    super(new BorderLayout());
    initGUI();
  }

  private void initGUI()
  {
    iconPanel = new ScrollingIconListPanel();
    add(iconPanel);
  }

  public Class getInputType() {
    return URLRepresentation.class;
  }
  public void setInputObject(DataFlow flow)
  {
    setInputObject(flow.getData());
  }
  public void setInputObject(Object inputObject)
  {
    // Input of any other type fails here with a ClassCastException.
    setURLRepresentation((URLRepresentation)inputObject);
  }

  public boolean isAcceptable(URLRepresentation url)
  {
    // Every URL is accepted, including one already shown.
    return true;
  }

  public void setURLRepresentation(URLRepresentation obj)
  {
    if(obj.isMultiForm()) {
      int itemCount = obj.getMultiFormItemCount();

      for(int n = 0; n < itemCount; n++) {
        String url = obj.getMultiFormItemAt(n);
        addFile(url);
      }
    }
    else
      addFile(obj.toSingleForm());
  }

  void addFile(String url)
  {
    GraphLoader loader = new GraphLoader();
    loader.setInputObject(url);
    // The loader's output data is cast straight to GraphModel, so output of another type throws
    // ClassCastException.
    GraphModel model = (GraphModel)loader.getOutputObject().getData();
    iconPanel.setModel(model);
  }

  public URLRepresentation getURLRepresentation()
  {
    Vector vmodels = iconPanel.getModelList();
    Vector vurls = new Vector();
    for(int n = 0; n < vmodels.size(); n++) {
      // Each panel model must implement URLProvider or this cast throws; the collected items are
      // wrapped in one URLRepresentation.
      URLRepresentation item = ((URLProvider) vmodels.elementAt(n)).getURLRepresentation();
      vurls.addElement(item);
    }
    return new URLRepresentation(vurls);
  }
}
