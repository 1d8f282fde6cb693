/*
 * Builds a panel telling the user a database information file was loaded and letting them pick a
 * directory for the new database. An icon sits in the centre, four translated message labels on
 * the east side and a directory chooser along the bottom. Callers set the insets and starting
 * directory, call setup once, then read the chosen path with getFile or getText. main shows this
 * order in a standalone frame.
 */
package agc.pleasure.view;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RegisterDataBase extends JPanel{
  Dimension sz;
  Insets margin;
  String dataBaseDir;
  IconPanel icoPanel;
  JPanel imgPanel;
  JPanel textPanel;
  JPanel chooserPanel;
  JLabel picture;
  DirChooserButton chooser;
  final static boolean debug = false;

  public RegisterDataBase(){
    super( new BorderLayout() );
  }

  public void setup(){

    sz = getSize();

    imgPanel = new JPanel( new VerticalFlowLayout() );
    icoPanel = new IconPanel( new VerticalFlowLayout() );
    icoPanel.setImagePath( "image/viewer.gif" );
    icoPanel.setPreferredSize();
    imgPanel.add( icoPanel );

    textPanel = new JPanel( new VerticalFlowLayout() );
    textPanel.add( new java.awt.Label( I18N.get("Data Base information file is loaded.") ) );
    textPanel.add( new java.awt.Label( I18N.get("You must copy some information to your PC.") ) );
    textPanel.add( new java.awt.Label( I18N.get("Select a directory for new PLEASURE") ) );
    textPanel.add( new java.awt.Label( I18N.get("Data Base.") ) );

    //　ファイル選択部分
    chooserPanel = new JPanel(){
      // Indents the chooser 30 pixels from the left and 5 from the right.
      public Insets getInsets(){
        return new Insets(0,30,0,5);
      }
    };

    chooser = new DirChooserButton(30,true);

    // Files as well as directories may be chosen, and the chooser starts from the value given to
    // setDataBaseDirectory, so that call must come before setup.
    chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );

    chooser.setFile( dataBaseDir );
    chooserPanel.add( chooser );

    add( imgPanel, "Center" );
    add( textPanel,  "East" );
    add( chooserPanel, "South" );
  }

  public void setDataBaseDirectory(String dir){
    dataBaseDir = dir;
  }

  public String getDataBaseDirectory(){
    return dataBaseDir;
  }

  public String getFile(){
    // Valid only after setup has created the chooser.
    return chooser.getText();
  }

  public String getText(){
    return getFile();
  }

  public void setInsets(int top, int left, int bottom, int right){
    margin = new Insets( top, left, bottom, right );
  }

  public Insets getInsets(){
    // Returns the margin stored by setInsets, or null if it was never called.
    return margin;
  }

  public static void main(String args[]){
    JFrame frame = new JFrame();
    frame.addWindowListener( new WindowAdapter(){
      public void windowClosing( WindowEvent e ){
        System.exit( 0 );
      }
    });

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setBounds( screenSize.width/3, screenSize.height/3, screenSize.width/3, screenSize.height/3 );
    RegisterDataBase database = new RegisterDataBase();
    database.setSize( screenSize.width/3, screenSize.height/3 );
    database.setInsets( 2,2,2,30 );
    database.setDataBaseDirectory( "d:/pleasure1-2/VirtualPlant/");
    database.setup();
    frame.getContentPane().add( database );
    frame.setVisible( true );
  }
}
