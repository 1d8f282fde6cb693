package com.lanlaren.apputil.generic.units;

/**
 * Switch panel whose pages are applications: only the selected one is enabled, and it gets the
 * data as a shared resource URL that its loader reads.
 */
public class AppSwitchPanel extends AbstractSwitchPanel {
}
