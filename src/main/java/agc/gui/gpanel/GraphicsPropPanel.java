/*
 * Shows a row of one to four buttons (LAYER, VALUE, GRAPHICS, VIEW, depending on the menu level)
 * that open floating popper windows holding the layer, value, graphics and view popups. The panel
 * listens to its own buttons and to all four popups. A button click first runs setupPoppers, which
 * creates the windows against the enclosing frame, then places the chosen window at a screen edge.
 * Any other action whose command starts with "layer@", "value@", "gprop@" or "view@" is parsed
 * into Properties and passed to the target Panel3D. The panel must be inside a frame before any
 * button is clicked, and commands are dropped until setTarget is called.
 */
package agc.gui.gpanel;

import agc.gui.compo.KKButton;
import agc.gui.g3d.ActionControler;
import agc.gui.g3d.Panel3D;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.components.CheckboxList;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;
import com.lanlaren.pub.visualizer.ViewingControler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;

import std.basic.Preferences;
import std.basic.Str;

/**
* Swing cpmonent for g3d.Panel3D <BR>
* Properties of layer , value-to-display  and graphics are handled.<BR>
* You can set custom properties with user defined controler.<BR>
* <BR>
* MenuLevel
* <pre>
*   : 0 LAYER
*   : 1 LAYER | GRAPHICSL
*   : 2 LAYER | VALUE | GRAPHICS | VIEW 
* </pre>
*/
public class GraphicsPropPanel extends JPanel implements ActionListener {

  /**
   * Used by the no-argument and Panel3D-only constructors; since it is static, changing it affects
   * only panels built afterwards.
   */
  public static int defaultMenuLevel = 2;



  /**
   * Inner grid that holds the buttons; loadSettingsFrom adds and removes buttons here.
   */
  JPanel mainPanel;

  /**
   * graphicsButton exists only at menu level 1 or more, and valueButton and viewButton only at
   * level 2 or more; otherwise they stay null, which addActionListener and loadSettingsFrom check.
   */
  KKButton layerButton, valueButton, graphicsButton,viewButton;

  /**
   * All four popups are built at every menu level, even when their button is absent.
   */
  LayerPopup layerPopup;
  ValuePopup valuePopup;
  GraphicsPopup graphicsPopup;
  ViewPopup viewPopup;

  /**
   * Created together by setupPoppers on the first action event, because windows need an owning
   * frame that is not known at construction.
   */
  PopperWindow layerPopper, valuePopper, graphicsPopper,viewPopper;

  Panel3D target;
  Frame topFrame;
  int menuLevel;

  /**
   * Pixel gaps kept between each popper window and the screen edges it is placed against.
   */
  int wmHMargin = 1 , wmVMargin = 1;

  boolean showLayerButton = true;
  boolean showValueButton = true;
  boolean showGraphicsButton = true;
  boolean showViewButton = true;

  public GraphicsPropPanel(){
    this(defaultMenuLevel);
  }

  /**
   * Any level other than 0 or 1 gets a four-column grid; for example -1 gets four columns but,
   * failing the >=1 test, only the LAYER button.
   */
  public GraphicsPropPanel(int menuLevel){
    super(new FlowLayout(FlowLayout.CENTER,0,0));
    setBackground(Color.darkGray);
    this.menuLevel = menuLevel;

    layerButton = new KKButton(" LAYER  ");
    layerButton.setActionCommand("LAYER");
    GridLayout gridLayout;
    /*
      : 0 LAYER
      : 1 LAYER | GRAPHICSL
      : 2 LAYER | VALUE | GRAPHICS | VIEW 
    */
    switch (menuLevel) {
    case 0 : gridLayout = new GridLayout(1,1,10,10); break;
    case 1 : gridLayout = new GridLayout(1,2,10,10); break;
    default: gridLayout = new GridLayout(1,4,10,10); break;
    }
    mainPanel = new JPanel(gridLayout);
    add(mainPanel);

    mainPanel.add(layerButton);
    // The nested tests add the buttons left to right in the order LAYER, VALUE, GRAPHICS, VIEW.
    if(menuLevel>=1) {
      if(menuLevel>=2) {
        valueButton = new KKButton(" VALUE  ");
        valueButton.setActionCommand("VALUE");
        mainPanel.add(valueButton);
      }
      graphicsButton = new KKButton("GRAPHICS");
      graphicsButton.setActionCommand("GRAPHICS");
      mainPanel.add(graphicsButton);
      if(menuLevel>=2) { 
        viewButton = new KKButton(" VIEW   ");
        viewButton.setActionCommand("GRAPHICS");
        mainPanel.add(viewButton);
      }
    }
    addActionListener(this);


    // Each popup reports to this panel, so its events reach actionPerformed with the popup as
    // source and fall into the command-parsing branch.
    layerPopup = new LayerPopup(); 
    layerPopup.setActionListener(this);

    valuePopup = new ValuePopup(); 
    valuePopup.setActionListener(this);

    graphicsPopup = new GraphicsPopup(menuLevel); 
    graphicsPopup.setActionListener(this);

    viewPopup  = new ViewPopup();
    viewPopup.setActionListener(this); 


  }

