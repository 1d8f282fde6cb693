/*
 * Builds a panel of Swing components from a Properties table. The components key lists names, and
 * each name's class, position, size, text and icon keys are read to construct, place and register
 * one object. Registered objects are kept in a map keyed by display name, which the typed getters
 * and listener helpers read, so properties must be loaded before listeners are wired. The offset
 * from setTranslation is added to each position as it is placed, so it affects only components
 * merged afterwards. main shows a panel loaded from a file named on the command line.
 */
package agc.gui.draw;

import agc.gui.box.TextBox;
import agc.gui.compo.GUIResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import std.basic.Msg;
import std.basic.Prop;
import std.basic.Str;

/**
 * A panel that constructed by user props
 *<pre>
 * one can also extend the panel:
import java.awt.Container;

import javax.swing.JButton;

public class Launcher extends PropertyPanel {
 // xxx.runButton and other componets
}

 * and execute:
import java.awt.Point;
import javax.swing.JFrame;

...
public static void main(String args[]) {
   try {
       JFrame frame = new JFrame();
       Properties props = Prop.load("panel.dna");
       Launcher launcher = new Launcher(props);
       frame.getContentPane().add(launcher);
       frame.setSize(256, 256);
       frame.setVisible(true);
   } catch (IOException e) {
       e.printStackTrace();
   }
}
 * </pre> components =ccc name=Component Name class=javax.swing.JLabel x=110 y=110
 * width=200 height=100
 */
public class PropertyPanel extends Container {
    /**
     * Maps each display name to its constructed object. When two entries share a display name,
     * both are added to the panel but the map keeps only the later one.
     */
    Hashtable namedList = new Hashtable();
    /**
     * Class instantiated for any name that has no .class key.
     */
    String defaultClass = "javax.swing.JLabel";
    int defaultX = 100, defaultY = 100, defaultWidth = 100, defaultHeight = 100;

    /**
     * Pixel shift added to every component's x and y at placement; zero until setTranslation is
     * called.
     */
    int offset_x, offset_y;

    public PropertyPanel() {
        // A null layout lets each component keep the bounds given by its properties.
        setLayout(null);

        init();
    }

    /** Build up the panel specified by user's property*/
    public PropertyPanel(Properties props) {
        setLayout(null);
        setProperties(props);
        init();
    }

