/*
 * Application config whose preferences name is the string "pws".
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.generic.DefaultAppConfig;

public class PleasureAppConfig extends DefaultAppConfig {
    public String getPreferencesName() {
        return "pws";
    }
}
