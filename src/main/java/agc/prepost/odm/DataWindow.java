/*
 * Shows one loaded data set in its own frame. The no-argument constructor asks for a file,
 * remembers its directory in the shared Preferences and loads the data. The two-argument
 * constructor builds a second frame around an already loaded OdmData. Both constructors finish in
 * createComponents, which builds the menu and an OdmBox.
 */
package agc.prepost.odm;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

import std.awt.ErrorDialog;
import std.basic.Preferences;
import std.io.SuffixFilenameFilter;

/**
 * The information displaing window.
 */

public class DataWindow extends Frame
{
  private static Preferences preferences = null;

  private String	name = null;
  private OdmData	odmData = null;

  private MenuBar	menuBar;
  private Menu		file;
  private MenuItem	openMenu;
  private MenuItem	dupMenu;
  private MenuItem	closeMenu;
  private MenuItem	quitMenu;

  private OdmBox	odmBox;

  /**
   * コンストラクタ。できあがったオブジェクトを表示するの
   * はこのクラスの外部。
   */
  public DataWindow()
  {
    FileDialog dialog = new FileDialog( this, "");
    dialog.setFilenameFilter( new SuffixFilenameFilter("") );

    // setPreferences must have been called before this constructor, because preferences is read
    // here without a null check.
    String   dir = preferences.getProperty("filedialog.dir");
    if ( dir != null ) {
      System.err.println("dir=" + dir + " : now setting.");
      dialog.setFile( dir );
    }

    dialog.show();

    name = dialog.getFile();
    String dir1 = dialog.getDirectory();
    // On cancel the frame is disposed and returns before createComponents, so it has no menu or
    // OdmBox.
    if ( name == null ) {
      // Cancelled
      dispose();
      return;
    }

    setTitle( name );

    preferences.setProperty("filedialog.dir", dir1 );
    preferences.save();

    // If loading fails, an error dialog is shown and createComponents still runs, with odmData
    // left null.
    try {
      odmData = new OdmData( dir1, name );
    } catch ( Exception e ) {
      new ErrorDialog( this, name + "" + e ).show();
    }
    
    createComponents();
  }


  /**
   * コピーのコンストラクタ。子フレームを作る際に必要。
   */
  public DataWindow( String name, OdmData odmData )
  {
    super( name );
    this.name = name;
    this.odmData = odmData;


    createComponents();
  }


  public boolean action( Event event, Object arg ) {
    if ( event.target == openMenu ) {
      new DataWindow().show();
      return true;
    } else if ( event.target == dupMenu ) {
      // The duplicate frame shares the same OdmData object rather than reloading the file.
      new DataWindow( name, odmData ).show();
      return true;
    } else if ( event.target == closeMenu ) {
      hide();
      dispose();
      return true;
    } else if ( event.target == quitMenu ) {
      System.exit(0);
    }

    return false;
  }


  private void createComponents()
  {
    menuBar = new MenuBar();

    file = new Menu( "" );
    openMenu = new MenuItem( "" );

    dupMenu = new MenuItem( "" );
    closeMenu = new MenuItem( "" );

    quitMenu = new MenuItem( "" );

    setMenuBar( menuBar );
    menuBar.add( file );
    file.add( openMenu );
    file.add( dupMenu );

    file.add( closeMenu );
    file.add( quitMenu );


    setLayout( new BorderLayout() );
    odmBox = new OdmBox( odmData );
    add("Center", odmBox);
    pack();

  }


  /**
   * ウィンドウを閉じる要求を処理する。
   */
  public boolean handleEvent(Event event )
  {
    // Closing the window disposes only this frame; only the quit menu item ends the program.
    if ( event.id == Event.WINDOW_DESTROY ) {
      hide();
      dispose();

      return true;
    }

    return super.handleEvent( event );
  }



  /**
    Set the Preferences object
   */
  public static void setPreferences( Preferences preference )
  {
    DataWindow.preferences = preference;

    return;
  }


}
