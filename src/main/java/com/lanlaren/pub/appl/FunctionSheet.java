package com.lanlaren.pub.appl;

import java.util.Properties;

/**
 * One function page of an application: it takes the shared model and settings, and a session is
 * opened when the page is shown and closed when another is chosen.
 */
public interface FunctionSheet {
    public void setModel(Properties model);

    public void loadSettingsFrom(Properties settings);

    public void openSession();

    public void closeSession();
}
