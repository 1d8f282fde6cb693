package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;

/**
 * A panel that starts drags from its drag provider and takes drops for its drop accepter, also
 * over the component it holds; the work stands in DNDEnabledVisualComponent.
 */
public class DragDropPanel extends DNDEnabledVisualComponent {
    public DragDropPanel() {
        super(new BorderLayout());
    }

    public DragDropPanel(Component component) {
        this();
        add(component, BorderLayout.CENTER);
        addDropComponent(component);
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
            component, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }
}
