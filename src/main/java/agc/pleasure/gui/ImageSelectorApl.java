package agc.pleasure.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Group selector: a title image over n group images. Clicking group i opens a TagSelectorImage on
 * its screen image, colour capture image and tag file (index i of SetTagSelectorFileName).
 */
public class ImageSelectorApl extends Frame {

  int n;
  String[] ScrImg;
  String[] ClrImg;
  String[] TagFile;
  ImageButtonCanvas[] group;
  Panel groupPanel = new Panel();

  public ImageSelectorApl(int n){
    super();
    this.n = n;
    group = new ImageButtonCanvas[n];
    setLayout(new BorderLayout());
    groupPanel.setLayout(new GridLayout(1, n));
    add(groupPanel, BorderLayout.CENTER);
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        dispose();
      }
    });
  }

  public void SetTitleImageFileName(String title){
    add(new ImageCanvas(title, 0), BorderLayout.NORTH);
  }

  public void SetImageFileName(String[] ImgFile){
    groupPanel.removeAll();
    for(int i = 0; i < n; i++){
      group[i] = new ImageButtonCanvas(ImgFile[i], 3);
      final int no = i;
      group[i].addMouseListener(new MouseAdapter(){
        public void mousePressed(MouseEvent e){
          group[no].push();
          group[no].repaint();
        }
        public void mouseReleased(MouseEvent e){
          group[no].unpush();
          group[no].repaint();
          openTagSelector(no);
        }
      });
      groupPanel.add(group[i]);
    }
    pack();
    setVisible(true);
  }

  public void SetTagSelectorFileName(String[] ScrImg, String[] ClrImg, String[] TagFile){
    this.ScrImg = ScrImg;
    this.ClrImg = ClrImg;
    this.TagFile = TagFile;
  }

  /** Opens the tag selector of group i; nothing happens before SetTagSelectorFileName. */
  public void openTagSelector(int i){
    if(TagFile == null) return;
    TagSelectorImage tsi = new TagSelectorImage();
    tsi.SetFileName(ScrImg[i], ClrImg[i], TagFile[i]);
    tsi.setVisible(true);
  }
}
