package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

/**
    Displays the time and values of a ProfileModel. 

    @see ProfileModel
*/

public class TimeValueDisplay extends Container implements ProfileView
{
  ProfileModel model;
  TimeRangeDisplay timedisp;
  ValueDisplay valuedisp;
  Dimension preferredSize=new Dimension(300, 30);

  // Constructors
  public TimeValueDisplay() 
    { 
      setLayout(new BorderLayout(0, 0)); 
      setBackground(Color.black);
      add((timedisp=new TimeRangeDisplay()), BorderLayout.CENTER);
      add((valuedisp=new ValueDisplay()), BorderLayout.SOUTH);
    }

  /**
   * The size passed here replaces the 300x30 default, so getPreferredSize reports it instead.
   */
  public TimeValueDisplay(Dimension preferredSize) 
    { 
      this();
      this.preferredSize=preferredSize;
    }

  public TimeValueDisplay(Dimension preferredSize, Profile profile) 
    { 
      this();
      this.preferredSize=preferredSize; 
      setProfile(profile); 
    }

  public TimeValueDisplay(Dimension preferredSize, ProfileModel model) 
    { 
      this();
      this.preferredSize=preferredSize; 
      setModel(model); 
    }

  // Set the profile data for the panel. This will already change the viewport of the
  // profile! 
  // Convenience method - creates a new base profile model from the profile and
  // then invokes the model method.

  public void setProfile(Profile profile)
    {
      setModel(new BaseProfileModel(profile));
    }
  

  // Set the model for the panel

  public void setModel(ProfileModel model)
    {
      // The model is stored before the children get it, and the panel also registers as a
      // listener, so each call adds one more listener to the new model.
      this.model=model;
      this.model.addProfileModelListener(this);
      timedisp.setModel(model);
      valuedisp.setModel(model);

      repaint();
    }


  // Return the profile model for the profile

  public ProfileModel getModel()
    {
      return model;
    }


  // Right now, just repaint the whole shabangboo

  public void profileChanged(ProfileModelEvent e)
    {
      repaint();
    }


  public Dimension getPreferredSize()
    {
      return preferredSize;
    }


  /**
   * Children are painted directly at computed bounds, not through the layout, so the BorderLayout
   * placement only affects sizing.
   */
  public void paint(Graphics gh)
    {
      Dimension dim=getSize();
      // The area is split in two equal halves, time on top and values below; with an odd height,
      // for example 31, each half gets 15 and the last row stays unpainted.
      timedisp.paint(gh,0,0,dim.width, dim.height/2);
      valuedisp.paint(gh,0,dim.height/2, dim.width, dim.height/2);
    }

}
