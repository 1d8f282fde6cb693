/*
 * Declares the window operations a frame-like container must offer, so callers can size, place,
 * iconify, maximize and fill it, reach its status bar, and attach either an AWT or a Swing menu
 * bar without knowing the concrete window type.
 */
package com.lanlaren.apputil;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JMenuBar;

public interface Framing {
        /**
         * Members without the public modifier are still public and abstract, as are all interface
         * methods.
         */
        void initProperties();
        public void setTitle(String s);
        public String getTitle();
        public void setFrameIcon(Icon icon);

        public void setVisible(boolean b);
        public Dimension getPreferredSize();
        public Dimension getSize();
        public void setSize(Dimension d);
        public void setSize(int width, int height);
        public Point getLocation();
        public void setLocation(Point p);
        public Rectangle getBounds();
        public void setBounds(Rectangle r);
        public void setBounds(int x, int y, int width, int height);

        public void revalidate();
        public void validate();
        public void invalidate();

        boolean isIcon();
        /**
         * Implementations throw PropertyVetoException when the change of iconified state is
         * refused.
         */
        void setIcon(boolean b) throws PropertyVetoException;
        void toFront();
        void toBack();
        boolean isMaximum();
        void setMaximum(boolean b) throws PropertyVetoException;

        /**
         * Two menu bar pairs let an implementation hold either an AWT MenuBar or a Swing JMenuBar.
         */
        MenuBar getAWTMenuBar();
        void setAWTMenuBar(MenuBar menubar);
        JMenuBar getJMenuBar();
        void setJMenuBar(JMenuBar menubar);

        public Container getContentPane();
        public void pack();
        public void dispose();
        public void setCursor(Cursor cursor);

        public StatusBar getStatusBar();
        public UIActionMode getUIActionMode();
        public void resetUIActionMode();

}
