/*
 * Shows a JTree in a scroll pane and acts as a drag-and-drop source driven by mouse events. A tree
 * selection records the chosen node's user object as the current drag object. It also sends a
 * "Select File" action event whose source is the selected path. The inner DND listener reports
 * each mouse drag and release on the tree to every registered DNDSourceListener, with that object
 * and the tree's screen location. As a destination it refuses drops, but paints a dragging image
 * while a drag is over it.
 */
package agc.gui.compo;

import agc.gui.dnd.DNDDestination;
import agc.gui.dnd.DNDDraggingImage;
import agc.gui.dnd.DNDEvent;
import agc.gui.dnd.DNDSource;
import agc.gui.dnd.DNDSourceListener;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import std.basic.Cmdline;

//
// TreePanel displays data in tree structure inside a scrollpane.
// Implement DNDSource interface.

public class TreePanel extends JPanel implements DNDSource, DNDDestination {
	protected JTree tree;
	/**
	 * Source listeners are kept in registration order with no way to remove them; each is called
	 * once per drag or release event.
	 */
	Vector dndSourceListener = new Vector();
	/**
	 * The last selected node's user object. Deselecting does not clear it, so a later drag or
	 * release still reports it; it is null until something is selected.
	 */
	Object curDragObject;

	public TreePanel(TreeNode root) {
		this();
		setModel(new DefaultTreeModel(root));
	}

	public TreePanel() {
		super(new BorderLayout());
		tree = new JTree();
		KKComponent.setup(tree);
		add(new JScrollPane(tree), BorderLayout.CENTER);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Only added paths update the drag object; removing a selection leaves it
				// unchanged.
				if (e.isAddedPath()) {
					processEvent(new ActionEvent(e.getPath(), 0, "Select File"));
					Object[] paths = e.getPath().getPath();
					// Every selected node is cast to DefaultMutableTreeNode, so other TreeNode
					// types fail here.
					Object o = ((DefaultMutableTreeNode) paths[paths.length - 1]).getUserObject();
					curDragObject = o;
				}
			}
		});

		// The mouse listener goes on the tree, not the panel, because the tree receives the mouse
		// events.
		DND d = new DND(this, tree);
		tree.addMouseListener(d);
		tree.addMouseMotionListener(d);
	}

	/// //////////////
	// Properties
	// /////////////
	public void setModel(TreeModel t) {
		tree.setModel(t);
	}

	public JTree getTree() {
		return tree;
	}

	/// ///////////////////////
	// Methods to support AWT ActionEvent
	/// ///////////////////////

	ActionListener actionListener = null;

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	// Forwards action events to the registered action listeners.
	@Override
	public void processEvent(AWTEvent evt) {
		// Only ActionEvents reach the listeners; super is not called, so other events passed here
		// go no further.
		if (actionListener != null && (evt instanceof ActionEvent)) {
			actionListener.actionPerformed((ActionEvent) evt);
		}
	}

	/// ////////////////
	// Methods to support item addition for being a DNDSource
	/// /////////////////

	public void addDNDSourceListener(DNDSourceListener l) {
		dndSourceListener.addElement(l);
	}

	void fireDNDSourceEvent(Object o, MouseEvent e, Point source, boolean isRelease) {
		for (int i = 0; i < dndSourceListener.size(); i++) {
			DNDSourceListener listener = (DNDSourceListener) dndSourceListener.elementAt(i);
			// isRelease chooses objectReleased; otherwise objectDragged is called.
			if (isRelease) {
				listener.objectReleased(o, this, e, source);
			} else {
				listener.objectDragged(o, this, e, source);
			}
		}
	}

	// Rectangle in global screen pixel.
	@Override
	public Rectangle getBoundsOnScreen() {
		Rectangle r = getBounds();
		Point p = getLocationOnScreen();
		r.x += p.x;
		r.y += p.y;
		return r;
	}

	// Whether DND can be drag from this component. Used with DNDSource
	@Override
	public boolean isDNDEnabled() {
		return true;
	}

	// Whether a DND can be dropped on this component.
	@Override
	public boolean isDropAcceptable(DNDEvent e) {
		// Every drop is refused, yet DNDDragged still shows the overlay while a drag passes over.
		return false;
	}

	// Cursor is now pointing to *this* with a dragging objectP
	protected transient DNDDraggingImage dndDraggingImage;

	@Override
	public void DNDDragged(DNDEvent e) {
		// A new image is made for each drag event and the panel is repainted, so the overlay
		// follows the drag until DNDExited clears it.
		dndDraggingImage = new DNDDraggingImage(e, this);
		repaint();
	}

	@Override
	public void DNDDropped(DNDEvent e) {
	}

	@Override
	public void DNDExited(DNDEvent e) {
		dndDraggingImage = null;
		repaint();
	}

	// Swing component to overlay paint
	@Override
	public void paint(Graphics gc) {
		// The overlay is painted after the children so that it shows above the tree.
		super.paint(gc);
		if (dndDraggingImage != null) {
			dndDraggingImage.paint(gc);
		}
	}

	static class DND extends MouseAdapter implements MouseMotionListener {

		Component parent;
		boolean moving;
		private final TreePanel panelOwner;

		DND(TreePanel p, Component parent) {
			panelOwner = p;
			this.parent = parent;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// This fires on any release, an ordinary click included, with whatever object was last
			// selected, possibly null.
			panelOwner.fireDNDSourceEvent(panelOwner.curDragObject, e, panelOwner.tree.getLocationOnScreen(), true);
			// we can not get status of dnd from here => cursor pointing to which
			// component???
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			panelOwner.fireDNDSourceEvent(panelOwner.curDragObject, e, panelOwner.tree.getLocationOnScreen(), false);
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}
	}

	/**
	 * A single shared frame, used only by main.
	 */
	static JFrame f = new JFrame();

	static public void main(String[] arg) throws IOException {
		Cmdline cmd = new Cmdline("ftree", arg);
		// Accepts zero or one directory argument; with none, the tree starts at the current
		// directory ".".
		String[] rt = cmd.getArgs("Dir", 0, 1);
		cmd.check();

		String startDir;
		if (rt.length > 0) {
			startDir = rt[0];
		} else {
			startDir = ".";
		}
		FileTree ft = new FileTree(startDir);
		TreePanel tp = new TreePanel(ft);
		f.getContentPane().add(tp);
		f.pack();
		f.setVisible(true);
	}
}
