/*
 * Keeps an image based selector and a button based selector, and forwards window operations to
 * whichever one SetFileName chose, recorded in flag as 0 or 1. SetFileName reads the GUI file.
 * When the tag item file does not exist, it generates that file from the min/max file named in the
 * TrendGraph property file. It then picks the selector from which GUI entries are present and from
 * the capture image's extension. setTitle and setLocation go to both selectors, and the other
 * forwarding methods follow flag. The owning controller is called back for restarts and to be told
 * this object is gone.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.selector.ExtensionFileFilter;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import brivolor.File.WriteStringToFile;

/**
 * Holds the image based and the button based tag selectors and
 * delegates to the one in use.
 */
public class TagSelectorApl
{
  TagSelectorImage tsi;
  TagSelectorButton tsb;
  /**
   * Stays 0 until SetFileName picks a selector, so earlier forwarding calls reach the image
   * selector.
   */
  int flag=0;// 0: image selector, 1: button selector

  CommandController parent;


  final static boolean debug = false;

  ReadGuiFile RGF;
  String RoutePath;
  public boolean isCorrectExit=false;

  /**
    * Creates the selectors.
    * @param p : owning CommandController
    */
  public TagSelectorApl( CommandController p )
  {
    parent = p;
    setup();
    tsi = new TagSelectorImage( this );
    tsb = new TagSelectorButton( this );
  }

  /**
    * Creates the selectors without a controller (demo use).
    */
public TagSelectorApl()
{
  // parent stays null here, so reStartOperation and TSAsetNull need the other constructor.
  setup();
  tsi = new TagSelectorImage();
  tsb = new TagSelectorButton( this );
}

public void setup()
{
}

/**
  * Reads the GUI file and sets up the matching selector.
  * @param imagePath : image directory
  * @param tgFileName : TrendGraph property file
  * @param guiFileName : GUI file
  */
public void SetFileName(String imagePath, String tgFileName, String guiFileName)
{
  System.out.println("SetFileName in TSA1");
  // Reset first; it stays false when reading the GUI file fails, and it becomes true at the end
  // whenever that read succeeds, even on the beep or error-message paths.
  isCorrectExit=false;

  RGF = new ReadGuiFile(imagePath, guiFileName, true);
  if(!RGF.isCorrectExit){
    isCorrectExit=false;
    return;
  }

  File tagKoumokuFile = new File(RGF.TagKoumokuFile);

  // Create the tag item file from the min/max file when it is missing
  if (!tagKoumokuFile.exists()){

      ReadPropertyFile rpf = new ReadPropertyFile(tgFileName, imagePath);

      ReadMinMaxFile rmmf = new ReadMinMaxFile(rpf.MinMaxFileName);
      ReadErrorMsgFile EM = null;
      WriteStringToFile wstf = new WriteStringToFile();
      wstf.OpenFile(tagKoumokuFile.toString());
      // Generated layout: a "1,," line, then the tag count with the quoted localized ALL label,
      // then one quoted item,tag pair per tag; with 3 tags the second line starts with "3,".
      WriteStringToFile.add("1,,");
      WriteStringToFile.add(rmmf.Tag.length+",\""+I18N.get("ALL")+"\"");
      for(int i=0; i<rmmf.Tag.length; i++){
        WriteStringToFile.add("\""+rmmf.Koumoku[i]+"\",\""+rmmf.Tag[i]+"\"");
      }
      wstf.close();

      EM = null;
  }
    System.out.println("SetFileName in TSA3");
    if (tagKoumokuFile.exists()){
      if(RGF.DisplayImageFile==null || RGF.ColorCaptureImageFile==null || RGF.TagKoumokuFile==null){
        // Only the tag item file is given
        if(RGF.DisplayImageFile==null && RGF.ColorCaptureImageFile==null && RGF.TagKoumokuFile !=null){
          flag=1;
          tsb.SetFileName(imagePath, tgFileName, guiFileName);
        }
        else
          System.out.println("Error at TagSelector: Gui.inf is wrong !!");
      }
      else{
        ExtensionFileFilter filter = new ExtensionFileFilter();
        filter.addExtension("jpg");
        filter.addExtension("gif");

        // Only a .jpg or .gif capture image selects the image selector; any other extension falls
        // back to buttons backed by the display image.
        if( filter.accept( new File(RGF.ColorCaptureImageFile)) ){

          flag=0;
          tsi.SetFileName(imagePath, guiFileName);					// color image selector

        }
        else{

          flag=1;
          tsb.SetFileName(imagePath, tgFileName, guiFileName);		// button selector
          tsb.loadImageFile(RGF.DisplayImageFile);
        }
      }
    }
    else{
      Toolkit.getDefaultToolkit().beep();
}
    System.out.println("isCorrectExit set true");
    isCorrectExit=true;
}

public void reStartOperation(Point p, Dimension d){
  parent.TagSelectorAplReStartOperation(p,d);
}

/**
  * Marks the controller's TagSelectorApl as null.
  */
public void TSAsetNull(){
parent.isTSAnull = true ;
}

public void close(){
if(flag==0) tsi.close();
else if(flag==1) tsb.close();
else{
tsi.close();
tsb.close();
}
}

public void setSize(int w, int h){
  if(flag==0) tsi.setSize(w,h);
  else if(flag==1) tsb.setSize(w,h);
  else
  {
  tsi.setSize(w,h);
  tsb.setSize(w,h);
  }
 }

public boolean isVisible(){
  if(flag==0) return tsi.isVisible();
  else if(flag==1) return tsb.isVisible();
  else return true;
}

public void AllListBoxClose(){
  if(flag==0)tsi.AllListBoxClose();
  else if(flag==1)tsb.AllListBoxClose();
  else
  {
  tsi.AllListBoxClose();
  tsb.AllListBoxClose();
  }
}

/**
 * Applied to both selectors regardless of flag, unlike the flag-driven methods.
 */
public void setTitle(String s)
{
	tsi.setTitle(s);
	tsb.setTitle(s);
}

public void setLocation(int x, int y){
  tsi.setLocation(x,y);
  tsb.setLocation(x,y);
}

public void setVisible(boolean b){
  if(flag==0)tsi.setVisible(b);
  else if(flag==1)tsb.setVisible(b);
  else
  {
   tsi.setVisible(false);
tsb.setVisible(false);
}
}

/**
  * Demo entry point.
  */
public static void main(String [] args)
{
  TagSelectorApl app=new TagSelectorApl();
  app.SetFileName("d:/pleasure1-2/demoPlant/",
            "d:/pleasure1-2/demoPlant/TrendGraph.inf",
            "d:/pleasure1-2/demoPlant/Gui.inf"
          );
  app.setVisible(true);
}

    /**
     * Turns the checked ClassNotFoundException into an error, so the static initializer below can
     * call it without a try block.
     */
    static Class classForName( String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Localization support for this class, looked up once when the class initializes.
     */
    static I18NSupport i18n = I18NSupport.get( classForName("agc.pleasure.gui.TagSelectorApl") );

}