  public GraphicsPropPanel(Panel3D panel3D){
    this(defaultMenuLevel);
    setTarget(panel3D);
  }

  /**
   * true gives level 2 with four buttons; false gives level 0 with LAYER only.
   */
  public GraphicsPropPanel(Panel3D panel3D, boolean asExtended){
    this(asExtended ? 2 : 0);
    setTarget(panel3D);
  }

  /**
   * Button clicks open and position a popper; every other event is treated as a command string.
   * Screen height is reduced by 50 before bottom-anchored windows are placed. For example, on a
   * 1920x1080 screen, a 300x200 graphics popper lands at x = 1920-300-1 = 1619 and y = 1030-200-1
   * = 829.
   */
  public void actionPerformed(ActionEvent e){
    setupPoppers();
    Object source = e.getSource();
    String cmd = e.getActionCommand();

    Dimension dimens = Toolkit.getDefaultToolkit().getScreenSize();
    dimens.height = dimens.height - 50;

    if(source==layerButton) {
      layerPopper.setVisible(true);
      layerPopper.setLocation(dimens.width - layerPopper.getSize().width - wmHMargin , 0 );
    } else if(source==valueButton) {
      // The layer popper is packed so that its current height can be used to place the value
      // popper directly beneath it.
      layerPopper.pack();
      valuePopper.pack();
      valuePopper.setVisible(true);
      valuePopper.setLocation(
        dimens.width - valuePopper.getSize().width - wmHMargin,
          layerPopper.getSize().height + wmVMargin );
    } else if(source==graphicsButton) {
      graphicsPopper.pack();
      graphicsPopper.setVisible(true);
      graphicsPopper.setLocation(
        dimens.width - graphicsPopper.getSize().width - wmHMargin, 
          dimens.height - graphicsPopper.getSize().height - wmVMargin );
    } else  if(source==viewButton) {
      viewPopper.pack();
      viewPopper.setVisible(true);
      viewPopper.setLocation(
        wmHMargin,
          dimens.height - viewPopper.getSize().height - wmVMargin);
    } else {
      // LayerPopup builds commands starting with "layer@", which parseActionCommand accepts.
      if(cmd!=null) parseActionCommand(cmd);
    }
  }

  public void addActionListener(ActionListener listener) {
    if(layerButton!=null)  layerButton.addActionListener(listener);
    if(valueButton!=null)  valueButton.addActionListener(listener);
    if(graphicsButton!=null)  graphicsButton.addActionListener(listener);
    if(viewButton!=null)  viewButton.addActionListener(listener);
  }

  public void addValueItem(String name){
    valuePopup.addItem(name);
  }

  public void addValueItems(String names[]){
    valuePopup.addItems(names);
  }


  public CheckboxList    getGraphicsControler() { return graphicsPopup; }
  public CheckboxList    getLayerControler() { return layerPopup; }
  /**
   * Unlike getViewingControler, this checks viewPopup for null before reading its viewBox field.
   */
  public ActionControler getViewBox() 
  { 
    if (viewPopup == null)
    {
      return null;
    }
    
    return viewPopup.viewBox;
  }  
  public ViewingControler getViewingControler()
  { 
    return viewPopup.getViewingControler();
  }

