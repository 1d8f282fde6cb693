/*
 * Event that FileOpModel.fireFileOpModelEvent passes to each registered listener.
 */
package com.lanlaren.apputil;

import java.util.EventObject;

public class FileOpModelEvent extends EventObject {

        /**
         * Creates new FileOpModelEvent
         */
        public FileOpModelEvent(FileOpModel model) {
                super(model);
        }

        public FileOpModel getFileOpModel() {
                // The cast holds because the constructor only accepts a FileOpModel source.
                return (FileOpModel)getSource();
        }
}
