/*
 * Holds the contents of one card in four parallel lists, one entry each for content, foreground,
 * background and border type, plus settings and actions for the whole card. Only addContent and
 * setEnabled fire a model event; the other setters take effect when a view next reads them.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.AbstractMVCModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The data of one card of a card list: its contents (components, icons or strings, each with its
 * colours), their layout, the card size and colours, and the actions of a click, a delete and a
 * drop on the card.
 */
public class IconCardModel extends AbstractMVCModel {
    public static final int BORDER_NONE = 0;
    public static final int BORDER_ETCHED = 1;
    public static final int BORDER_LOWERED = 2;

    /**
     * Index i of each of the four lists describes the same content; addContent is the only method
     * that grows them, one entry each per call.
     */
    Vector contents = new Vector();
    Vector foregrounds = new Vector();
    Vector backgrounds = new Vector();
    Vector borderTypes = new Vector();
    /**
     * 200 by 40 pixels unless set; IconCard returns this very object as its preferred size.
     */
    Dimension cardSize = new Dimension(200, 40);
    LayoutManager layout;
    Color background;
    /**
     * Background of a selected card; null makes IconCard use light gray.
     */
    Color selectColor = new Color(0xc0, 0xc0, 0xff);
    /**
     * The card's own border is etched by default, while each content's border defaults to none.
     */
    int borderType = BORDER_ETCHED;
    boolean enabled = true;
    URLRepresentation urlRepresentation;
    ActionListener clickAction;
    ActionListener deleteAction;
    DropAccepter dropAccepter;

    public IconCardModel() {
    }

    /**
     * A card of two lines of text.
     */
    public IconCardModel(String title, String comment) {
        addContent(title);
        addContent(comment);
        // Two rows of one column, the title above the comment; both addContent calls fire before
        // any listener can be registered.
        setLayout(new GridLayout(2, 1));
    }

    public void addContent(Object content) {
        addContent(content, null, null);
    }

    public void addContent(Object content, Color fg, Color bg) {
        addContent(content, fg, bg, BORDER_NONE);
    }

    /**
     * @param borderType the border of this content, one of the BORDER_ values
     */
    public void addContent(Object content, Color fg, Color bg, int borderType) {
        // Null colours leave the content's own colours; IconCard draws BORDER_ETCHED and
        // BORDER_LOWERED and leaves other values alone.
        contents.addElement(content);
        foregrounds.addElement(fg);
        backgrounds.addElement(bg);
        borderTypes.addElement(Integer.valueOf(borderType));
        fireModelEvent();
    }

    public int getContentCount() { return contents.size(); }
    public Object getContentAt(int i) { return contents.elementAt(i); }
    public Color getForegroundAt(int i) { return (Color)foregrounds.elementAt(i); }
    public Color getBackgroundAt(int i) { return (Color)backgrounds.elementAt(i); }
    public int getBorderTypeAt(int i) { return ((Integer)borderTypes.elementAt(i)).intValue(); }

    public Dimension getCardSize() { return cardSize; }
    public void setCardSize(Dimension d) { cardSize = d; }

    /**
     * The layout of the contents; one column when none is set.
     */
    public LayoutManager getLayout() {
        // Without a set layout each call makes a new GridLayout of 0 rows and 1 column, where 0
        // rows lets the grid take any number of contents, one per row.
        return (layout != null) ? layout : new GridLayout(0, 1);
    }
    public void setLayout(LayoutManager layout) { this.layout = layout; }

    public Color getBackground() { return background; }
    public void setBackground(Color c) { background = c; }

    public Color getSelectColor() { return selectColor; }
    public void setSelectColor(Color c) { selectColor = c; }

    public int getBorderType() { return borderType; }
    public void setBorderType(int type) { borderType = type; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean f) {
        enabled = f;
        // IconCard applies this flag to every content component at rebuild, so the change fires to
        // make listening cards rebuild.
        fireModelEvent();
    }

    public URLRepresentation getURLRepresentation() { return urlRepresentation; }
    public void setURLRepresentation(URLRepresentation url) { urlRepresentation = url; }

    public ActionListener getClickAction() { return clickAction; }
    public void setClickAction(ActionListener action) { clickAction = action; }

    public ActionListener getDeleteAction() { return deleteAction; }
    public void setDeleteAction(ActionListener action) { deleteAction = action; }

    public DropAccepter getDropAccepter() { return dropAccepter; }
    public void setDropAccepter(DropAccepter accepter) { dropAccepter = accepter; }
}
