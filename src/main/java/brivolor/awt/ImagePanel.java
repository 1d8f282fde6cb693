package brivolor.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.image.ImageProducer;

//******************************************************************************
//*  ImagePanel
//******************************************************************************

/** A panel that display a single image clipped. */
public class ImagePanel extends BorderPanel {
  // Member variables
  protected Image  myImage;
  protected int    offset;
  protected String imageToUse;


  // Constructor
  public ImagePanel(String what, int anOffset, int bevelStyle) {
    super( bevelStyle );
    offset = anOffset;
    setImageToUse(what);
  }

  public ImagePanel(String what, int anOffset) {
    this(what,anOffset,NONE);
  }

  public ImagePanel(String what) {
    this(what,5,NONE);
  }

  public ImagePanel() {
    this("question.gif");
  }

  public String getImageToUse () {
    return imageToUse;
  }

  public void setImageToUse (String what) {
    MediaTracker tracker;
    imageToUse = what;
    tracker    = new MediaTracker(this);
		try {
      myImage = createImage( (ImageProducer)getClass().getResource(imageToUse).getContent() );
    } catch( Exception e2 ) {
      System.err.println("Couldn't load the image "+imageToUse+".");
	  	myImage = null;
			return;
    }
    tracker.addImage(myImage,0);
    try {
	  	tracker.waitForID(0);
    }
    catch (InterruptedException e) {
      System.out.println("Error during load: "+e.toString());
    }
  }

  public Insets getInsets() {
    return new Insets (offset,offset,offset,offset);
  }


  /** Returns the minimum dimensions needed to layout the component
      contained in this panel. */
  public Dimension getMinimumSize() {
    int        w,h;

    w=10;
    h=10;
    if( myImage !=null ) {
      w = myImage.getWidth(this)+offset*2;
      h = myImage.getHeight(this)+offset*2;
    }
    if( w>getSize().width ) {
			setSize( w,h );
    }
    return new Dimension(w,h);
  }



  /** Returns the preferred dimensions for this component.
      The preferred dimension for this component is the same as its minimum. */
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }


  /** Paints the contents of this panel. */
  public void paint(Graphics g) {

    // Call our super's paint method
    super.paint (g);

    // Make sure we have a valid image to display
    if( myImage != null )
      g.drawImage( myImage,offset,offset,this );
  }
}
