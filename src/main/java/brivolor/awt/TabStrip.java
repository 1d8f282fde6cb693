package brivolor.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class TabStrip extends JPanel {
  /** <P>Number of pixels each tab takes up.</P> */
  public static final int TAB_PIXELS = 20;

  /** <P>Vector containing the panes we're dealing with.</P> */
  protected Vector panes = new Vector();

  /** <P>Which tab is on top.</P> */
  protected int currentTab = 0;

  /** <P>The normal font to write tabs with.</P> */
  protected Font normalFont = null;

  /** <P>The font used for the currently selected tab.</P> */
  protected Font selFont    = null;

  /** <P>The "real" width and height of the tabbed strip.  Used for
      layout.</P> */
  protected int realWidth = 0, realHeight = 0;

  /** <P>The panel that we're selecting for.</P> */
  protected TabPanePanel myPanePanel = null;

  /** <P>Should we display the tabs to take up the full width?</P> */
  public boolean fullWidthTabs = false;

  /** Creates a new TabbedPane
      @param   ppp         Container panel to notify when we select a new tab. */
  public TabStrip( TabPanePanel ppp ) {
    myPanePanel=ppp;
    normalFont = new Font("Dialog",Font.PLAIN,12);
    selFont    = normalFont;

    // Needed to handle mouse events
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  // Search for the panel with the given name
  protected TabPane findPane (String name) {
    int i;
    TabPane  pn;

    for( i = 0; i < panes.size(); i++) {
      pn = (TabPane)panes.elementAt(i);
      if (pn.myName.equalsIgnoreCase(name)) {
	return pn;
      }
    }
    return null;
  }

  // Get the index of the pane with the name
  protected int findPaneIndex (String name) {
    int i;

    for( i = 0; i < panes.size(); i++) {
      if( ((TabPane)panes.elementAt(i)).myName.equalsIgnoreCase(name) )
	return i;
    }
    return -1;
  }

	 /**
		* 指定名のペインを使用可に修正する。<br>
		* @param name　ペイン名
		*/
  public void enablePane(String name){
      TabPane tbp = findPane(name);
      if( tbp==null || tbp.enabled == true )
	return;

      tbp.enabled = true;
      repaint();
  }

 	/**
		* 指定名のペインを使用不可に修正する。<br>
		* @param name　ペイン名
		*/
  public void disablePane(String name){
      int idx = findPaneIndex(name);
      if( idx == currentTab || idx==-1 )
	//選択中のタブや存在しないタブは無視する仕様にしておく。
	return;

      TabPane tbp = (TabPane)panes.elementAt(idx);
      if( tbp==null || tbp.enabled ==false )
	return;

      tbp.enabled = false;
      repaint();
  }


  /** Adds a new pane to the tabbed interface.
	@param paneName String value to access the pane via selectPane
	@param component Component comp the component to display
   */
  public void addPane( String paneName, Component component) {
    myPanePanel.addPane(paneName, component);
    panes.addElement(new TabPane(paneName, component,true));
    repaint();
  }

  /** Pops the given tabbed pane to the top.  This selects the tab for the user.
      @param   name           Name of the pane to bring up.
      @return  Returns true if successful.  False if there was no such
               pane.*/
  public boolean selectPane (String name) {
    int  which;

    which = findPaneIndex(name);
    if( which != -1 ) {
      return selectPane(which);
    } else
      return false;
  }

  /** Pops the given tabbed pane to the top.  This selects the tab for the user.
      @param   which          The index of the pane to bring up.
      @return  Returns true if successful.  False if there was no such
               pane.*/
  public boolean selectPane( int which ) {
    TabPane pn;

    if(which>=0 && which<panes.size()){
      pn=(TabPane)panes.elementAt(which);
      if(!pn.enabled)
	  return false;	//無効なので選択できない
    }else{
      return false;	//範囲外なので選択できない
    }

    if (myPanePanel!=null) myPanePanel.selectPane( pn.myName );

    currentTab = which;
    repaint();
    return true;
  }

  /** Called to render the pane selector.
      @param   g              Graphics context to draw in. */
  public void paint ( Graphics g ) {
    int 	x,i,tabWidth=0,tabHeight;
    Color 	oldColor;
    int   raise;
    TabPane	pn=null;
    String paneName;
    FontMetrics fm;

    Dimension size = getSize();

    fm=g.getFontMetrics(selFont);

    // Save the original color
    oldColor=g.getColor();

    //ペインがまだ該当しないときは枠も作っていないので。
    //これがないと枠も作れない。
    if(panes.size()==0)
      return;

// To extend the strip------------------normalFont and selFontを変えるとデフォの高さも変わってしまう。
    g.setColor(Color.lightGray);
    g.fillRect(0,0,size.width,size.height);

    // Calculate width/height of each tab
    if(fullWidthTabs){
      tabWidth = ( (size.width-panes.size())/panes.size() );
    }
    tabHeight = fm.getHeight() + fm.getDescent() + 8;

    // Make sure we are the correct size!
    realWidth  = size.width;
    realHeight = tabHeight;
    setSize(realWidth,realHeight);

    // For each tab...
    for(i=0,x=0;i<panes.size();i++) {
      // 幅
      pn = (TabPane)panes.elementAt(i);
      paneName = pn.myName;
      if(!fullWidthTabs){
        tabWidth = fm.stringWidth(paneName) + TAB_PIXELS;
      }

// For current tab
      raise=2;
      if (currentTab==i) {
	g.setFont(selFont);
	raise=0;
      }else{
	// Draw the text (small)
	g.setFont(normalFont);
      }

// Draw the outline
      g.setColor(Color.white);
      if( i!=currentTab+1 ){
				g.drawLine(x+raise+2,raise,           x+raise+tabWidth-3,raise);
				g.drawLine(x+raise,2+raise,           x+raise,           tabHeight-1+raise);
				g.drawLine(x+raise+1,raise+1,         x+raise+1,         raise+1);
      }else{
				g.drawLine(x,raise,           x+tabWidth-1,     raise);
      }

			if( currentTab-1 != i ){
				g.setColor(Color.black);
				g.drawLine(x+tabWidth+raise-2,raise+1, x+raise+tabWidth-2,raise+1);
				g.drawLine(x+tabWidth+raise-1,raise+2, x+raise+tabWidth-1,raise+tabHeight-1);
			}

      g.setColor(Color.gray);
      g.drawLine(x+tabWidth+raise-2,raise+2,x+raise+tabWidth-2,raise+tabHeight-1);

			// Draw the text
			g.setColor( Color.black );
			int text_width  = g.getFontMetrics().stringWidth(paneName);
			int text_height = g.getFontMetrics().getHeight();
			if( text_width < tabWidth-4 ) {
				if(pn.enabled){
					//２つめのy値はタブの位置調整用
					g.drawString( paneName, x+raise+(tabWidth-text_width)/2,(tabHeight-text_height)/2+text_height+raise-1);
				}else{
				//２重に書いて無効状態らしく見せる。
				g.setColor(Color.white);
					g.drawString(paneName, x+raise+(tabWidth-text_width)/2+1,(tabHeight-text_height)/2+text_height+raise);
					g.setColor(new Color(128,128,128));
					g.drawString(paneName, x+raise+(tabWidth-text_width)/2,(tabHeight-text_height)/2+text_height+raise-1);
				}
			}
// Draw the bottom line
      g.setColor( Color.white );
      if( currentTab != i ) {
				if( i != panes.size()-1 ) {
	  			g.drawLine( x,tabHeight-1,x+tabWidth-1,tabHeight-1);
				} else {
					g.drawLine( x,tabHeight-1,size.width-1,tabHeight-1);
				}
      }else{
				g.drawLine( x+tabWidth-1,tabHeight-1,size.width-1,tabHeight-1);
			}

			x+=tabWidth;
    }

    // And set the Color back to normal
    g.setColor( oldColor );
  }

	/** Handle Mouse Press events.
			@param   me             Mouse event to handle */
  public void processMouseEvent( MouseEvent me ){
    int 	i,x,y,thisWidth,totalWidth;
    TabPane pn;

    FontMetrics fm;

    // We only care about mouse presses
    if ( me.getID() != MouseEvent.MOUSE_PRESSED) {
      return;
    }

    x = me.getX();
    y = me.getY();

    totalWidth = 0;
    i          = -1;
    fm         = getFontMetrics(selFont);
    //ペインがまだ該当しないときは枠も作っていないので。
    if(panes.size()==0)
      return;

    //もし強制幅全部ならもっとデフォの動作を簡略化
    if(!fullWidthTabs){
	      for(int j=0; j < panes.size(); j++) {
		thisWidth=fm.stringWidth(((TabPane)panes.elementAt(j)).myName)+TAB_PIXELS;
		if( x< (totalWidth+thisWidth) ){
		  i=j;
		  break;
		}
		totalWidth += thisWidth;
	      }

	      // See if we found a tab press
	      if( i==-1 ){
		return;
	      }
    }else{
      //全部なら幅は同じで位置がキーとなる。
      i=x/(getSize().width/panes.size());
      if( i>=panes.size() ){
	return;
      }
    }

    // Okay, handle the tab being selected
    if (i!=currentTab) {
      pn = (TabPane)panes.elementAt(i);
      if( selectPane(i) ){
	getParent().dispatchEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,Integer.toString(i)));
	me.consume();
      }
    }
  }

  //<GUI>
  /** Returns the minimum dimensions needed to layout the component
      contained in this panel. */
  public Dimension getMinimumSize () {
    if ((realWidth==0)&&(realHeight==0))
      return new Dimension(100,25);
    else
      return new Dimension(realWidth,realHeight);
  }

  /** Returns the preferred dimensions for this component.
      The preferred dimension for this component is the same as its minimum. */
  public Dimension getPreferredSize () {
    return getMinimumSize();
  }
  //</GUI>
}
