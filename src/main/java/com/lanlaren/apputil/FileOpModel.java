package com.lanlaren.apputil;

import com.lanlaren.pub.appl.FileIntegrator;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

public abstract class FileOpModel {
        /**
         * Placeholder name until setName or a subclass assigns a real one.
         */
        protected String name = " <Undefined> ";
        protected String filePath;
        protected Vector modelDataListeners = new Vector();

        public FileOpModel() {
        }
        /**
         * Calls the abstract load during construction, before any subclass field initialisers have
         * run.
         */
        public FileOpModel(String filepath) throws IOException {
                load(filepath);
        }
        public abstract void load(String filepath) throws IOException;

        public abstract void save(String filepath) throws IOException;
        public abstract void clear();

        /** Implement this method if the Clone operation is needed. */
        public FileOpModel createCopy() {
                FileOpModel model = null;
                try {
                        // Shallow copy via Object.clone. A subclass must implement Cloneable, or
                        // this returns null.
                        model = (FileOpModel)clone();
                } catch(CloneNotSupportedException cnse) {
                        cnse.printStackTrace();
                        return null;
                }
                // The copy gets its own empty listener list, so listeners of the original are not
                // notified by the copy.
                model.modelDataListeners = new Vector();
                return model;
        }

        public String getName() {
                return name;
        }
        public void setName(String name) {
                this.name = name;
        }
        public String getFilePath() {
                return filePath;
        }
        public void setFilePath(String filePath) {
                this.filePath = filePath;
        }


        public String toPreferredFileName(String name) {
                return name;
        }

        /** Called before calling the save method.
         * Typically, if save needs the filepath, the method
         * shall return true if the filepath is not null. */
        public boolean isSavePossible(String filepath) {
                if(filepath == null) return false;
                return true;
        }

        public boolean prepareSave(String filepath, Component targetComponent) {
                return true;
        }

        /** A checksum method which can be used for comparing the
         * model generates a new file or not.
         * When you use the method to compare the file content
         * to the model data, you must consider the loss in exporting
         * may cause fake results. */
        public long getChecksum() {
                // Constant by default, so a subclass that does not override this is never reported
                // as modified.
                return 0;
        }

        public FileIntegrator getFileIntegrator(String path) {
                return null;
        }

        public void addFileOpModelListener(FileOpModelListener l) {
                modelDataListeners.addElement(l);
        }
        public void removeFileOpModelListener(FileOpModelListener l) {
                modelDataListeners.removeElement(l);
        }

        // Fire an event to the listener(s)
        protected void fireFileOpModelEvent() {
                int size;
                // Returns early so that no event object is created when nobody is listening.
                if((size = modelDataListeners.size()) == 0  ) return;

                // Create event
                FileOpModelEvent e = new FileOpModelEvent(this);

                // Update Notice
                for(int i = 0; i < size; i++) {
                        ((FileOpModelListener)modelDataListeners.elementAt(i)).fileOpModelUpdated(e);
                }
        }


        /**
         * Null means no format filters; the file chooser then keeps its own defaults.
         */
        public FileFormat[] getSupportedLoadFormats() {
                return null;
        }
        public FileFormat[] getSupportedSaveFormats() {
                return null;
        }

        public void setSelectedLoadFormat(FileFormat format) {
        }
        public void setSelectedSaveFormat(FileFormat format) {
        }

}
