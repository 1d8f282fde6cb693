/*
 * Builds a control panel that keeps three things in step: an icon card list of profiles, a
 * MultiProfileModel, and a ControlModel holding graph and grid types. Files dropped on the card
 * list are loaded through accept, card list changes rebuild the data model when the counts differ,
 * and setModel rebuilds the cards from a model. Selecting in either type list writes both settings
 * into the control model, and the time and value sliders feed a ProfileControl. Two flags keep the
 * panel from reacting to changes it makes itself.
 */
package com.lanlaren.pleasure.viewer3d;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.DefaultIconCardListModel;
import com.lanlaren.pleasure.gui.IconCardList;
import com.lanlaren.pleasure.gui.IconCardListModel;
import com.lanlaren.pleasure.gui.IconCardListModelEvent;
import com.lanlaren.pleasure.gui.IconCardListModelListener;
import com.lanlaren.pleasure.gui.IconCardModel;
import com.lanlaren.pleasure.gui.ItemAccepter;
import com.lanlaren.dataview.ValueRangeSlider;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.viewer.MultiProfileModel;
import com.lanlaren.pleasure.viewer.ProfileControl;
import com.lanlaren.pleasure.viewer.ProfileModel;
import com.lanlaren.pleasure.viewer.StdProfileView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ControlPanel extends JPanel implements ItemAccepter, IconCardListModelListener, ControlModelListener, ListSelectionListener
{
  MultiProfileModel dataModel;
  ControlModel controlModel;
  IconCardList iconListPanel;
  IconCardListModel iconList;
  ValueRangeSlider timeControl, valueControl;
  JList modelTypeList, gridTypeList;
  ProfileControl control;

  /**
   * Set while setModel rebuilds the cards and while valueChanged writes the control model, so the
   * listener callbacks caused by those writes are skipped.
   */
  boolean ignoreIconListRequest, ignoreControlRequest;

  public ControlPanel() 
  {
    this(new MultiProfileModel());
  }


  public ControlPanel(MultiProfileModel dataModel) 
  { 
    super(new BorderLayout());

    // createGUI must run before setModel, which uses iconList, control and both sliders; the
    // control model is attached last and starts at MODEL_LINE and GRID_SIMPLE, since both its
    // fields default to zero.
    createGUI();

    setModel(dataModel); 

    setControlModel(new DefaultControlModel());
  }


  // Drag and drop support

  public boolean accept(String file)
    {
      try {
	Profile profile=new Profile(file);
	ProfileNameCardModel profilemodel=new ProfileNameCardModel(profile);

	iconList.addIconCard(profilemodel);
	dataModel.addProfile(profile);

	return true;
      } catch (IOException e) {
	e.printStackTrace();
	return false;
      }
    }


  // Control model updated? Take it over

  public void controlUpdated(ControlModelEvent e)
  {
    // Events raised by valueChanged's own writes are ignored; otherwise the model named in the
    // event becomes the panel's control model.
    if (ignoreControlRequest) return;
    setControlModel(e.getControlModel());
  }

  void createGUI()
  {
    iconList=new DefaultIconCardListModel();
    iconList.addIconCardListModelListener(this);

    iconListPanel=new IconCardList(iconList);
    iconListPanel.setItemAccepter(this);
    add(iconListPanel);

    // Container inside, control cards

    Container container=new JPanel(new GridLayout(1,2));
    Container modelpanel, gridpanel;
    container.add(modelpanel=new JPanel());
    container.add(gridpanel=new JPanel());

    modelpanel.add(new JLabel("Graph type"));
    modelpanel.add(modelTypeList=new JList());

    gridpanel.add(new JLabel("Grid type"));
    gridpanel.add(gridTypeList=new JList());

    // List positions map to the ControlModel constants in valueChanged: index 0, 1, 2 for graph
    // type, 0 and 1 for grid type.
    modelTypeList.setListData(new String[] { "LINE", "SURF", "3D-MODEL" });
    gridTypeList.setListData(new String[] { "XYZ", "MESH" });

    modelTypeList.addListSelectionListener(this);
    gridTypeList.addListSelectionListener(this);

    timeControl=StdProfileView.createTimeRangeControl();
    valueControl=StdProfileView.createValueRangeControl();

    Container dockpanel=new JPanel(new BorderLayout());
    dockpanel.add(container, BorderLayout.CENTER);
    dockpanel.add(timeControl, BorderLayout.SOUTH);
    add(dockpanel, BorderLayout.SOUTH);

    add(valueControl, BorderLayout.WEST);

    // control and range control

    control=new ProfileControl();
    // Both sliders report range changes to the same ProfileControl, which setModel later binds to
    // the data model.
    timeControl.addValueRangeListener(control);
    valueControl.addValueRangeListener(control);
  }


  // When the icon card list changes

  public void iconCardListChanged(IconCardListModelEvent e)
  {
    // Ignore changes made by setModel to avoid endless loops

    if (ignoreIconListRequest) return;

    // The data model is rebuilt only when the counts differ, so a card change that keeps the card
    // count leaves it untouched.
    if (dataModel.getModelCount()!=iconList.getIconCardCount()) {
      D.b(new StringBuffer("Data model n=").append(dataModel.getModelCount()).toString());
      D.b(new StringBuffer("Icon list n=").append(iconList.getIconCardCount()).toString());

      // Regenerate data model content

      dataModel.removeAllContents();
      for (int ctr=0; ctr<iconList.getIconCardCount(); ctr++) {
	IconCardModel model=iconList.getIconCardAt(ctr);
	if (model instanceof ProfileNameCardModel) {
	  ProfileModel profilemodel=((ProfileNameCardModel)model).getProfileModel();
	  dataModel.addProfileModel(profilemodel);
	}
      }
    }
  }

  // Set the control model and listen to its changes

  public void setControlModel(ControlModel controlModel)
  {
    this.controlModel=controlModel;
    this.controlModel.addControlModelListener(this);
  }


  // Set the profile icon list

  public void setModel(MultiProfileModel dataModel)
  {
    // Locks iconList so that clearing and refilling the cards is one step with respect to other
    // code synchronizing on the same list.
    synchronized(iconList) {
      ignoreIconListRequest=true;
      
      this.dataModel=dataModel;
      
      // Set the contents of the icons correctly
      
      iconList.removeAllIconCards();
      
      // Create new cards accordingly
      
      for (int ctr=0, size=dataModel.getModelCount(); ctr<size; ctr++) {
	ProfileModel model=dataModel.getModelAt(ctr);
	
	ProfileNameCardModel cardmodel=new ProfileNameCardModel(model);
	iconList.addIconCard(cardmodel);
      }
      
      // Control panel as well
      
      control.setModel(dataModel);
      
      // The sliders start at the new model's viewport for time and its valueport for values, each
      // passed as a start and a width.
      timeControl.setValueMinmax(dataModel.getViewportX(), dataModel.getViewportWidth());
      valueControl.setValueMinmax(dataModel.getValueportX(), dataModel.getValueportWidth());

      ignoreIconListRequest=false;
    }
  }
 

  // Update model from control

  public void valueChanged(ListSelectionEvent e)
  {
    ignoreControlRequest=true;
    // Both settings are written on every selection event from either list; any index not matched,
    // including -1 when nothing is selected, falls to the first constant. Example: picking MESH
    // with no graph type selected gives GRID_MESH and then MODEL_LINE.
    switch (gridTypeList.getSelectedIndex()) {
    case 1: controlModel.setGridType(DefaultControlModel.GRID_MESH);
      break;
    default:
      controlModel.setGridType(DefaultControlModel.GRID_SIMPLE);
      break;
    }
    switch (modelTypeList.getSelectedIndex()) {
    case 1: controlModel.setModelType(DefaultControlModel.MODEL_SURF);
      break;
    case 2: controlModel.setModelType(DefaultControlModel.MODEL_GEOM3D);
      break;
    default: 
      controlModel.setModelType(DefaultControlModel.MODEL_LINE);
      break;
    }

    ignoreControlRequest=false;
  }
}
