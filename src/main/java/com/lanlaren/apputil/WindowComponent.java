package com.lanlaren.apputil;

/**
 * A component shown in a window that can open a new window and close its own; the members
 * stand in agc.gui.compo.WindowComponent.
 */
public interface WindowComponent extends agc.gui.compo.WindowComponent {
}
