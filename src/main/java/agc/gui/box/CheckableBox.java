/*
 * Builds a clickable, focusable box that toggles a selected flag and draws a mark over the
 * LabelBox rendering. A mouse press takes focus, flips the flag and notifies the registered
 * ItemListeners. The space key flips the flag. Focus events set a flag that adds an inner focus
 * rectangle. paint and print both let the superclass draw first, then overlay the border, the mark
 * and the focus ring through draw.
 */
package agc.gui.box;

import com.lanlaren.pub.appl.Picture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import std.basic.D;

public class CheckableBox extends LabelBox implements ItemSelectable{
	String text;
	boolean selected,focusGained;
	/**
	 * Listeners are kept in registration order, and fireItemEvent calls them in that order.
	 */
	Vector itemListeners=new Vector();

	/**
	 * This field hides LabelBox's borderColor, so the border drawn by draw uses this value and the
	 * setter below.
	 */
	Color borderColor=null;
	Color focusColor=Color.cyan;

	Color checkColor=BoxSheet.defaultForeground;

	public CheckableBox(){
		init();
	}
	public CheckableBox(Picture pic){
		super(pic);
		init();
	}
	public CheckableBox(Color borderColor){
		this.borderColor=borderColor;
		init();
	}
	public CheckableBox(String text){
		super(text,RIGHT);
		this.text=text;
		init();
	}
	public CheckableBox(String text,int alignment){
		super(text,alignment);
		this.text=text;
		init();
	}
	public CheckableBox(String text,int alignment,Picture pic){
		super(text,alignment,pic);
		this.text=text;
		init();
	}
	public CheckableBox(String text,int alignment,Picture pic,boolean selected){
		super(text,alignment,pic);
		this.text=text;
		this.selected=selected;

		init();
	}
	public void addItemListener(ItemListener il){
		itemListeners.addElement(il);
	}
	/**
	 * Layers are drawn in this order: border at w-1/h-1 so it stays inside the bounds, then the
	 * mark, then the focus ring inset by one pixel on top. Without text the mark is two lines
	 * meeting near the lower left; with text it is an oval inset by two pixels.
	 */
	private void draw(Graphics g,int x,int y,int w,int h){

		if(borderColor!=null){
			g.setColor(borderColor);
			g.drawRect(x,y,w-1,h-1);
		}

		if(checkColor!=null && selected){
			g.setColor(checkColor);

			if(text==null){
				g.drawLine(x+4,y+3,x+2,y+h-4);
				g.drawLine(x+w-3,y+2,x+2,y+h-4);
			}else{
				g.drawOval(x+2,y+2,w-4,h-4);
			}
		}

		if(focusGained){
			g.setColor(focusColor);
			g.drawRect(x+1,y+1,w-3,h-3);
		}
	}
	/**
	 * The event state is read from the current flag, so callers must update selection before
	 * firing; its item is the array from getSelectedObjects.
	 */
	protected void fireItemEvent(){
		boolean sel=getSelected();
		ItemEvent ie=new ItemEvent(
			this,
			0,
			getSelectedObjects(),
			sel?ItemEvent.SELECTED:ItemEvent.DESELECTED
		);
		for(int i=0;i<itemListeners.size();i++){
			ItemListener il=(ItemListener)itemListeners.elementAt(i);
			il.itemStateChanged(ie);
		}
	}
	public boolean getSelected(){
		return selected;
	}
	/**
	 * Returns a one-element array when selected and an empty array otherwise, never null.
	 */
	public Object[] getSelectedObjects(){
		return getSelected()?new Object[]{"1"}:new Object[]{};
	}
	/**
	 * Every constructor runs this after the superclass constructor. A white background also
	 * becomes LabelBox's fill colour.
	 */
	void init(){
		setBackground(Color.white);
		addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				requestFocus();
				// Selection is flipped before firing so that listeners see the new state.
				setSelected(!getSelected());
				fireItemEvent();
			}
		});
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				D.b("e="+e);
				switch(e.getKeyCode()){
				// This path only calls setSelected, which repaints but does not notify
				// ItemListeners.
				case KeyEvent.VK_SPACE:
					setSelected(!getSelected());
					break;
				}
			}
		});
		addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent fe){
				focusGained=true;
				repaint();
			}
			public void focusLost(FocusEvent fe){
				focusGained=false;
				repaint();
			}
		});
	}
	/**
	 * Returning true lets keyboard focus reach the box, which the space-key handling and the focus
	 * ring depend on.
	 */
	public boolean isFocusTraversable(){
		return true;
	}
	public void paint(Graphics g){
		super.paint(g);
		Dimension d=getSize();
		draw(g,0,0,d.width,d.height);
	}
	public void print(Graphics g,Rectangle r){
		super.print(g,r);
		draw(g,r.x,r.y,r.width,r.height);
	}
	public void removeItemListener(ItemListener il){
		itemListeners.removeElement(il);
	}
	public void setBorderColor(Color borderColor){
		this.borderColor=borderColor;
		repaint();
	}
	public void setCheckColor(Color checkColor){
		this.checkColor=checkColor;
		repaint();
	}
	public void setSelected(boolean selected){
		// An unchanged value returns early without a repaint; no event is fired here in either
		// case.
		if(this.selected==selected)return;

		this.selected=selected;

		repaint();
	}
}
