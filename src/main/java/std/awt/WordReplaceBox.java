/*
 * Panel that collects a source word, a destination word and a replacement mode, for callers to
 * read through the getters. A "Pattern" FrameBox holds two right-aligned label/field rows, and an
 * "Action" FrameBox below it holds three radio-style checkboxes sharing one CheckboxGroup.
 * getActionMode converts the selected checkbox into one of the int constants.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
    単語置換パネル.
<PRE>
     +--Pattern---------------------------+
     | Source Word  xxxxxxxxxxxxxxxxxxxx |
     | Dest Word    xxxxxxxxxxxxxxxxxxxx |
     +------------------------------------+
     +--Action----------------------------+
     |  (*)Test(No replacement)           |
     |  ( )Replace one by one             |
     |  ( )Replace all                    |
     +------------------------------------+
</PRE>
*/
public class WordReplaceBox extends Panel {

/**
 * Mode values returned by getActionMode, in the same order as the three checkboxes.
 */
public static final int NONE=0;
public static final int ONE_BY_ONE=1;
public static final int ALL=2;


protected FrameBox
	mainFrame=new FrameBox(3, true);
protected Container
	panel1, panel2, sourcePanel, destPanel, optionPanel;
protected Label
	sourceTitle, destTitle;
protected TextField
	sourceWord, destWord;
protected CheckboxGroup
	modeOption;
protected Checkbox
	testButton, onebyoneButton, allButton;


public WordReplaceBox(){
	//Object creation
	mainFrame.setMargin(new Insets(3, 3, 3, 3));
	panel1=new FrameBox("Pattern");
	panel2=new FrameBox("Action");
	sourcePanel=new Panel();
	destPanel=new Panel();
	optionPanel=new Panel();
	sourceTitle=new Label("Source Word");
	destTitle=new Label("Destination Word");
	sourceWord=new TabTextField(15);
	destWord=new TabTextField(15);

	modeOption=new CheckboxGroup();
	// Test starts selected, so a fresh panel reports NONE, and the shared group keeps at most one
	// option on.
	testButton=new Checkbox("Test(No replacement)", modeOption, true);
	onebyoneButton=new Checkbox("Replace one by one", modeOption, false);
	allButton=new Checkbox("Replace all", modeOption, false);

	//Constraint
	setLayout(new BorderLayout());
	add("Center", mainFrame);

	mainFrame.setLayout(new BorderLayout());
	mainFrame.add("Center", panel1);
	mainFrame.add("South", panel2);

	// A 2x1 grid gives the source and destination rows equal height within the Pattern frame.
	panel1.setLayout(new GridLayout(2, 1));
	panel1.add(sourcePanel);
	panel1.add(destPanel);

	sourcePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	destPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	sourcePanel.add(sourceTitle);
	sourcePanel.add(sourceWord);
	destPanel.add(destTitle);
	destPanel.add(destWord);

	panel2.add(optionPanel);
	// A 3x1 grid stacks the options vertically in the order getActionMode tests them.
	optionPanel.setLayout(new GridLayout(3, 1));
	optionPanel.add(testButton);
	optionPanel.add(onebyoneButton);
	optionPanel.add(allButton);
}

/**
   置換前の単語を返す.
   @return Source Word
*/
public String getSourceWord(){
	return sourceWord.getText();
}
/**
   置換単語を返す.
   @return Destination Word
*/
public String getDestinationWord(){
	return destWord.getText();
}


/**
   置換モードを返す.
	@return Action Mode. {NONE, ONE_BY_ONE, ALL}
*/
public int getActionMode(){
	// Checks run in order, and anything other than Test or One-by-one, including no selection,
	// maps to ALL.
	if(testButton.getState()) return NONE;
	else if(onebyoneButton.getState()) return ONE_BY_ONE;
	else return ALL;
}


}
