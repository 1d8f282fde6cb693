/*
 * Callback that FileOpModel.fireFileOpModelEvent invokes in registration order, passing one shared
 * event.
 */
package com.lanlaren.apputil;

public interface FileOpModelListener {
        public void fileOpModelUpdated(FileOpModelEvent e);
}
