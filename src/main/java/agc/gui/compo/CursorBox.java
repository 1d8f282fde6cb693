/*
 * Builds a small four-arrow control: left, up/down and right buttons drawn as black filled
 * triangles and placed in three sub-sheets in columns 0, 2 and 4 of a one-row BoxSheet, leaving
 * columns 1 and 3 empty. Each button carries an action command (L, R, U, D), and
 * add/removeActionListener fan one listener out to all four, so a single handler tells the
 * directions apart by command. setForeground recolors the border and all four triangles together.
 */
package agc.gui.compo;

import agc.gui.box.BoxSheet;
import agc.gui.box.ButtonBox;
import agc.gui.box.LabelBoxSheet;
import agc.gui.meta2d.FilledPolygonShape;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.MetaShape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;

/**
 * 4-Cursor key like GUI component.
 */
public class CursorBox extends BoxSheet {
	/**
	 * The icons are kept as fields so that setForeground can later recolor their shapes.
	 */
	GraphicsMetaData				RIcon,LIcon,UIcon,DIcon;
	ButtonBox						rightButton,leftButton,upButton,downButton;
	LabelBoxSheet					paneL,paneC,paneR;
	
	public CursorBox() {
		super(1,new int[] {5,1,3,1,5});

		// The two arrays give the triangle's three corners as fractions of the 20x20 icon; here
		// (1,.5), (0,0), (0,1) put the tip at the middle of the right edge, and the other icons
		// permute these to point left, up and down.
		RIcon=new GraphicsMetaData(new Dimension(20,20),
								new MetaShape[]{
									new FilledPolygonShape(Color.black,new float[] {1f,0f,0f},new float[] {.5f,0f,1f})
								}
		);
		LIcon=new GraphicsMetaData(new Dimension(20,20),
								new MetaShape[]{
									new FilledPolygonShape(Color.black,new float[] {0f,1f,1f},new float[] {.5f,0f,1f})
								}
		);
		UIcon=new GraphicsMetaData(new Dimension(20,20),
								new MetaShape[]{
									new FilledPolygonShape(Color.black,new float[] {.5f,0f,1f},new float[] {0f,1f,1f})
								}
		);
		DIcon=new GraphicsMetaData(new Dimension(20,20),
								new MetaShape[]{
									new FilledPolygonShape(Color.black,new float[] {.5f,0f,1f},new float[] {1f,0f,0f})
								}
		);
		rightButton=new ButtonBox(RIcon);
		leftButton=new ButtonBox(LIcon);
		upButton=new ButtonBox(UIcon);
		downButton=new ButtonBox(DIcon);

		// The null entries fill the cells above and below the single button in its three-cell
		// column.
		paneL=new LabelBoxSheet(3,1,new Object[] {null,leftButton,null});
		// The center pane stacks the up button above the down button.
		paneC=new LabelBoxSheet(2,1,new Object[] {upButton,downButton});
		paneR=new LabelBoxSheet(3,1,new Object[] {null,rightButton,null});

		set(paneL,0,0);
		set(paneC,0,2);
		set(paneR,0,4);
		paneL.setSpacing(.1);
		paneR.setSpacing(.1);
		paneC.setSpacing(.2);
		
		setGridColor(null);

		setPreferredSize(new Dimension(60,35));
		// Listeners see only these one-letter commands, so they are the contract for telling the
		// four buttons apart.
		leftButton.setActionCommand("L");
		rightButton.setActionCommand("R");
		upButton.setActionCommand("U");
		downButton.setActionCommand("D");

		// The triangles are already black; this call also sets the border color through the
		// override and repaints.
		setForeground(Color.black);
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		setBorderColor(color);
		// icons are not created yet while the super constructor runs
		if(LIcon==null) return;
		// Each icon holds exactly one shape, created in the constructor, so index 0 is that
		// triangle.
		LIcon.metaShapeAt(0).setColor(color);
		RIcon.metaShapeAt(0).setColor(color);
		UIcon.metaShapeAt(0).setColor(color);
		DIcon.metaShapeAt(0).setColor(color);

		repaint();
	}

	/**
	 * The same listener is registered on every button, so one handler receives all four
	 * directions.
	 */
	public void addActionListener(ActionListener al) {
		leftButton.addActionListener(al);
		rightButton.addActionListener(al);
		upButton.addActionListener(al);
		downButton.addActionListener(al);
	}
	public void removeActionListener(ActionListener al) {
		leftButton.removeActionListener(al);
		rightButton.removeActionListener(al);
		upButton.removeActionListener(al);
		downButton.removeActionListener(al);
	}
}
