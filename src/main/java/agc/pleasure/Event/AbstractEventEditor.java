/*
 * Base for a Swing dialog that edits one event's comment and colour for a trend graph. Subclasses
 * supply the date panel and the date accessors. A subclass must create dialog and set trendgraph,
 * then call initCommonComponent, which builds the menu bar, text area and buttons, and only then
 * makeShortCutMenu, which fills the shortcut menu from a register file of saved comments and
 * colours. MenuEvent handles the close, register, pick-shortcut and delete-shortcut items.
 * ActionEvent saves: it adds the entry to the graph, orders every entry by date, rewrites the
 * graph's event file and redraws. Line breaks in comments are stored as the two characters
 * backslash and n.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import brivolor.File.WriteStringToFile;

public abstract class AbstractEventEditor{
  /**
   * Path last given to makeShortCutMenu; deleting a shortcut reloads, rewrites and rebuilds from
   * this same file.
   */
  public    String                eventRegisterFile;
  public    JDialog               dialog;
  public    JTextArea             comment = new JTextArea();
  /**
   * Created once and re-added at the end of the shortcut menu after every rebuild, so removeAll in
   * makeShortCutMenu does not lose it.
   */
  JMenuItem                       registerShortCutMenu = new JMenuItem(PropertyList.RegisterShortCutMenu);
  EventRegisterDialog             registerdialog = new EventRegisterDialog(this);
  JButton                         colorButton = new JButton(PropertyList.colorString);
  JMenuBar                        menubar = new JMenuBar();
  JMenu                           fileMenu,shortCutMenu;
  JMenuItem                       closeMenu;
  JMenu                           deleteShortCutMenu;
  /**
   * Parallel to registerfile.comment and registerfile.color: index i in either array is entry i of
   * the register file, and MenuEvent finds the chosen entry by comparing the event source with
   * these items.
   */
  JMenuItem[]                     shortCutListMenu, deleteShortCutListMenu;
  TrendGraph                      trendgraph;
	JButton                         save           = new JButton(PropertyList.setButtonTitle);
	JButton                         cancel         = new JButton(PropertyList.cancelButtonTitle);
  JPanel                          topPanel       = new JPanel();
	JPanel                          underPanel     = new JPanel();
  ReadEventRegisterFile           registerfile   = new ReadEventRegisterFile();
  /**
   * The one listener instance put on every shortcut item, so the delete handler can detach that
   * same object with removeActionListener.
   */
  public MenuEvent                menuevent       = new MenuEvent();                               //Menu event class.
  
  /**
   * Fills topPanel, which initCommonComponent places at the top of the dialog.
   */
  protected abstract void makeTopPanel();

	/**
   * 引数Ｄａｔｅから　ＤＡＴＥを設定する。
   * Date型登録。
   */
	public abstract void setDate(Date d);

	/**
   * 引数Ｄａｔｅと文字列から　ＤＡＴＥを設定する。
   */
	public abstract void setDate(Date d,String month);
  
  /**
   * Save treats null as no date entered; otherwise the text becomes the first comma field of the
   * entry and must hold six numbers split by '/', ' ', ':' or '.', as DateRenumbering parses it.
   */
  public abstract String getDateWithString();

  /**
   * メニュー作成のためのメソッド。
   * もし、ＬＯＧ読み込みなどのメニューを追加するなら、
   * Override し、makeShortCutMenuも継承すべき。
   */
  public void MakeMenu(){
    // Needs dialog to be set, since the bar is attached to it below; the register item and delete
    // submenu are added later by makeShortCutMenu.
    fileMenu = new JMenu(PropertyList.FileMenuString);          //Make FileMenu.
    shortCutMenu  = new JMenu(PropertyList.ShortCutMenu);
    menubar.add(fileMenu);
    menubar.add(shortCutMenu);
    deleteShortCutMenu = new JMenu(PropertyList.deleteShortCutMenu);

    //File menu
    closeMenu       = new JMenuItem(PropertyList.captureTableCloseMenu);
    fileMenu.add(closeMenu);

    dialog.setJMenuBar(menubar);
    
    // Action Listener of Menu.
    registerShortCutMenu.addActionListener(new MenuEvent());
    closeMenu.addActionListener(new MenuEvent());

  }

  /** 
   * Make ShortCutMenu.
   * @param  file the name of the shortcutmenu flie.
   * 登録ＦＩＬＥ名を受け取り、めにゅーを作成する。
   */
  public void makeShortCutMenu(String file){
    eventRegisterFile = file;
    // Clearing both menus first lets this run again after a deletion without duplicating items.
    shortCutMenu.removeAll();
    deleteShortCutMenu.removeAll();                       //Remove all previous menu.
    // Stays disabled when the file is missing or holds no entries; it is enabled only below.
    deleteShortCutMenu.setEnabled(false);    //Set false.
    // 既に登録ファイルがあれば読み込む。●
    if( (new File(file)).exists() ){
      registerfile.load(file);
      if( registerfile.size > 0 ){
        shortCutMenu.setEnabled(true);
        deleteShortCutMenu.setEnabled(true);                       //If size==0 menu inactivate.
        shortCutListMenu = new JMenuItem[registerfile.size];
        deleteShortCutListMenu = new JMenuItem[registerfile.size];
        for(int i=0;i<registerfile.size;i++){      //ＬＯＡＤ数を読み込む（登録数）
          shortCutListMenu[i] = new JMenuItem(registerfile.comment[i]);
          shortCutListMenu[i].setForeground(registerfile.color[i]);
          shortCutMenu.add(shortCutListMenu[i]);
          shortCutListMenu[i].addActionListener(menuevent);
          deleteShortCutListMenu[i] = new JMenuItem(registerfile.comment[i]);
          deleteShortCutListMenu[i].setForeground(registerfile.color[i]);
          deleteShortCutMenu.add(deleteShortCutListMenu[i]);
          deleteShortCutListMenu[i].addActionListener(menuevent);
        }
      }
    }
    // The separator, register item, separator and delete submenu always end the menu; the delete
    // handler subtracts these four items when counting shortcut entries.
    shortCutMenu.addSeparator();
    shortCutMenu.add(registerShortCutMenu);
    shortCutMenu.addSeparator();
    shortCutMenu.add(deleteShortCutMenu);
  }

  /**
   * 改行を"\\n"の文字列に置き換えたコメントを返す。
   */
  private StringTokenizer tokenizer = null;
  private String          result    = null;
  /**
   * Splits the text at newlines and adds a backslash-n marker after each piece, so "ab", newline,
   * "cd" gives ab\ncd\n with each marker two characters long. Empty lines are dropped because
   * StringTokenizer skips empty tokens, and text with no characters gives an empty result.
   */
  public String getComment(){
    //コメント入力フィールドから読み取る。
    if(comment.getText() != null){
      tokenizer = new StringTokenizer(comment.getText(),"\n");
      result = "";
      while(tokenizer.hasMoreTokens()) result = result+tokenizer.nextToken()+"\\n";
      return result;
      }
    else return "";
  }

  //**************************************************
  //
  //  メニューイベントクラス
  //  ショートカットメニュー、ＣＬｏｓｅＭＥｎｕへの動作。
  //
  //**************************************************
	class MenuEvent implements ActionListener{
		/**
		 * The checks are separate ifs, so the source is tested against the close item, the
		 * register item and then each shortcut entry in turn.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt){
			Object obj = (Object)evt.getSource();
			
      if( obj == closeMenu ){
        comment.setText("");                      //Delete Comment.
        dialog.setVisible(false);
      }
      //If register shortcut menu is selected.
      if( obj == registerShortCutMenu ){
        // Opens the register dialog 15 pixels right of and below the editor's corner.
        registerdialog.setLocation(dialog.getLocation().x + 15,dialog.getLocation().y+15);
        registerdialog.setVisible(true);
      }
      
      int i;
      for(i=0;i<registerfile.size;i++){
        if( obj == shortCutListMenu[i] ){
          String str = registerfile.comment[i];
          int strl = str.length();
          // Each backslash-n marker becomes a real newline: a\nb appends "a" and a newline, leaves
          // "b", finds no further marker and appends "b". After more than 1000 markers the loop
          // beeps, shows an error and stops.
          int index = str.indexOf("\\n");
          System.out.println("index="+index);
          if(index >= 0){                            //改行マークを挿入。
            comment.setText("");
            int count = 0;
            while(index >= 0){
              strl = str.length();
              comment.append(str.substring(0,index)+"\n");
              str = str.substring(index+2,strl);
              index = str.indexOf("\\n");
              if(index < 0) comment.append(str);
              count++;
              if(count > 1000){
                java.awt.Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "Loop number is over 1000.", "", JOptionPane.ERROR_MESSAGE);
                break;
              }
            }
          }else{
            comment.setText(str);
          }
          // The colour button takes the entry's colour, so the next save stores it with the
          // comment.
          colorButton.setBackground(registerfile.color[i]);
          break;
        }
        if( obj == deleteShortCutListMenu[i] ){
          //If No is selected, end this procedure.
          if( JOptionPane.showConfirmDialog(null,deleteShortCutListMenu[i].getText()+PropertyList.deleteConfirm,"Confirm", JOptionPane.YES_NO_OPTION) != 0 ) break;
          //
          //Delete this register file.
          //
          System.out.println(i + " is selected.");
          //
          //Load register file.
          //
          registerfile.load(eventRegisterFile);
          //Writing data to register file.
          WriteStringToFile file = new WriteStringToFile();
          // Rewrites the file with one line per entry in comment,red,green,blue form, skipping
          // only the chosen index i.
          file.OpenFile(eventRegisterFile);
          for(int k=0;k<registerfile.size;k++){
            if(k!=i)
              file.add(registerfile.comment[k]+","+registerfile.color[k].getRed()+","+registerfile.color[k].getGreen()+","+registerfile.color[k].getBlue());
          }
          file.close();
          //Remove All ShotCutList Number.
          for(int m=0;m<(shortCutMenu.getItemCount()-4);m++){    //Size of shortCutList Number is 4.(ManualRegister,Separator,Delete Shortcut, and Separator.)
            shortCutListMenu[m].removeActionListener(menuevent);
            deleteShortCutListMenu[m].removeActionListener(menuevent);
          }

          shortCutListMenu = null;
          deleteShortCutListMenu = null;
          //
          //Reflesh registor.
          //
          dialog.setVisible(false);
          makeShortCutMenu(eventRegisterFile);
          dialog.setVisible(true);
          //
          //Delete for Renew.
          //
          registerfile.size = 0;                       //Reset the size of the register file.
          
          break;
        }
      }
		}
  }

  //*****************************************************************
  //	ＧＵＩ
  //*****************************************************************
  protected void initCommonComponent(){
    // Must run after dialog is set and before makeShortCutMenu, because MakeMenu creates
    // shortCutMenu and deleteShortCutMenu, which makeShortCutMenu fills.
    MakeMenu();
		//Button Panel.
		underPanel.setLayout(new FlowLayout());
		underPanel.add(save);
		underPanel.add(cancel);
		underPanel.add(colorButton);

    //LayoutManager.
    JScrollPane scrollpane = new JScrollPane(comment);
    dialog.getContentPane().add(topPanel,"North");
    dialog.getContentPane().add(scrollpane,"Center");
    dialog.getContentPane().add(underPanel,"South");

    // Closing the window disposes the dialog rather than only hiding it.
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		//イベントリスナーを結ぶ。
		ActionEvent event = new ActionEvent();
		save.addActionListener(event);
		cancel.addActionListener(event);
    colorButton.addActionListener(event);
		// マージンの設定
		save.setMargin(new Insets(0,0,0,0));
		cancel.setMargin(new Insets(0,0,0,0));
    colorButton.setMargin(new Insets(0,0,0,0));

    colorButton.setBackground(PropertyList.defaultEventColor);

  }
  
  

	//*****************************************************************
  //	ボタンイベントクラス　ＧＵＩ（保存・キャンセル・色ボタンを押す）
	//*****************************************************************
	class ActionEvent implements ActionListener{
    JColorChooser colorchooser = new JColorChooser();
		public void actionPerformed(java.awt.event.ActionEvent evt){
			Object obj = (Object)evt.getSource();

      if(obj == colorButton){
        // showDialog returns null when the chooser is cancelled, and the old colour is then kept.
        Color selectedColor = JColorChooser.showDialog(dialog,"Color",colorButton.getBackground());
        if(selectedColor != null){
          colorButton.setBackground(selectedColor);
          System.out.println(""+selectedColor);
        }
      }
    
			if(obj == save){
        System.out.println("save");
        // The date is checked before the comment, and trim makes a comment of only spaces count as
        // empty.
        if(getDateWithString() == null){
          java.awt.Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(null, "Input date", "", JOptionPane.INFORMATION_MESSAGE);
        }else if(getComment().trim().equals("") ){
          java.awt.Toolkit.getDefaultToolkit().beep();
          JOptionPane.showMessageDialog(null,PropertyList.pleaseInputCommentMessage, "", JOptionPane.INFORMATION_MESSAGE);
        }else{
          // One-element array holding the whole entry as date,comment,red,green,blue.
          String[] commentStr = {getDateWithString()+","+getComment()+","+colorButton.getBackground().getRed()+","+colorButton.getBackground().getGreen()+","+colorButton.getBackground().getBlue()};
          trendgraph.commentAddToVector(commentStr);
          dialog.setVisible(false);
          comment.setText("");
          //Date Renumbering.
          int size = trendgraph.commentVector.size();
          String[] dateStr = new String[size];
          StringTokenizer tokenizer;
          for(int i=0;i<size;i++){
            String[] str = (String[])trendgraph.commentVector.elementAt(i);
            tokenizer = new StringTokenizer(str[0],",");
            dateStr[i] = tokenizer.nextToken();
          }
          DateRenumbering renumbering = new DateRenumbering(dateStr);
          renumbering.Renumbering();

          //Earth Event Write.
          WriteStringToFile file = new WriteStringToFile();
          // Writes the entry count followed by a comma, then every entry in date order;
          // four-element arrays are joined with commas, and any other length writes only element
          // 0, which holds the whole line for entries made by save.
          file.OpenFile(trendgraph.eventFile.toString());
          file.add(renumbering.ArraySize+",");
          for(int i=0;i<renumbering.ArraySize;i++){
            String[] str = (String[])trendgraph.commentVector.elementAt(renumbering.Renumber[i]);
            if(str.length == 4)
              file.add(str[0]+","+str[1]+","+str[2]+","+str[3]);
            else
              file.add(str[0]);
          }
          file.close();

          //Earth Event Draw.
          trendgraph.commentDrawEvent();
        }        
			}

			if(obj == cancel){
        System.out.println("cancel");
        // Cancel clears the text but leaves the colour button as it was.
        comment.setText("");                      //Delete Comment.
				dialog.setVisible(false);
			}
		}
	}

}
