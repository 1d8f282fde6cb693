/*
 * Builds the launcher's column of buttons, one per application config class in buttonList, and
 * starts the matching application when a button is clicked. init creates each config, labels its
 * button from it, and keys the config by class name in confHash. The button's action command
 * carries that same class name, so actionPerformed can look the config up again. Button colours
 * step along a colour bar from top to bottom.
 */
package com.lanlaren.pleasure.services;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.InstanceGenerator;
import com.lanlaren.apputil.generic.InternalGenericApplication;
import com.lanlaren.apputil.generic.UIStyleManager;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.ColorbarDataFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LauncherButtonPanel extends AbstractVisualComponent implements ActionListener {
    /**
     * Order sets both the button order and the colour step. A null entry leaves an empty row as a
     * spacer, and each non-null name must create an object castable to AppConfig.
     */
    String [] buttonList = {
        "com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig",
        "com.lanlaren.pleasure.app.trendlist.TrendListConfig",
        "com.lanlaren.pleasure.app.search.SearchConfig",
        "com.lanlaren.pleasure.services.WorkShopConfig",
        "com.lanlaren.pleasure.services.DBBrawserConfig",
        "com.lanlaren.pleasure.services.IconBrawserConfig",
        "com.lanlaren.pleasure.services.SimpleTableConfig",
        "com.lanlaren.pleasure.services.SimpleGraphConfig",
        "com.lanlaren.pleasure.services.OverlayGraphConfig",
        "com.lanlaren.pleasure.services.ProfileWindowConfig",
        "com.lanlaren.pleasure.services.Viewer3DConfig",
        "com.lanlaren.pleasure.services.PPSConfig",
        "com.lanlaren.pleasure.services.ProfManagerConfig",
        "com.lanlaren.pleasure.services.MultiGraphConfig",
        "com.lanlaren.pleasure.services.DBManagerConfig",
        null,
        "com.lanlaren.apputil.generic.units.ExitPanelConfig",
    };
    /**
     * Parallel to buttonList: holds the config at each button's index and stays null at spacer
     * rows.
     */
    AppConfig [] confList;
    /**
     * Maps each config class name to its single config instance, which actionPerformed reads back
     * on each click.
     */
    Hashtable confHash = new Hashtable();
    String title = "<HTML><BODY BGCOLOR=\"black\" TEXT=\"white\">PLEASURE<BR>WORK<BR>SHOP</BODY></HTML>";
    ColorbarData colors = ColorbarDataFactory.create();
    /**
     * Maps index i to colour-bar level i/(length-1), so the first entry gets 0 and the last gets
     * 1; with 17 entries, i = 8 gives 0.5. Each RGB component is then halved, e.g. (200, 100, 50)
     * becomes (100, 50, 25), and the text is set white.
     */
    void setColor(Component comp, int i) {
        float level = (float)i/(float)(buttonList.length-1);
        Color c = colors.getColor(level);
        int r = c.getRed()/2;
        int g = c.getGreen()/2;
        int b = c.getBlue()/2;
        comp.setBackground(new Color(r,g,b));
        comp.setForeground(Color.white);
    }
    public LauncherButtonPanel() {
        super(new BorderLayout(10,10));
        UIStyleManager.apply (this);
        init();
    }
    /**
     * Keeps a 5-pixel margin on every side of the panel.
     */
    public Insets getInsets() {return new Insets(5,5,5,5);}
    public String getName() {
        return "LauncherButtonPanel";
    }
    public String getDescription() {
        return "Makd main menu buttons.";
    }
    void init() {
        JPanel p;
        JLabel l;
        p = new JPanel();
        p.setBackground(Color.black);
        l = new JLabel(title);
        p.add (l);
        add (p,"North");

        // One grid row per buttonList entry, spacers included, so every row gets the same height.
        p = new JPanel(new GridLayout(buttonList.length,1));
        p.setBackground(Color.darkGray);
        add (p);
        confList = new AppConfig [buttonList.length];
        for (int i=0;i<buttonList.length;i++){
            String buttonName = buttonList[i];
            if (buttonName == null) {
                p.add(new JLabel());
            } else {
                // Each config is created once here and reused by every later click on its button.
                AppConfig conf = (AppConfig)InstanceGenerator.create(buttonName);
                confHash.put(buttonList[i],conf);
                confList[i] = conf;
                JButton b = new JButton(conf.getApplicationName());
                b.setToolTipText(conf.getApplicationDescription());
                b.addActionListener(this);
                // The class name doubles as the action command, the key actionPerformed uses to
                // find conf in confHash.
                b.setActionCommand(buttonList[i]);
                p.add(b);
                setColor (b,i);
            }
        }

    }
    public void actionPerformed(ActionEvent ev){
        // Shows a wait cursor while the application is created and launched, then restores the
        // default one.
        AppUtilities.waitCursor(this);
        String cmd = ev.getActionCommand();
        AppConfig conf = (AppConfig)confHash.get(cmd);
        Desktop desktop = getDesktop();
        GenericApplication app;
        // Picks the application type from the hosting desktop: a GenericApplication on a
        // SystemDesktop, otherwise an InternalGenericApplication.
        if (desktop instanceof SystemDesktop) {
            app = new GenericApplication(conf);
        } else {
            app = new InternalGenericApplication (conf);
        }
        desktop.launchApplication(app);
        AppUtilities.defaultCursor(this);
    }
}
