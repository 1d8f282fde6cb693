package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.InstanceGenerator;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * A simple panel with only the buttons to launch panels.
 */
public class LauncherButtonPanel extends AbstractVisualComponent
    implements ActionListener
{
    /**
     * Pairs of button label and AppConfig class name. The grid in the constructor has 6 rows, one
     * for each of the six pairs, so adding a pair means changing the row count too.
     */
    String[] buttonList = {
            "TextEditor", "com.lanlaren.apputil.generic.units.TextEditorPanelConfig", 
            "TextEditor", "com.lanlaren.apputil.generic.units.TextEditorPanelConfig", 
            "TextEditor", "com.lanlaren.apputil.generic.units.TextEditorPanelConfig", 
            "TextEditor", "com.lanlaren.apputil.generic.units.TextEditorPanelConfig", 
            "TextEditor", "com.lanlaren.apputil.generic.units.TextEditorPanelConfig", 
            "Exit",       "com.lanlaren.apputil.generic.units.ExitPanelConfig", 
        };
    
    public LauncherButtonPanel()
    {
        // Six rows in one column, which matches the six label/class pairs in buttonList.
        super(new GridLayout(6,1));
        init();
    }

    public String getName()
    {
        return "LauncherButtonPanel";
    }
    
    public String getDescription()
    {
        return "Loads plain ascii text file.";
    }

    void init()
    {
        // Steps by 2 through the label/class pairs; an odd-length list would go out of bounds at
        // i+1.
        for (int i = 0; i < buttonList.length; i += 2)
            {
                AbstractButton b = new JButton(buttonList[i]);
                b.addActionListener(this);
                // The action command carries the config class name, so a single listener can serve
                // every button.
                b.setActionCommand(buttonList[i+1]);
                add(b);
            }
    }
    
    /**
     * This for the ActionListener interface. This is called
     * when any of the buttons are pressed.The action command
     * holds the appconfig class name.
     *
     * @param evt an event object for the button pressed
     */
    public void actionPerformed(ActionEvent evt)
    {
        // The config is built by name on every click, so each press opens a fresh application
        // instance with its own config.
        AppConfig config = (AppConfig) InstanceGenerator.create( evt.getActionCommand() );
        
        ApplicationLauncher.launch(new GenericApplication(config));
    }
}
