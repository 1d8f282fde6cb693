/*
 * Builds a menu bar with one pulldown holding a single quit item; BoxroomModeler compares event
 * targets against that item.
 */
package agc.prepost.roommodel;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

class MainMenuBar
{
    /**
     * Field initializers run before this body, so menuBar and filePulldown already exist here.
     */
    public MainMenuBar()
    {
// メニューバーの設定
	quitButton = new MenuItem("終了");
	menuBar.add(filePulldown);
	filePulldown.add(quitButton);
    }

    public MenuBar  menuBar     = new MenuBar();
    public MenuItem quitButton;
    
    private Menu    filePulldown = new Menu("ファイル");
}
