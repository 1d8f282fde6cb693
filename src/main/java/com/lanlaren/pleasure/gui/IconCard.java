/*
 * Shows an IconCardModel as a panel. setModel builds one child per content entry, applying that
 * entry's colors and border, then installs the model's layout, card border, colors and enabled
 * flag, and registers the card as a model listener. Icons and strings become new opaque JLabels,
 * while Component contents are added as the same instances the model holds. Model events only
 * resync the enabled flag and repaint; contents are rebuilt only by setModel.
 */
package com.lanlaren.pleasure.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** An IconCard is a panel which shows the contents of an IconCardModel.
*/
public class IconCard extends JPanel implements IconCardModelListener {

	public IconCard() {
		this(new DefaultIconCardModel());
	}
	public IconCard(IconCardModel model) {
		// The null layout is replaced by the model's layout inside setModel.
		super(null);
		setModel(model);
		// Runs after setModel, so a constructed card starts with a lowered bevel in place of the
		// border chosen from the model's border type.
		setBorder(defaultBorder);
	}
	
	DropTargetListener dropTargetListener;
	/** Registers this card and the labels created afterwards as drop targets. 
	*/
	public void enableDropFor(DropTargetListener x) {
		// Component contents never get their own drop target, and labels built before this call
		// get none either.
		this.dropTargetListener = x;
		new DropTarget(this,x);
	}
	
	static private final Insets zeroMargin = new Insets(0,0,0,0);

	IconCardModel dataModel;
	public IconCardModel getModel() { return dataModel; }
	
	public void setModel(IconCardModel m) {
		this.dataModel = m;
		// The four arrays are indexed together, so they must have equal lengths, as
		// DefaultIconCardModel keeps them.
		Object[] contents = m.getContents();
		Color[]  bg = m.getBackgrounds();
		Color[]  fg = m.getForegrounds();
		int[]    bt = m.getBorderTypes();
		int n = contents.length;

		// The built-in components are recreated each time.
		comps = new Component[n];

		// Drops the previous model's children before rebuilding.
		removeAll();
		setLayout(m.getLayout());
		setBorder( toBorder( m.getBorderType() ) );
		for(int i=0;i<n;i++) {
			Object o=contents[i];
			Color x=fg[i];
			Color y=bg[i];
			int   b=bt[i];

			if(o instanceof Icon) { 
				JLabel jl = new JLabel((Icon)o);
				jl.setOpaque(true);
				comps[i] = jl;
				if(dropTargetListener!=null) {
					new DropTarget(comps[i],dropTargetListener);
				}
			}else
			if(o instanceof String) {
				JLabel jl = new JLabel((String)o);
				jl.setOpaque(true);
				comps[i] = jl;
				if(dropTargetListener!=null) {
					new DropTarget(comps[i],dropTargetListener);
				}
			}
			else if(o instanceof Component) { comps[i] = (Component)o; }
			else { throw new IllegalArgumentException("Unsupported: "+o); }
			// Null colors leave the component's own colors.
			if(x!=null) { comps[i].setForeground(x); }
			if(y!=null) { comps[i].setBackground(y); }
			
			// Plain AWT components get no per-entry border.
			if(comps[i] instanceof JComponent)
			     ((JComponent)comps[i]).setBorder( toBorder(b) );
			add(comps[i]);
		}
		setForeground( dataModel.getForeground() );
		setBackground( dataModel.getBackground() );
		setEnabled(    dataModel.isEnabled()  );
		// Invalidating then validating lays out the new children at once.
		invalidate();
		validate();
		dataModel.addIconCardModelListener(this); //Note: It's OK to register for many times.
	}

	Component[] comps;

	public Dimension getPreferredSize() {
		// ChannelIconCardModel, for example, makes this 250 by 40.
		return dataModel.getCardSize();
	}

	/**
	 * These borders are static, so every card shares the same instances.
	 */
	static Border defaultBorder = BorderFactory.createLoweredBevelBorder();

 	static Border eborder = BorderFactory.createEtchedBorder();
 	static Border lborder = BorderFactory.createLoweredBevelBorder();

	// 1: etched, 2: lowered bevel, anything else: no border.
	static Border toBorder(int i) {
		// The border type 0 set by the short addContent overloads gives null, removing a child's
		// border.
		switch(i) {
			case 1: return eborder;
			case 2: return lborder;
			default: return null;
		}
	}

	// -------------------------------------------------------------------------------| IconCardModel change
	public void iconCardChanged(IconCardModelEvent e) {
		// The comparison skips setEnabled when the card already matches the model.
		if(isEnabled() != dataModel.isEnabled()) {
			setEnabled(dataModel.isEnabled());
		}
		repaint();
	}
	
	public static void main(String argv[]) {
		Frame f = new Frame();
		IconCard icb = new IconCard();
		// Replaces the empty default model, so the frame shows two string labels laid out by the
		// default IconCardLayout.
		icb.setModel(new DefaultIconCardModel("Primary","Secondary"));
		f.add(icb);
		f.pack();
		f.setVisible(true);
	}
}
