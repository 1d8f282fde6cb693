/*
 * Shows loaded profiles as icon cards above a control bar and keeps a MultiProfileModel in step
 * with those cards. A file dropped on the card list goes through accept, which loads a Profile and
 * adds both a card and the profile to the model. Any card list change makes iconCardListChanged
 * rebuild the model contents from the cards, while setModel goes the other way and rebuilds the
 * cards from a model. Actions from the control bar go to a ProfileControl bound to the current
 * model.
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
import com.lanlaren.pleasure.viewer.BaseProfileView;
import com.lanlaren.pleasure.viewer.MultiProfileModel;
import com.lanlaren.pleasure.viewer.ProfileControl;
import com.lanlaren.pleasure.viewer.ProfileModel;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;

public class BaseControlPanel extends JPanel implements ItemAccepter, IconCardListModelListener
{
  MultiProfileModel dataModel;
  IconCardList iconListPanel;
  ProfileControl control;
  BaseProfileView.ControlBar controlBar;
  IconCardListModel iconList;

  public BaseControlPanel() 
  {
    this(new MultiProfileModel());
  }


  public BaseControlPanel(MultiProfileModel dataModel) 
  { 
    super(new BorderLayout());

    // The GUI must exist first, since setModel fills iconList and passes the model to control.
    createGUI();

    setModel(dataModel); 
  }


  // Drag and drop support

  public boolean accept(String file)
    {
      try {
	// A file that cannot be read ends here with an IOException, which is printed, and false is
	// returned so the drop is refused.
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


  void createGUI()
  {
    iconList=new DefaultIconCardListModel();
    iconList.addIconCardListModelListener(this);

    iconListPanel=new IconCardList(iconList);
    iconListPanel.setItemAccepter(this);
    add(iconListPanel);

    controlBar=new BaseProfileView.ControlBar();
    add(controlBar, BorderLayout.SOUTH);

    control=new ProfileControl();
    controlBar.addActionListener(control);
  }


  // When the icon card list changes

  public void iconCardListChanged(IconCardListModelEvent e)
  {
      // Regenerate data model content

      dataModel.removeAllContents();
      for (int ctr=0; ctr<iconList.getIconCardCount(); ctr++) {
	IconCardModel model=iconList.getIconCardAt(ctr);
	// Only profile cards carry a ProfileModel; cards of any other type are skipped.
	if (model instanceof ProfileNameCardModel) {
	  ProfileModel profilemodel=((ProfileNameCardModel)model).getProfileModel();
	  dataModel.addProfileModel(profilemodel);
	}
      }
  }


  // Set the profile icon list

  public void setModel(MultiProfileModel dataModel)
  {
    // Assigned before the cards are rebuilt, so any card list notification raised below already
    // works on the new model.
    this.dataModel=dataModel;

    // Set the contents of the icons correctly

    iconList.removeAllIconCards();

    // Create new cards accordingly

    for (int ctr=0, size=dataModel.getModelCount(); ctr<size; ctr++) {
      ProfileModel model=dataModel.getModelAt(ctr);
      
      ProfileNameCardModel cardmodel=new ProfileNameCardModel(model);
      iconList.addIconCard(cardmodel);
    }

    control.setModel(dataModel);
  }

}
