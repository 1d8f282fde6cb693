package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
    A panel that presents the current value of the profile chart 

    @see ProfileModel
*/

public class ValueDisplay extends Component implements ProfileView
{
  Color scaleColor=Color.green;

  byte[] flagBuffer=null;
  ProfileModel model;
  Dimension preferredSize=new Dimension(300, 25);

  // Constructors
  
  public ValueDisplay() { setBackground(Color.black); }
  /**
   * Unlike the no-argument constructor, this one and the two below leave the background unset.
   */
  public ValueDisplay(Dimension preferredSize) { this.preferredSize=preferredSize; }
  public ValueDisplay(Dimension preferredSize, Profile profile) 
    { this.preferredSize=preferredSize; setProfile(profile); }
  public ValueDisplay(Dimension preferredSize, ProfileModel model) 
    { this.preferredSize=preferredSize; setModel(model); }

  // Set the profile data for the panel. This will already change the viewport of the
  // profile! 
  // Convenience method - creates a new base profile model from the profile and
  // then invokes the model method.

  public void setProfile(Profile profile)
    {
      setModel(new BaseProfileModel(profile));
    }


  // Display profile (Icon interface)

  public void paintIcon(Component c, Graphics gh, int x, int y)
    {
      Dimension dim=c.getSize();
      // The component size is shrunk by 4 in each direction while the offset stays x, y, so the
      // drawing keeps a small margin on the right and bottom.
      paint(gh, x, y, dim.width-4, dim.height-4);
    }
  
  public int getIconWidth() { return preferredSize.width; }
  public int getIconHeight() { return preferredSize.height; }

  // Set the model for the viewer (times + data)

  public void setModel(ProfileModel model)
    {
      this.model=model;
      this.model.addProfileModelListener(this);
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


  public void paint(Graphics gh)
    {
      Dimension dim=getSize();
      // Leaves a 10 pixel margin on every side, so the drawn area is 20 smaller in width and
      // height.
      paint(gh, 10, 10, dim.width-20, dim.height-20);
    }

  public void paint(Graphics gh, int x, int y, int width, int height)
    {
      Profile profile;
      long starttime;
      Color profilecol;

      if (model==null) {
	// The message is roughly centred by assuming it is about 100 pixels wide.
	gh.drawString("Model not defined!", width/2-50, height/2);
	return;
      }

      // Get the viewport

      double vpstart=model.getViewportX();
      double vpwidth=model.getViewportWidth();

      // Prepare for the text measurement

      FontMetrics fm=gh.getFontMetrics();
      String label;
      int xh=4;

      // Start with the main profile - a profile should exist, a sanity check

      if ((profile=model.getMainProfile())==null) return;

      // Get the main profile times to be able to calculate the current time for
      // marking

      starttime=profile.getTime();
      // The start is shifted by the viewport fraction; with a duration of 1000 and vpstart 0.25 it
      // moves 250 later.
      starttime+=Math.round(profile.getDuration()*vpstart); 
      int modelcount=model.getContentCount();

      long duration=Math.round(profile.getDuration()*vpwidth);

      // Loop all profiles

      for (int ctr=0; ctr<modelcount; ctr++) {
	profilecol=model.getColorAt(ctr);

	// Get the label (and calculate its size), set the current color and print the label

	label=toString(model.getCurrentValueAt(ctr));
	int xs=fm.stringWidth(label);
	gh.setColor(profilecol);
	// Labels sit 3 pixels above the bottom edge and move right after each profile.
	gh.drawString(label, x+xh, y+height-3);
	// Each label takes its own width plus a 10 pixel gap, starting from an indent of 4.
	xh+=xs+10;

	// Finished?
	
	if (xh>width) return;
      }
    }


  // Round to one decimal

  String toString(double value)
    {
      // One decimal place, for example 3.14159 becomes 31 after scaling, then 3.1 as a float.
      return String.valueOf(
	Math.round(value*10.0)/10.0f
	);
    }
}
