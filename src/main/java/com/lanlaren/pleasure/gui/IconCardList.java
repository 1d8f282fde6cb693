/*
 * Shows a scrollable vertical column of cards built from a list model, one GriddedIconCard per
 * entry, and rebuilds all of them whenever the model reports a change. The model holds the cards
 * and the selection; a mouse press selects the card under the pointer through it, and Backspace or
 * Delete removes the selected card. A click passes the card's URL to an optional opener. A drag
 * that starts on a card carries its URL as a string, and string drops on the list, its inner panel
 * or any card go to an optional accepter.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.pleasure.util.D;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IconCardList
	extends JPanel
	implements IconCardListModelListener
			 , MouseListener
			 , KeyListener
			 , DropTargetListener
			 , DragGestureListener, DragSourceListener
{
	static final int VIEW_SIZE_MARGIN = 20;

	JScrollPane scrollPane;

	JPanel layoutPanel;

	Dimension preferredSize = new Dimension(330, 500);

	IconCardListModel dataModel;

	ItemOpenner itemOpenner;

	ItemAccepter itemAccepter;

	public IconCardList(IconCardListModel model)
	{
		this();
		setModel(model);
	}

	public IconCardList()
	{
		super(new BorderLayout());
		// createGUI must run first because it creates layoutPanel, which the listener, drop target
		// and gesture recognizer below all use.
		createGUI();	// install GUI

		layoutPanel.addMouseListener(this);
		addKeyListener(this);
		// Installs a default model so dataModel is set before any event handler reads it.
		setModel(new DefaultIconCardListModel());

		// make dnd action
		new DropTarget(this, this);
		// The inner panel needs its own drop target, since drops over the scrolled content land on
		// it rather than on this outer panel.
		new DropTarget(layoutPanel, this);

		// Drag gestures are only recognized on the inner panel where the cards sit;
		// dragGestureRecognized then checks whether a card is under the origin.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
				layoutPanel,
				DnDConstants.ACTION_COPY_OR_MOVE,
				this);
	}

	public void setSelected(IconCardModel model)
	{
		// Only the model is updated here; a card's highlight is set only in realizeIconCardModel,
		// so it shows once the list is rebuilt.
		dataModel.setSelected(model);
		D.b("selectedCard=" + model);
	}

	public boolean isSlected(IconCardModel model)
	{
		return dataModel.isSelected(model);
	}

	public void removeSelectedCard()
	{
		IconCardModel model;

		model = dataModel.getSelected();
		// With no selection nothing happens; otherwise the card is removed and the view is rebuilt
		// directly, besides any rebuild the model's change event triggers.
		if (model != null) {
			dataModel.removeIconCard(model);

			realizeIconCardModel();
		}
	}


	public void setModel(IconCardListModel model)
	{
		dataModel = model;
		// This view registers as a listener on the new model and builds its cards from it at once.
		dataModel.addIconCardListModelListener(this);

		realizeIconCardModel();
	}

	/**
	 * Rebuilds the card components from the data model.
	 */
	private void realizeIconCardModel()
	{
		int count;
		int rows;

		count = dataModel.getIconCardCount();
		// The grid always has at least 10 rows, so 3 cards each take a tenth of the height and the
		// remaining rows stay empty, while 12 cards give 12 rows.
		rows = count < 10 ? 10 : count;

		layoutPanel.removeAll();
		layoutPanel.setLayout(new GridLayout(rows, 1, 0, 0));

		// The width starts at 50 and grows to the widest card; for example, a widest card of 300
		// gives a preferred width of 320 after the margin.
		int viewMaxWidth = 50;

		for (int i = 0; i < count; i++) {
			GriddedIconCard icon;

			layoutPanel.add(icon = new GriddedIconCard());

			IconCardModel icmodel;

			icon.setModel(icmodel = dataModel.getIconCardAt(i));
			if (isSlected(icmodel) == true)
				icon.setSelected(true);
			else
				icon.setSelected(false);
			
			// Each card gets its own drop target so drops over a card still reach drop().
			new DropTarget(icon, this);

			Dimension size = icmodel.getCardSize();
			if (size.width > viewMaxWidth)
				viewMaxWidth = size.width;
		}

		// Only the width is recomputed; the height stays at its initial 500.
		preferredSize.width = viewMaxWidth + VIEW_SIZE_MARGIN;

		// invalidate and validate lay out the new components, and repaint clears what the removed
		// cards had painted.
		invalidate();	// re-layout update
		validate();
		repaint();
	}

	public IconCardListModel getModel()
	{
		return dataModel;
	}

	public void addIconCard(IconCardModel model)
	{
		dataModel.addIconCard(model);
	}

	public void removeAllIconCards()
	{
		dataModel.removeAllIconCards();
	}

	//////////////////////////////////////////////////////////////////
	// implements IconCardListModelListener
	/**
	 * The data model of icon cards is changed
	 */
	public void iconCardListChanged(IconCardListModelEvent e)
	{
		realizeIconCardModel();
	}

	//////////////////////////////////////////////////////////////////
	public Dimension getPreferredSize()
	{
		// Returns the shared field itself, so callers see the width from the latest rebuild.
		return preferredSize;
	}

	//////////////////////////////////////////////////////////////////
	public ItemOpenner getItemOpenner()
	{
		return itemOpenner;
	}

	public void setItemOpenner(ItemOpenner opener)
	{
		itemOpenner = opener;
	}

	public ItemAccepter getItemAccepter()
	{
		return itemAccepter;
	}

	public void setItemAccepter(ItemAccepter accepter)
	{
		itemAccepter = accepter;
	}

	////////////////////////////////////////////////////////////////////
	// implements UI
	protected void createGUI()
	{
		layoutPanel = new JPanel(null);
		scrollPane = new JScrollPane(layoutPanel);
		add(scrollPane);
	}


	////////////////////////////////////////////////////////////////////
	protected String getURLAt(Point p)
	{
		Component c;

		// The point is in layoutPanel coordinates; an empty grid row or the panel itself yields no
		// IconCard and so null.
		c = layoutPanel.getComponentAt(p);

		if (c != null) {
			if (c instanceof IconCard) {
			    IconCardModel model;

			    model = ((IconCard)c).getModel();

				return model.getURL();
			}
		}

		return null;
	}

	////////////////////////////////////////////////////////////////////
	// implements MouseListener
	public void mousePressed(MouseEvent e)
	{
		Component c;

		c = layoutPanel.getComponentAt(e.getPoint());

		if (c != null) {
			if (c instanceof IconCard) {
				IconCardModel model;

				model = ((IconCard)c).getModel();

				if (model != null)
					setSelected(model);
			}
		}

		// Taking focus here lets the key listener receive the Backspace or Delete that follows.
		requestFocus();
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
		ItemOpenner opener;

		opener = getItemOpenner();
		// Clicks are ignored without an opener, and clicks on empty space find no URL, so nothing
		// is opened.
		if (opener == null)
			return;

		String url;

		url = getURLAt(e.getPoint());

		if (url != null) {
			opener.open(url);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	///////////////////////////////////////////////////////////////////////
	// implements KeyListener
	public void keyPressed(KeyEvent e)
	{
		// Backspace and Delete both remove the selected card.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_BACK_SPACE:	// BS
		case KeyEvent.VK_DELETE:		// DEL
				removeSelectedCard();
			break;
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	///////////////////////////////////////////////////////////////////////
	// implements DropTargetListener
	public void dragEnter(DropTargetDragEvent e)
	{
	}

	public void dragExit(DropTargetEvent e)
	{
	}

	public void dragOver(DropTargetDragEvent e)
	{
	}

	public void drop(DropTargetDropEvent e)
	{
		ItemAccepter accept;

		accept = getItemAccepter();
		// Without an accepter the drop is refused.
		if (accept == null) {
			e.rejectDrop();
			return;
		}

		// The drop is accepted as a copy before the data is read, because the transferable may
		// only be read after acceptDrop.
		e.acceptDrop(DnDConstants.ACTION_COPY);

		Transferable transferable;

		transferable = e.getTransferable();

		DataFlavor[]   flavors;

		flavors = transferable.getTransferDataFlavors();
		try {
			// Only the first string flavor is used; a drop without one still completes as
			// successful with nothing passed on, and the accepter's boolean result is not checked.
			for (int i=0; i<flavors.length; i++) {
				DataFlavor flavor;

				flavor = flavors[i];
				if (flavor.equals(DataFlavor.stringFlavor) == true) {
					String word;

					word = (String)transferable.getTransferData(flavor);
					D.b("word=" + word);

					// pass the word to the accepter
					accept.accept(word);
					break;
				}
			}

			e.dropComplete(true);
		}
		catch (UnsupportedFlavorException ex) {
			ex.printStackTrace();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void dropActionChanged(DropTargetDragEvent e)
	{
	}

	///////////////////////////////////////////////////////////////////////
	// implements DragGestureListener
	public void dragGestureRecognized(DragGestureEvent e)
	{
		Point p;

		p = e.getDragOrigin();

		String url;

		url = getURLAt(p);

		Transferable transferable;

		// A drag that starts outside a card never starts a transfer.
		if (url != null) {
			transferable = createTransferable(url);

			if (transferable != null) {
				// A null cursor lets the drag source pick its default drag cursor.
				e.startDrag(null, transferable, this);
			}
		}
	}

	public void dragDropEnd(DragSourceDropEvent e)
	{
		// A finished drop is only logged; the dragged card stays in the list whatever action was
		// chosen.
		if (e.getDropSuccess() == true) {
			int action;

			action = e.getDropAction();
			D.b("action=" + action);
		}
	}

	public void dragEnter(DragSourceDragEvent e)
	{
	}

	public void dragExit(DragSourceEvent e)
	{
	}

	public void dragOver(DragSourceDragEvent e)
	{
	}

	public void dropActionChanged(DragSourceDragEvent e)
	{
	}

	Transferable createTransferable(String url)
	{
		D.b("url=" + url);
		// StringSelection offers the URL as a plain string flavor, the flavor that drop() reads
		// back.
		if (url != null)
			return new StringSelection(url);

		return null;
	}

	public static void main(String args[])
	{
		Frame f;

		f = new Frame();

		IconCardList cardlist;

		cardlist = new IconCardList();
		// Twelve cards, more than the 10-row minimum, so the grid gets 12 rows.
		cardlist.setModel(new DefaultIconCardListModel(new IconCardModel[] {
			new DefaultIconCardModel("No.1", "Comment 1")
			, new DefaultIconCardModel("No.2", "Comment 2")
			, new DefaultIconCardModel("No.3", "Comment 3")
			, new DefaultIconCardModel("No.4", "Comment 4")
			, new DefaultIconCardModel("No.1", "Comment 1")
			, new DefaultIconCardModel("No.2", "Comment 2")
			, new DefaultIconCardModel("No.3", "Comment 3")
			, new DefaultIconCardModel("No.4", "Comment 4")
			, new DefaultIconCardModel("No.1", "Comment 1")
			, new DefaultIconCardModel("No.2", "Comment 2")
			, new DefaultIconCardModel("No.3", "Comment 3")
			, new DefaultIconCardModel("No.4", "Comment 4")
		}));

		f.add(cardlist);

		f.pack();
		f.setVisible(true);
	}
}
