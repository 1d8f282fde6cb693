/*
 * Sets up an ImageSelectorApl for five plant groups. The constructor fills parallel arrays indexed
 * 0 to 4 with group images, tag images and tag file names, and hands them to the selector along
 * with a title image, a window title and a black background.
 */
package agc.pleasure.gui;

import java.awt.Color;

public class Kfl1MainGui {
    /**
     * Sizes all four arrays and the selector. Changing it requires a matching assignment for each
     * new index.
     */
    int n = 5;
    String[] ImgFile = new String[n];
    String title = "imgselectortitle.JPG";
    String[] ScrImg = new String[n];
    String[] ClrImg = new String[n];
    String[] TagFile = new String[n];
    ImageSelectorApl myTest = new ImageSelectorApl(n);
    
    public Kfl1MainGui(){
    ImgFile[0] = "group0.JPG";
    ImgFile[1] = "group1.JPG";
    ImgFile[2] = "group2.JPG";
    ImgFile[3] = "group3.JPG";
    ImgFile[4] = "group4.JPG";

    myTest.SetTitleImageFileName(title);
    myTest.SetImageFileName(ImgFile);
    myTest.setTitle("Plant Selector");
    myTest.setBackground(Color.black);


    // Each index gets the same file for its screen image and its clear image.
    ScrImg[0] = "tagimage0.gif";
    ClrImg[0] = "tagimage0.gif";
    TagFile[0] = "group0.tag";
    ScrImg[1] = "tagimage1.gif";
    ClrImg[1] = "tagimage1.gif";
    TagFile[1] = "group1.tag";
    ScrImg[2] = "tagimage2.gif";
    ClrImg[2] = "tagimage2.gif";
    TagFile[2] = "group2.tag";
    ScrImg[3] = "tagimage3.gif";
    ClrImg[3] = "tagimage3.gif";
    TagFile[3] = "group3.tag";
    ScrImg[4] = "tagimage4.gif";
    ClrImg[4] = "tagimage4.gif";
    TagFile[4] = "group4.tag";

    myTest.SetTagSelectorFileName(ScrImg, ClrImg, TagFile);
    }
  public static void main(String args[])
  {
    new Kfl1MainGui();
  }

}