    private void init() {
        // Clicking an empty part of the panel moves keyboard focus to the panel itself.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                PropertyPanel.this.requestFocus();
            }
        });
    }

    public void setTranslation(Point offset) {
        offset_x = offset.x;
        offset_y = offset.y;
    }

    public void setProperties(Properties props) {
        // Starts from empty by dropping all names and children, whereas mergeProperties alone adds
        // to what is already there.
        namedList.clear();
        removeAll();

        mergeProperties(props);
    }

    /**
     * Build the components according to the property.
     */
    public void mergeProperties(Properties props) {
        // A null table is ignored, but a table without a components key throws.
        if (props == null) return;
        final String components = props.getProperty("components");
        if (components == null) {
            throw new RuntimeException("Property 'components' not defined!");
        }

        final String delims = " \t,";
        // The name list is split with space, tab and comma as delimiters.
        final String[] names = Str.toArray(components, delims);

        for (int t = 0; t < names.length; t++) {
            final String dname = names[t], name = dname;
            // Every key is prefixed by the component's name, e.g. for ok the keys read are
            // ok.class, ok.name, ok.x, ok.y, ok.width, ok.height, ok.text and ok.icon.
            String clazz = Prop.get(props, name + ".class", defaultClass);
            try {
                // Construct a Component or a GUI-bean
                Object guib = (Class.forName(clazz)).newInstance();

                // assign display text & location
                final String displayName = Prop.get(props, name + ".name", dname);
                // x and y are required. This RuntimeException, like a NumberFormatException from
                // parsing, is not caught below, so it stops the loop and leaves earlier components
                // already added.
                final String px = props.getProperty(name + ".x"), py = props
                        .getProperty(name + ".y");
                if (px == null || py == null) {
                    throw new RuntimeException("Undifned properties x=" + px + " y=" + py);
                }
                final String pw = props.getProperty(name + ".width"), ph = props
                        .getProperty(name + ".height");

                // load the string and/or icon
                final String text = props.getProperty(name + ".text");
                final String iconStr = props.getProperty(name + ".icon");
                // The icon path is resolved through GUIResource relative to the created object's
                // class.
                final ImageIcon icon = iconStr != null ? GUIResource.loadImageIcon(guib
                        .getClass(), iconStr) : null;

                // set the Text and/or Icon on the gui-bean
                if (guib instanceof JLabel) {
                    if (text != null) ((JLabel) guib).setText(text);
                    if (icon != null) ((JLabel) guib).setIcon(icon);
                } else if (guib instanceof JButton) {
                    if (text != null) ((JButton) guib).setText(text);
                    if (icon != null) ((JButton) guib).setIcon(icon);
                } else if (guib instanceof JTextField) {
                    if (text != null) ((JTextField) guib).setText(text);
                } else if (guib instanceof JComboBox) {
                    // For a combo box the text holds the item list, split on comma, tab and space
                    // and added in order.
                    if (text != null) { // Fill up the JComboBox
                        String[] fields = Str.toArray(text, ",\t ");
                        for (int t2 = 0; t2 < fields.length; t2++) {
                            ((JComboBox) guib).addItem(fields[t2]);
                        }
                    }
                }

                // Set the location
                if (guib instanceof Component) {
                    // basically everything is a component, except User Data, ActionListener
                    add((Component) guib);

                    // Exact bounds are used only when both width and height are given; otherwise
                    // only the location is set and the size comes from the preferred size.
                    if (pw != null && ph != null) {
                        Rectangle rect = getRectangle(px, py, pw, ph);

                        rect.x += offset_x;
                        rect.y += offset_y;
                        ((Component) guib).setBounds(rect);
                    } else {
                        Point pnt = getPoint(px, py);

                        pnt.x += offset_x;
                        pnt.y += offset_y;
                        ((Component) guib).setLocation(pnt);

                        // without a given size, use the preferred size
                        Dimension size = ((Component) guib)
                                .getPreferredSize();
                        ((Component) guib).setSize(size);
                    }
                }

                // Objects that are not Components are still registered, so they can be fetched by
                // name but are never shown.
                Msg.sayln("Creating " + displayName + " as " + (guib.getClass()));
                this.namedList.put(displayName, guib);
            } catch (ClassNotFoundException se) {
                // Class lookup and instantiation failures are printed and skipped, so the
                // remaining names are still built.
                se.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Print all the GUI component being displayed in the panel
     * @param g the print context provided by print vector
     */
    public void printAll(Graphics g) {
        // Printing is delegated to a ComponentPrinter built over this panel.
        ComponentPrinter compoPainter = new ComponentPrinter(this);
        compoPainter.print(g);
    }

    /** 
     * Add the ActionListener to the name-specified components
     */
    public void addActionListener(String name, ActionListener listener) {
        // Only JButton, JTextField, JComboBox and TextBox entries accept a listener; an unknown
        // name or any other type throws IllegalArgumentException.
        Object guib = namedList.get(name);
        if (guib == null) {
            throw new IllegalArgumentException(name + " not found");
        } else if (guib instanceof JButton) {
            ((JButton) guib).addActionListener(listener);
        } else if (guib instanceof JTextField) {
            ((JTextField) guib).addActionListener(listener);
        } else if (guib instanceof JComboBox) {
            ((JComboBox) guib).addActionListener(listener);
        } else if (guib instanceof TextBox) {
            ((TextBox) guib).addActionListener(listener);
        } else { throw new IllegalArgumentException(name + " is not supported: type="
                + guib.getClass()); }
    }

    /** 
     * Add the ItemListener to the name-specified components
     */
    public void addItemListener(String name, ItemListener listener) {
        // An unknown name yields null, which fails the instanceof check and so throws as well.
        Object guib = namedList.get(name);
        if (guib instanceof JComboBox) {
            ((JComboBox) guib).addItemListener(listener);
        } else throw new IllegalArgumentException(name + " is not supported");
    }

    /** 
     * Does nothing.
     */
    public void addItemListeners(Hashtable actionTable) {

    }

    /**
     * Each getter casts the map entry, returning null for an unknown name and throwing
     * ClassCastException when the entry has another type.
     */
    public Component getComponent(String name) {
        return (Component) namedList.get(name);
    }

    public JLabel getJLabel(String name) {
        return ((JLabel) namedList.get(name));
    }

    public JTextField getJTextField(String name) {
        return ((JTextField) namedList.get(name));
    }

    public JComboBox getJComboBox(String name) {
        return ((JComboBox) namedList.get(name));
    }

    public TextBox getTextBox(String name) {
        return ((TextBox) namedList.get(name));
    }

    public JButton getJButton(String name) {
        return ((JButton) namedList.get(name));
    }

    //---- Property accessing methods ----
    public static Point getPoint(String str_x, String str_y) {
        // Integer.parseInt throws NumberFormatException for null or non-integer strings.
        return new Point(Integer.parseInt(str_x), Integer.parseInt(str_y));
    }

    public static Rectangle getRectangle(String str_x, String str_y, String str_width,
                                         String str_height) {
        return new Rectangle(Integer.parseInt(str_x), Integer.parseInt(str_y), Integer
                .parseInt(str_width), Integer.parseInt(str_height));
    }

    /**
     * The convenient main app.
     */
    public static void main(String args[]) throws IOException {
        JFrame frame = new JFrame();
        // The first command-line argument is the properties file; a missing argument throws
        // ArrayIndexOutOfBoundsException.
        Properties props = Prop.load(args[0]);
        PropertyPanel propPanel = new PropertyPanel(props);
        frame.getContentPane().add(propPanel);
        frame.setSize(1024, 900);
        frame.setVisible(true);
    }

}
