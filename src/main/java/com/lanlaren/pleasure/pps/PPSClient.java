/*
 * Abstract client type whose only required operation opens a new SearchSession.
 */
package com.lanlaren.pleasure.pps;

import com.lanlaren.dataview.dataset.SearchSession;

public abstract class PPSClient {
    public abstract SearchSession openSearchSession();
}