  /**
   * Only the layer and graphics popups receive the properties. Each gpanel.showXButton key
   * defaults to the current flag. The isAncestorOf tests keep a button from being added twice or
   * removed when absent. A button that is re-added goes to the end of the grid, so it can change
   * position.
   */
  public void loadSettingsFrom(Properties props) {
    layerPopup.loadSettingsFrom(props);
    graphicsPopup.loadSettingsFrom(props);

    if(layerButton!=null) {
      showLayerButton = Preferences.getBoolean(props, "gpanel.showLayerButton",showLayerButton);
      if(showLayerButton) {
        if(!mainPanel.isAncestorOf(layerButton))
          mainPanel.add(layerButton);
      } else {
        if(mainPanel.isAncestorOf(layerButton))
          mainPanel.remove(layerButton);
      }

    }
    if(valueButton!=null) {
      showValueButton = Preferences.getBoolean(props, "gpanel.showValueButton",showValueButton);
      if(showValueButton) {
        if(!mainPanel.isAncestorOf(valueButton))
          mainPanel.add(valueButton);
      } else {
        if(mainPanel.isAncestorOf(valueButton))
          mainPanel.remove(valueButton);
      }

    }
    if(graphicsButton!=null) {
      showGraphicsButton = Preferences.getBoolean(props, "gpanel.showGraphicsButton",showGraphicsButton);
      if(showGraphicsButton) {
        if(!mainPanel.isAncestorOf(graphicsButton))
          mainPanel.add(graphicsButton);
      } else {
        if(mainPanel.isAncestorOf(graphicsButton))
          mainPanel.remove(graphicsButton);
      }
    }
    
    if(viewButton!=null) {
      showViewButton = Preferences.getBoolean(props, "gpanel.showViewButton",showViewButton);
      if(showViewButton) {
        if(!mainPanel.isAncestorOf(viewButton))
          mainPanel.add(viewButton);
      } else {
        if(mainPanel.isAncestorOf(viewButton))
          mainPanel.remove(viewButton);
      }
    }


  }



  /**
  * for debug test 
  */
  public static void main(String args[])
  {
    // Demo frame only; clicking a button here opens popper windows owned by this JFrame.
    JFrame frame = new JFrame();

    GraphicsPropPanel panel = new GraphicsPropPanel();
    panel.setValueItems(new String[]{"Model","Current","Value1", "Value2","Value3"});
    panel.setLayers(new String[]{"Main","Extra", "PV00", "PV01","PV02"});

    frame.getContentPane().add(panel);
    frame.pack() ;      
    frame.setVisible(true);
  }

  public void parseActionCommand(String cmd) {
    Properties props = new Properties();
    if(target==null) return;

    if(cmd.startsWith("layer@")
       || cmd.startsWith("value@")
          || cmd.startsWith("gprop@")
              || cmd.startsWith("view@")) {

      String str[] = Str.toArray(cmd,"@",2);
      str = Str.toArray(str[1],"\t");

      for(int i=0 ; i<str.length ; i++){
        String tok[] = Str.toArray(str[i],"=",2);
        props.put(tok[0],tok[1]);
      }
      target.setProperties(props);
    }
  }

  public void setGraphicsAction(String label, String cmd) {
    graphicsPopup.setActionCommand(label, cmd);
  }

  /**
   * Replaces every layer check box; see LayerPopup.setItems.
   */
  public void setLayers(String[] layers) {
    layerPopup.setItems(layers);
  }

  public void setTarget(Panel3D target) {  this.target = target; }

  public void setValueItems(String[] values)  {
    valuePopup.setItems(values);
  }

  /**
   * topFrame is looked up once and cached. If the panel is not yet inside a frame, this throws a
   * RuntimeException out of actionPerformed. Checking layerPopper alone is enough, because all
   * four poppers are created together.
   */
  void setupPoppers() {

    if(topFrame==null) topFrame = FrameManager.getTopFrame(this);
    if(topFrame==null) {
      throw (new RuntimeException("gpanel has not been attatched to a Frame"));
    }

    if(layerPopper == null) {
      layerPopper = PopperWindowLoader.newInstance(topFrame); 
      graphicsPopper = PopperWindowLoader.newInstance(topFrame); 
      valuePopper = PopperWindowLoader.newInstance(topFrame); 
      viewPopper = PopperWindowLoader.newInstance(topFrame); 
      layerPopper.setContent(layerPopup);
      graphicsPopper.setContent(graphicsPopup);
      valuePopper.setContent(valuePopup);
      viewPopper.setContent(viewPopup);
    }
  }

}
