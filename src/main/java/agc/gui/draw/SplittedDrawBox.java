/*
 * Builds a horizontal split panel. The left side holds a tree of components with a settings bar,
 * and the right side holds a scrollable DrawPanel with zoom and grid controls beneath it. The
 * constructor only sets the background; init() creates pool, the panes, the scroll pane and
 * drawPanel, so it must run before any other method. Undo, clipboard, selection and printing calls
 * are forwarded to drawPanel, and a DNDControler lets tree items be dragged onto the canvas. save
 * and loadObj write and read the canvas objects as one serialized Java object.
 */
package agc.gui.draw;

import agc.gui.compo.GridSizingBox;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.compo.ZoomingBox;
import agc.gui.dnd.DNDControler;

import com.lanlaren.pub.components.SelectionControlable;
import com.lanlaren.pub.components.UndoableComponent;
import com.lanlaren.pub.controlpanel.event.ValueEvent;
import com.lanlaren.pub.controlpanel.event.ValueListener;
import com.lanlaren.pub.controlpanel.event.ZoomEvent;
import com.lanlaren.pub.controlpanel.event.ZoomListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import std.basic.Prop;
import std.io.Fopen;

/**
Split Pane
-----------
|pool|-----|
-----------
    */

public class SplittedDrawBox extends JPanel 
implements UndoableComponent,TransferableComponent,SelectionControlable,PrintableComponent{
	
	/** コンポーネントのツリープール */
	protected   ComponentPoolPanel  pool;

	/** 左スプリットパネル */
	public JPanel leftPane;

	/** 右スプリットパネル */
	public JPanel rightPane;

  /** スクロールペイン */
	public JScrollPane scrollPane;

	/** メイン描画ボックス */
	public DrawPanel drawPanel;
	
	/** 左ペイン下のコントロールボックス */
	public JPanel settingBar;

	/** 右ペイン下のコントロールボックス */
	public JPanel graphicsBar;

	/** 拡大縮小コントロールボックス */
	public ZoomingBox zoomingBox;

	/*** グリッドコントロール */
	public GridSizingBox gridSizingBox;

	/** GUI 編集用 GUI */
	JButton saveGUIButton;

	/**
	 * Created only when guiToolMode is set; clicking it saves to fileName.
	 */
	JButton saveButton;
	protected String fileName = "undefined.jobj";

	/** Split Pain */
	JSplitPane split;


	/**
	 * A new controller is made on each setDrawPanel call.
	 */
	DNDControler myDNDControler;

	public SplittedDrawBox(){
		super();
		
		this.setBackground(Color.white);
	}

	/**
	 * Wraps the Properties in a ComponentPool root node and installs it as pool's tree model;
	 * needs init() first.
	 */
	public void setTree(Properties p,String title){
		ComponentPool root = new ComponentPool(p,title);
	  pool.setModel(new DefaultTreeModel(root));
	}


	/**
	 * Scrolls so the middle of target sits in the middle of the viewport. For a 2000x1000 target
	 * and a 400x300 visible area, the view moves to (800,350).
	 */
	public void makeScrollCenter(Dimension target){
		JScrollBar vbar = scrollPane.getVerticalScrollBar();
		JScrollBar hbar = scrollPane.getHorizontalScrollBar();
		int vb = vbar.getVisibleAmount();
		int hb = hbar.getVisibleAmount();
		int d_height = target.height;
		int x = target.width/2 - hb/2;
		int y = d_height/2 - vb/2 ;
		JViewport view = scrollPane.getViewport();
		view.setViewPosition(new Point(x,y));
		scrollPane.setViewport(view);
	}
	
	/**
	 * rightPane must exist before setDrawPanel, which adds the scroll pane to it. The listeners
	 * below read scrollPane and drawPanel, which setDrawPanel creates.
	 */
	protected void init(){
		setLayout(new BorderLayout());
		setBackground(Color.white);
		pool = new ComponentPoolPanel();
		
		// right pane
		rightPane = new JPanel(new BorderLayout());
		rightPane.setBackground(Color.white);
		// left pane
	  leftPane = new JPanel(new BorderLayout());
	  settingBar = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
	  graphicsBar = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
	
		// Zoom & Grid
		zoomingBox = new ZoomingBox();
		zoomingBox.setEditable(false);
		zoomingBox.setUnitBase(100,"%");
		zoomingBox.setMinZoom(25.0);
		zoomingBox.setMagnifyRatio(2.0);
		graphicsBar.add(zoomingBox);

		gridSizingBox = new GridSizingBox();
		gridSizingBox.setEditable(false);
		// Grid values are in mm; the value listener divides by 1000, so 1000 reaches
		// drawPanel.setGridSize as 1.0.
		gridSizingBox.setGrid1Value(1000);
		gridSizingBox.setGrid2Value(900);
		gridSizingBox.setUnit("mm");
		gridSizingBox.setValue(1000);

		graphicsBar.add(gridSizingBox);
	
 
	  // Splitter Pane create
		leftPane.add(settingBar,BorderLayout.NORTH);
	  leftPane.add(pool,BorderLayout.CENTER);
		rightPane.add(graphicsBar,BorderLayout.SOUTH);
	  DrawPanel canvas = new DrawPanel();
		canvas.setBackground(Color.white);
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,false,leftPane,rightPane);
	  split.setBackground(Color.white);
	        
	  setDrawPanel(canvas);

	  this.add(split,BorderLayout.CENTER);
		
		// Keeps the same spot centred across a zoom, using the fraction of the scroll range at the
		// view's centre. With vpos 200, vb 400 and vmax 2000, vcenter is 0.2; going from 100 to
		// 200 gives ratio 2 and nvpos = 800-200 = 600. The old maximum is scaled by ratio because
		// the scrollbar has not yet picked up the new size. A selected component's centre
		// overrides the view centre, and negative positions are clamped to 0.
		zoomingBox.addZoomListener(new ZoomListener(){
			public void zoomChanged(ZoomEvent e){
				JScrollBar vbar = scrollPane.getVerticalScrollBar();
				JScrollBar hbar = scrollPane.getHorizontalScrollBar();
				// 現在値
				int vpos = vbar.getValue();
				int hpos = hbar.getValue();
				int vb = vbar.getVisibleAmount();
				int hb = hbar.getVisibleAmount();
				// 最大値
				int vmax = vbar.getMaximum();
				int hmax = hbar.getMaximum();
				// 中心点（現在表示されている箇所の比率）
				float vcenter = (float)(vpos + vb/2)/vmax;
				float hcenter = (float)(hpos + hb/2)/hmax;
	
				// 現在選択されているオブジェクトの中心を先にして
				// 全体図で
				Rectangle selectRect = drawPanel.getSelectedComponentBounds();

				if(selectRect !=  null){
					hcenter = (float)(selectRect.x + selectRect.width/2)/hmax;
					vcenter = (float)(selectRect.y + selectRect.height/2)/vmax;
				}
	
				// 今のzoom
				double current = drawPanel.getCurrentZoom();
				double target = e.getZoom();
	
				double ratio = target/current;
				drawPanel.setZoom(target);
				int nvpos = (int)Math.round(vcenter*vmax*ratio) - vb/2;
				int nhpos = (int)Math.round(hcenter*hmax*ratio) - hb/2;
				JViewport view = scrollPane.getViewport();
				if(nvpos < 0) nvpos = 0;
				if(nhpos < 0) nhpos = 0;
	        
				view.setViewPosition(new Point(nhpos,nvpos));
				scrollPane.setViewport(view);
			}
		});
	
		gridSizingBox.addValueListener(new ValueListener(){
			public void valueChanged(ValueEvent e){
				drawPanel.setGridSize(e.getValue()/1000.0);
			}
		});
		
		// guiToolMode is static and starts false, so the save buttons exist only if it was set
		// before init() runs.
		if(guiToolMode){
			saveGUIButton = new JButton("Save GUI");
			Box buttonBox = new Box(BoxLayout.X_AXIS);
			buttonBox.add(saveGUIButton);
			saveGUIButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					try{
						// Writes drawPanel's GUI list to gui.prop; an IOException is only printed.
						Prop.save("gui.prop",drawPanel.getGUIList(),"GUI List");
					}catch(java.io.IOException ex){ex.printStackTrace();}
				}
			});
			
			JPanel saveBox = new JPanel();
			saveBox.setBorder(BorderFactory.createEtchedBorder());
			saveButton = new JButton("Save");
			buttonBox.add(saveButton);
			saveBox.add(buttonBox);
			
			this.add(saveBox,BorderLayout.SOUTH);
			saveButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					try{
						save(fileName);
					}catch(java.io.IOException ex){ex.printStackTrace();}
				}
			});
		}
	}
	
	class Saver implements ActionListener{
		public void actionPerformed(ActionEvent e){
			
		}

	}

	
	static boolean guiToolMode = false;


	/**
	 * Sets the model on the tree held by pool, while setTree sets it on pool itself.
	 */
	public void setTreeModel(TreeModel model){
		pool.getTree().setModel(model);
	}
	
	/**
	 * Undo instruction to this component.
	 */
	public void undo(){
	    drawPanel.undo();
	}
	
	/**
	 * want you undoable ?
	 */
	public boolean isUndoable(){return drawPanel.isUndoable();}


	/**
	 * These calls go straight to drawPanel, so they fail before init() has run.
	 */
	public void selectAll(){drawPanel.selectAll();}

	public Object cut(){return drawPanel.cut();}
	public Object copy(){return drawPanel.copy();}
	public void paste(Object o){drawPanel.paste(o);}

	/** =============================
	  Selectable Operation
	  */
	/** 選択を不能にする */
	public void setUnselectable(){drawPanel.setUnselectable();}

	/** 選択を可能にする */
	public void resetUnselectable(){drawPanel.resetUnselectable();}

	/* can you selectable ? */
	public boolean isSelectionControlable(){return drawPanel.isSelectionControlable();}


	public void print(Graphics g,Rectangle pageFormat){
		drawPanel.print(g,pageFormat);
	}

	//------------------------------------------------------------
	//
	// Document Control
	//
	//------------------------------------------------------------

	/** ぶら下がっているドローボックスを取ってくる */
	public DrawPanel getDrawPanel(){return drawPanel;}
	/**
	 * Wraps the canvas in a new scroll pane with 10-pixel unit steps and puts it in the centre of
	 * rightPane. The pool is registered as a drag source, both the canvas and the pool as drop
	 * targets, and this panel's area as the enabled region.
	 */
	void setDrawPanel(DrawPanel canvas){
		this.drawPanel = canvas;
		scrollPane = new JScrollPane(drawPanel);
		scrollPane.setBackground(Color.white);
		JScrollBar vbar = scrollPane.getVerticalScrollBar();
		JScrollBar hbar = scrollPane.getHorizontalScrollBar();
		vbar.setUnitIncrement(10);
		hbar.setUnitIncrement(10);
		rightPane.add(scrollPane,BorderLayout.CENTER);
		myDNDControler = new DNDControler();
		myDNDControler.addDNDSource(pool);
		myDNDControler.addDNDDestination(drawPanel); 
		myDNDControler.addDNDDestination(pool); 
		myDNDControler.setEnabledBounds(this); 
		repaint();
	}	
	
	/**
		  LOAD DOCUMENT
  */
	public Object loadObj(String fileName) throws IOException,ClassCastException,ClassNotFoundException{
		// Reads exactly one serialized object; the caller casts it to the type that save wrote.
		Fopen cin = new Fopen(fileName,"r");
		ObjectInputStream ois = new ObjectInputStream(cin.in());
		Object readObj = ois.readObject();
		ois.close();
		return readObj;
	}// loadObj



	//------------------------------------------------------------

	/**
		  SAVE DOCUMENT
		  */
	// ジョブオブジェクトを抽出
	public void save(String fileName) throws IOException{
		// Writes drawPanel.getObjects() as a single object, the form that loadObj reads back.
		Object data = drawPanel.getObjects();
		
		Fopen cout = new Fopen(fileName,"w");
		ObjectOutputStream oos = new ObjectOutputStream(cout.out());
		oos.writeObject(data);
		oos.close();
	}// save

	//------------------------------------------------------------

}//SplittedDrawBox
