/*
 * Shows a profile in a viewer applet, loading it from URL representations received as data-flow
 * input or by drop. For each URL the profile is loaded from the database, wrapped in a
 * StandardProfileModel, given a viewport and a tag from the query's vp and tag entries, and
 * installed in the viewer. getURLRepresentation rebuilds a URL from the stored representation plus
 * the viewer's current viewport, and cleanUp disposes the viewer's model.
 */
package com.lanlaren.pleasure.ProfileWindow;

import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.datatransfer.ParsedEntries;
import com.lanlaren.apputil.datatransfer.ParsedQuery;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.URLUtil;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.Region;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pleasure.viewer.BaseProfileModel;
import com.lanlaren.pleasure.viewer.ProfileModel;
import com.lanlaren.pleasure.viewer.ProfileViewerApplet;
import com.lanlaren.pleasure.viewer.StandardProfileModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.Vector;

public class ProfileWindow extends DNDEnabledVisualComponent implements DestinationUnit, URLAccepter, URLProvider, CleanUpSupport
{
  ProfileViewerApplet view;
  URLRepresentation urlReps;
  Dimension preferredSize = new Dimension(500, 400);
  Vector profiles = new Vector();

  public ProfileWindow()
  {
    super(new BorderLayout());
    initGUI();
  }

  public Dimension getPreferredSize() {
    return preferredSize;
  }

  private void initGUI()
  {
    view = new ProfileViewerApplet();
    // Drop and drag support are then attached to the viewer.
    add(view);
    (new DropEnabler(this)).makeDropEnabled(view);
    (new DragEnabler(this)).makeDragEnabled(view, "com.lanlaren.pleasure.viewer.SimpleProfileView");
  }

  public Class getInputType() {
    return URLRepresentation.class;
  }
  public void setInputObject(DataFlow flow)
  {
    setInputObject(flow.getData());
  }
  public void setInputObject(Object obj)
  {
    setURLRepresentation((URLRepresentation)obj);
  }

  public boolean isAcceptable(URLRepresentation url)
  {
    // With no representation stored yet anything is accepted; afterwards only a representation
    // equal to the stored one is refused.
    if(this.urlReps == null)
      return true;

    if(urlReps.equals(url))
      return false;
    else
      return true;
  }

  public void setURLRepresentation(URLRepresentation urlReps)
  {
    // Stored before the loop because setSingleForm reads urlReps, not only its url argument, to
    // load the profile and parse the query.
    this.urlReps = urlReps;
    if(urlReps.isMultiForm()) {
      int count = urlReps.getMultiFormItemCount();

      for(int n = 0; n < count; n++) {
        String singleForm = urlReps.getMultiFormItemAt(n);
        setSingleForm(singleForm);
      }
    }
    else
      setSingleForm(urlReps.toSingleForm());
  }

  public void setSingleForm(String url)
  {
    try {
      String profURL = PleasureDatabase.toDatabaseURL(url);
      view.setURL(profURL);
      Profile profile = PleasureDatabase.loadProfile(urlReps.toSingleForm());
      BaseProfileModel pmodel = new StandardProfileModel(profile);

      ParsedQuery query = new ParsedQuery(urlReps);
      ParsedEntries e = query.getEntriesFor("vp");
      if(e!= null) {
        Rect2D vport = URLUtil.parseViewport(e);
        if(vport != null)
          pmodel.setViewport(vport);
      }
      else {  //set especial standard viewport
        // Without a vp entry, the first selected region sets the viewport: for x 10 and width 4
        // the arguments are 8, 0, 8 and 1.0, starting half a width left of x and spanning twice
        // the width. A vp entry that fails to parse leaves the viewport untouched and skips this
        // fallback.
        if(profile.getSelectedRegionCount() > 0) {
          Region reg = profile.getSelectedRegionAt(0);
          if(reg != null)
            pmodel.setViewport(new Rect2D(reg.x - reg.width/2.0, 0, reg.width*2.0, 1.0));
        }
      }

      // Stays empty unless a tag entry has at least one item, in which case the first item becomes
      // the tag.
      String profileEntry = "";
      e = query.getEntriesFor("tag");
      if(e != null && e.size() > 0)
        profileEntry = e.itemAt(0);

      addModel(pmodel, profileEntry);
    }
    catch (IOException ex) {
      // A failed load is reported and this URL skipped, while the caller's loop goes on to the
      // next item.
      reportException(ex);
    }
  }

  void addModel(ProfileModel model, String name)
  {
    view.setModel(model);
    view.setTagAt(name, 0);
  }

  public URLRepresentation getURLRepresentation()
  {
    // Null until setURLRepresentation has run.
    if(urlReps == null)
      return null;

    Rect2D vport = view.getModel().getViewport();
    return PleasureDatabase.toURLRepresentation(urlReps, vport);
  }

  public void cleanUp()
  {
    view.getModel().dispose();
  }
}
