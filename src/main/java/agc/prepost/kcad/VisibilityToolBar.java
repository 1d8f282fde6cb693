/*
 * Builds a toolbar with the visibility-set panel on top and a 2x2 grid of buttons that hide the
 * picked objects, show only them, swap what is shown, or show everything in the modeling box. Each
 * button calls one VisualModelingBox method that changes visibility in storage and redraws. The
 * nested set panel handles its own save and load buttons.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;

import std.awt.FrameBox;
import std.awt.PushButton;

public class VisibilityToolBar extends FrameBox
{
	private FrameBox mainFrame;
	private PushButton showButton;
	private PushButton noshowButton;
	private PushButton showAllButton;
	private PushButton showSwapButton;
	private VisibilitySetBox visibilitySetBox;
	private VisualModelingBox		visualBox;

public VisibilityToolBar(
			VisualModelingBox	vb)
{
	super(2, false);
	visualBox=vb;

	visibilitySetBox=new VisibilitySetBox(visualBox);

	noshowButton=new PushButton("NOSHOW(X)");
	showButton=new PushButton("SHOW(S)");
	showSwapButton=new PushButton("SWAP(W)");
	showAllButton=new PushButton("ALL(A)");
	showAllButton.setForeground(Color.yellow);

	mainFrame=new FrameBox(2,false);
    // The grid fills row by row: NOSHOW and SHOW on top, SWAP and ALL below.
    mainFrame.setLayout(new GridLayout(2,2,0,0));
	mainFrame.add(noshowButton);
	mainFrame.add(showButton);
	mainFrame.add(showSwapButton);
	mainFrame.add(showAllButton);

	setLayout(new BorderLayout());
	add("North",visibilitySetBox);
	add("Center",mainFrame);
}
public boolean action(Event e,Object o) {
	if(e.target==showAllButton) {
		visualBox.showAllAction();
		return true;
		}
	else if(e.target==showButton) {
		visualBox.showAction();
		return true;
		}
	else if(e.target==noshowButton) {
		visualBox.noshowAction();
		return true;
		}
	else if(e.target==showSwapButton) {
		visualBox.showSwapAction();
		return true;
		}
	// Unmatched events return false so they stay unconsumed.
	return false;
	}
} // End of class
