/*
 * Adapts FileOpModel to a GenericComponent. Loading, acceptance checks and load formats go to the
 * component's loader unit, which is its root. Saving, file naming and save formats go to the first
 * enabled saver unit below the root. load and save simply call loadFile and saveFile, and clear
 * does nothing. A missing loader raises NoLoaderUnitFoundException with the application name.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.FileOpModel;

import java.awt.Component;
import java.io.IOException;

/**
 * GenericFileOpModel encapsulates functions of File operation.
 */
public class GenericFileOpModel extends FileOpModel {
    /**
     * Stays null when the no-argument constructor is used, which GenericComponent does when there
     * are no function units.
     */
    protected GenericComponent target;

    public GenericFileOpModel() {
    }

    public GenericFileOpModel(GenericComponent target) {
	this.target = target;
    }

    public void clear() {
    }

    public void load(String name) throws IOException {
	loadFile(name);
    }

    public void save(String name) throws IOException {
	saveFile(name);
    }

    public FileFormat[] getSupportedLoadFormats() {
	AbstractLoaderUnit loaderUnit = target.getLoaderUnit();
	if (loaderUnit == null) {
	    throw new NoLoaderUnitFoundException(target.getApplicationName());
	}
	return loaderUnit.getSupportedFormats();
    }

    public FileFormat[] getSupportedSaveFormats() {
	AbstractSaverUnit saverUnit = target.getSaverUnit();
	if (saverUnit == null) {
	    throw new NoSaverUnitFoundException(target.getApplicationName());
	}
	return saverUnit.getSupportedFormats();
    }

    public void setSelectedLoadFormat(FileFormat format) {
	AbstractLoaderUnit loaderUnit = target.getLoaderUnit();
	if (loaderUnit == null) {
	    throw new NoLoaderUnitFoundException(target.getApplicationName());
	}
	loaderUnit.setSelectedFormat(format);
    }

    public void setSelectedSaveFormat(FileFormat format) {
	AbstractSaverUnit saverUnit = target.getSaverUnit();
	if (saverUnit == null) {
	    throw new NoSaverUnitFoundException(target.getApplicationName());
	}
	saverUnit.setSelectedFormat(format);
    }

    public boolean isAcceptable(String name) {
	AbstractLoaderUnit loaderUnit = target.getLoaderUnit();
	if (loaderUnit == null) {
	    throw new NoLoaderUnitFoundException(target.getApplicationName());
	}
	return loaderUnit.isAcceptable(name);
    }

    public String toPreferredFileName(String name) {
	return target.getSaverUnit().toPreferredFileName(name);
    }

    public boolean isSavePossible(String name) {
	// A null name returns false without asking the saver unit.
	if (name == null) {
	    return false;
	}
	return target.getSaverUnit().isSavePossible(name);
    }

    public boolean prepareSave(String name, Component parent) {
	return target.getSaverUnit().prepareSave(name, parent);
    }

    public void loadFile(String name) throws IOException {
	AbstractLoaderUnit loaderUnit = target.getLoaderUnit();
	if (loaderUnit == null) {
	    throw new NoLoaderUnitFoundException(target.getApplicationName());
	}
	// The name is wrapped with the target component in a DataFlow. The title and file path are
	// read only after the loader has processed that input.
	loaderUnit.setInputObject(new DataFlow(target, name));
	setName(loaderUnit.getTitleName());

	String fileName = loaderUnit.getFilePath();
	setFilePath(fileName);
	D.b(new StringBuffer().append("GenericFileOpModel: filePath=")
		.append(fileName)
		.toString());
    }

    public String saveFile(String name) throws IOException {
	// The returned string is what GenericComponent.getURLRepresentation wraps.
	return target.getSaverUnit().saveFile(name);
    }
}
