/*
 * Builds a tabbed container from an ItemSelector of titles and a CardLayout pane holding one page
 * per title. addTab uses the title both as the selector item and as the card name, so selector
 * index i and pane child i describe the same tab. Selection flows two ways: a user change in the
 * selector reaches selectCard through the item listener, and setSelectedIndex updates the selector
 * and shows the card directly.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.components.ItemSelector;
import com.lanlaren.pub.components.TabbedPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BaseTabbedPanel extends Panel implements TabbedPanel{

	protected ItemSelector selector;
	protected CardLayout workCard;
	protected Container workPane;
	protected Insets insets = new Insets(0, 0, 0, 0);

	/**
	 * Constructs a tabbed panel with the ItemSelector obtained from
	 * ClassInstanceGenerator (default: PageSwitcher).
	 */
	public BaseTabbedPanel(){
		this((ItemSelector)ClassInstanceGenerator.getInstance("ItemSelector", "PageSwitcher"));
	}

	/**
	 * Constructs a tabbed panel with a specified ItemSelector.
	 */
	public BaseTabbedPanel(ItemSelector selector){
		super(new BorderLayout(5, 5));
		setBackground(Color.gray);
		this.selector = selector;
		// style 1 places the selector on the left side
		if (this.selector.getComponentStyle() == 1)
			add((Component)this.selector, BorderLayout.WEST);
		else
			add((Component)this.selector, BorderLayout.NORTH);
		workCard = new CardLayout();
		workPane = new Panel(workCard);
		add(workPane, BorderLayout.CENTER);
		// The listener re-reads the selected index from the selector rather than from the event,
		// and maps it to a card through the title at that index.
		this.selector.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				int index = BaseTabbedPanel.this.selector.getSelectedIndex();
				selectCard(index);
			}
		});
	}

	public Insets getInsets(){
		return insets;
	}

	public void addTab(String title, Component page){
		selector.addItem(title);
		// Cards are later shown by title, so two tabs with the same title share one card name.
		workPane.add(title, page);
	}

	public String getTitleAt(int index){
		return selector.getItem(index);
	}

	public Component getComponentAt(int index){
		return workPane.getComponent(index);
	}

	public Component getSelectedComponent(){
		int index = selector.getSelectedIndex();
		return workPane.getComponent(index);
	}

	public int getSelectedIndex(){
		return selector.getSelectedIndex();
	}

	public int getTabCount(){
		return workPane.getComponentCount();
	}

	public void setSelectedComponent(Component c){
		// A component that is not a page gives -1, which selectCard ignores.
		int index = getIndexOf(c);
		setSelectedIndex(index);
	}

	public void setSelectedIndex(int index){
		selector.setSelectedIndex(index);
		selectCard(index);
	}

	protected int getIndexOf(Component c){
		int count = workPane.getComponentCount();
		for (int i = 0; i < count; i++){
			if (workPane.getComponent(i) == c)
				return i;
		}
		return -1;
	}

	/**
	 * Looks up the title at the index and shows the card with that name. An index of -1 means
	 * nothing is selected, and a null or empty title leaves the current card showing.
	 */
	protected void selectCard(int index){
		if (index == -1)
			return;
		String s = selector.getItem(index);
		if (s != null && s.length() > 0)
			workCard.show(workPane, s);
	}

}
