package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A panel that takes drops for its drop accepter, also over the component it holds; the drop
 * handling stands in DNDEnabledVisualComponent.
 */
public class DropAccepterPanel extends DNDEnabledVisualComponent {
    public DropAccepterPanel() {
        super(new BorderLayout());
    }

    public DropAccepterPanel(Component component) {
        this();
        add(component, BorderLayout.CENTER);
        addDropComponent(component);
    }
}
