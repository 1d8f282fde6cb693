/*
 * Displays GenericData as plain text: setModel takes the data's tree string and puts it into a
 * 40-by-70 text area, replacing whatever was shown before. A 2-pixel margin surrounds the area.
 * The main method builds sample data from a Shading3DControlBox through AWTTranslator and shows it
 * in a frame.
 */
package agc.gui.base;

import com.lanlaren.pub.comm.GenericData;
import com.lanlaren.pub.comm.GenericDataViewer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

import std.awt3d.Shading3DControlBox;

/**
 * GenericTreeViewer is a simple viewer that shows a representation of GenericData objects.
 */
public class GenericTreeViewer extends Panel implements GenericDataViewer{

	Insets insets; // margin
	TextArea text;

	public GenericTreeViewer(){
		super(new BorderLayout());
		insets = new Insets(2, 2, 2, 2);
		add(text = new TextArea(40, 70));
	}

	public Insets getInsets(){
		return insets;
	}

	public void setModel(GenericData source){
		// The source must be non-null, since its tree string is read directly.
		String tree = source.getTreeString();
		text.setText(tree);
	}

	//## Main method for testing ###################################################

	public static void main(String args[]){
		Frame frame = new Frame();
		GenericTreeViewer view = new GenericTreeViewer();
		frame.add(view);
		frame.pack();
		frame.setVisible(true);
		Shading3DControlBox source = new Shading3DControlBox(null);
		// The model is set after the frame is visible, so the text appears once the translation
		// finishes.
		view.setModel(new AWTTranslator(source).getGenericData());
	}
}
