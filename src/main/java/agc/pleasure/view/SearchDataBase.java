/*
 * Builds a panel where the user either picks a database directory on this PC or types a server
 * location. An icon sits on the west, four translated instruction labels in the centre and a
 * directory chooser along the bottom. setup creates the chooser from the directory set beforehand
 * and adds a listener on its text field, so typing a server location disables the browse button.
 * The chosen text and the chooser's current directory are read back through the getters.
 */
package agc.pleasure.view;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchDataBase extends JPanel{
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

  public SearchDataBase(){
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
    textPanel.add( new java.awt.Label( I18N.get("Select new Data Base directory from") ) );
    textPanel.add( new java.awt.Label( I18N.get("your PC.") ) );
    textPanel.add( new java.awt.Label( I18N.get("Otherwise write PLEASURE SERVER PC's") ) );
    textPanel.add( new java.awt.Label( I18N.get("IP address & port number.") ) );

    //　ファイル選択部分
    chooserPanel = new JPanel(){
      public Insets getInsets(){
        return new Insets(0,30,0,5);
      }
    };

    // The starting directory is passed in here, so setDataBaseDirectory must precede setup.
    chooser = new DirChooserButton(dataBaseDir, 30);
    chooserPanel.add( chooser );

    add( imgPanel, "West" );
    add( textPanel,  "Center" );
    add( chooserPanel, "South" );
    // The listener can only be attached once the chooser exists, hence this call at the end of
    // setup.
    setupActions();
  }

  public void setupActions(){
    TextListener textListener = new TextListener(){
      public void textValueChanged( TextEvent e ){
        // Reacts only to edits of the chooser's own text field.
        if( e.getSource() == chooser.text ){
          setButtonEnabled( chooser.getText() );
        }
      }
    };
    chooser.text.addTextListener( textListener );
  }

  public void setButtonEnabled(String str){
    if( str != null ){
      String buf = str.toUpperCase();
      if( buf.startsWith("FTP:") ||  buf.indexOf(",") >= 0 ){
        chooser.button.setEnabled(false);
      }else{
        chooser.button.setEnabled(true);
      }
    }
  }

  public void setDataBaseDirectory(String str){
    dataBaseDir = str;
  }

  public String getDataBaseDirectory(){
    return dataBaseDir;
  }

  public String getFile(){
    return chooser.getText();
  }

  public String getText(){
    return getFile();
  }

  public void setInsets(int top, int left, int bottom, int right){
    margin = new Insets( top, left, bottom, right );
  }

  public Insets getInsets(){
    // Null until setInsets has been called.
    return margin;
  }

  public String getCurrentDirectory(){
    return chooser.getCurrentDirectory();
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
    SearchDataBase database = new SearchDataBase();
    database.setSize( screenSize.width/3, screenSize.height/3 );
    database.setInsets( 2,2,2,30 );
    database.setDataBaseDirectory( "d:/pleasure1-2/" );
    database.setup();
    frame.getContentPane().add( database );
    frame.setVisible( true );
  }
}
