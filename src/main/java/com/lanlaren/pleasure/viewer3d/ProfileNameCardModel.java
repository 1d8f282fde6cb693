package com.lanlaren.pleasure.viewer3d;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.DefaultIconCardModel;
import com.lanlaren.pleasure.gui.IconCardLayout;
import com.lanlaren.pleasure.viewer.BaseProfileModel;
import com.lanlaren.pleasure.viewer.SimpleProfileView;
import com.lanlaren.pleasure.viewer.ProfileModel;

import java.awt.Color;
import java.awt.Dimension;

public class ProfileNameCardModel extends DefaultIconCardModel
{
  ProfileModel profileModel;
  
  public ProfileNameCardModel(Profile profile)
    { // Standard constructor, does it all
      this(new BaseProfileModel(profile));
    }

  // A model is needed
  
  public ProfileNameCardModel(ProfileModel profileModel)
    {
      this.profileModel=profileModel;

      // Start card setup

      addContent(new SimpleProfileView(new Dimension(60, 40), profileModel), Color.white, Color.black);
      // The card contents follow a fixed order of icon, description, labels and times, which the
      // layout spec below places in turn.
      addContent(profileModel.getProfile().getDescription());
      addContent("START ");
      addContent("END");
      addContent(profileModel.getProfile().getSelectedTimeString());
      addContent(profileModel.getProfile().getSelectedEndTimeString());

      // Setup layout

      float[] spec=
	{
	  1, 1, 20, 16, 22, 1, 60, 16, 2, 18, 16, 4, 2, 22, 16, 4,
	  18, 18, 64, 4, 18, 22, 64, 4, 0, 0, 82, 27
	};
      
      setLayout(new IconCardLayout(spec));
      
      // Set appearance properties, rest is in super classes

      setCardSize(new Dimension(200, 80));
      
      // Draw border around

      setBorderType(1);

      // For drag & drop 

      setURL(profileModel.getProfile().getURL());
    }
  
  
  // Expose the profile model for controls and stuff

  public ProfileModel getProfileModel()
    {
      return profileModel;
    }
}
