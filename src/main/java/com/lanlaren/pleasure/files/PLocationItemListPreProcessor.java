/*
 * Replaces an incoming super message, other than a dispose message, with a data flow carrying a
 * PLocationItemList built from "database:*". Every other message is forwarded unchanged.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.dataset.NullItemListPreProcessor;

import java.io.IOException;

public class PLocationItemListPreProcessor extends NullItemListPreProcessor {

    final static boolean debug = false;

    public PLocationItemListPreProcessor() {
        setDescription("Converts null data to GlobalDBtemList");
    }

    /**
     * If building the list throws IOException, the error is printed and the original message is
     * forwarded instead, so the destination is activated on every call.
     */
    public void setInputObject(DataFlow d) {
        if (d.isSuperMessage()) {
            if (d.isDisposeMessage()) {
                data = d;
            } else {
                try {
                    data = new DataFlow(this, new PLocationItemList("database:*"));
                } catch (IOException ex) {
                    D.b("Reporting from PLocationItemListPreProcessor:");
                    ex.printStackTrace();
                    data = d;
                }
            }
        } else {
            data = d;
        }
        activateDestination();
    }

}
