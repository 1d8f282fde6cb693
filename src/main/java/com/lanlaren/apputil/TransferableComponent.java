package com.lanlaren.apputil;

/**
 * A component that supports select all, cut, copy and paste; the members stand in
 * agc.gui.compo.TransferableComponent.
 */
public interface TransferableComponent extends agc.gui.compo.TransferableComponent {
}
