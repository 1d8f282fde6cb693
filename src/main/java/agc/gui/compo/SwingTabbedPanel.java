/*
 * Builds a tabbed panel from an ItemSelector, which lists titles, and a card-layout pane holding
 * one page per title. addTab adds the title to the selector and the page to the pane under that
 * title, so selector index i and pane child i stay in step. Choosing in the selector, or calling
 * setSelectedIndex, looks up the title at that index and shows the card of that name.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.components.ItemSelector;
import com.lanlaren.pub.components.TabbedPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JPanel;

public class SwingTabbedPanel extends JPanel implements TabbedPanel {
	protected ItemSelector selector;
	protected CardLayout workCard;
	protected Container workPane;
	protected Insets insets = new Insets(0,0,0,0);

	public SwingTabbedPanel() {
		// The default selector comes from ClassInstanceGenerator; the cast fails if that instance
		// is not an ItemSelector.
		this( 
		    (ItemSelector) ClassInstanceGenerator.getInstance("ItemSelector","PageSwitcher")
		);
	}

	public SwingTabbedPanel(ItemSelector s) {
		super(new java.awt.BorderLayout(5,5));
		setBackground(java.awt.Color.gray);
		selector = s;
		// Style 1 puts the selector on the left as a vertical list; any other style puts it across
		// the top.
		if (selector.getComponentStyle() == 1) {
			add((Component)selector, java.awt.BorderLayout.WEST); // Vertical
		} else {
			add((Component)selector, java.awt.BorderLayout.NORTH);
		}
		workCard = new CardLayout();
		workPane = new JPanel(workCard);
		add(workPane, java.awt.BorderLayout.CENTER);

		selector.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				int index = selector.getSelectedIndex();
				selectCard(index);
			}
		});
	} 

////////////////
// Properties
///////////////
        public java.awt.Insets getInsets(){
                return insets;
        }
 
	public void addTab(String title, java.awt.Component c) {
		selector.addItem(title);
		// The title is also the card name, so a second tab with the same title replaces the first
		// as the card shown for that name.
		workPane.add(title, c);
	}

	public String getTitleAt(int index) {
		return selector.getItem(index);
	}

	public java.awt.Component getComponentAt(int index) {
		return workPane.getComponent(index);
	}

	public java.awt.Component getSelectedComponent() {
		int index = selector.getSelectedIndex();
		return workPane.getComponent(index);
	}

	public int getSelectedIndex() {
		return selector.getSelectedIndex();
	}

	public int getTabCount() {
		return workPane.getComponentCount();
	}

	public void setSelectedComponent(java.awt.Component c){
		setSelectedIndex(getIndexOf(c));
	}

 	/**
 	 * Shows the card directly as well, so the page changes even if the selector fires no item
 	 * event.
 	 */
 	public void setSelectedIndex(int index) {
		selector.setSelectedIndex(index);
		selectCard(index);
	}

	/**
	 * Matches by identity and returns -1 when c is not a page, for which selectCard does nothing.
	 */
	protected int getIndexOf(java.awt.Component target){
		int num = workPane.getComponentCount();
		for(int i =0; i <num; i++){
			if(workPane.getComponent(i) ==target){
				return i;
			}
		}
		return -1;
	}

	protected void selectCard(int index) {
		if (index != -1) {
			String title = selector.getItem(index);
			// A null or empty title shows no card.
			if (title != null && title.length() > 0) {
				workCard.show(workPane, title);
				revalidate();
			}
		}
	}
}
