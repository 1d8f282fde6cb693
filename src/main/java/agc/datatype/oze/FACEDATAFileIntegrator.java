/*
 * Converts a single FACEDATA file into a surface saved under a .mq2 name. setFile names the input,
 * and setDefaultIntegration fills the one-entry file and label lists and the output name from its
 * basename. Those lists stay null until setDefaultIntegration runs, so it must come before
 * getFileAt or integrate.
 */
package agc.datatype.oze;

import com.lanlaren.pub.appl.FileIntegrator;

import java.io.IOException;

import std.geo.Surf;
import std.io.Filename;

public class FACEDATAFileIntegrator implements FileIntegrator {
	final static String overview =
	    "File integration makes an conversion " +
	    "from FACEDATA" +
	    " to mq2 (Or Mt2)";

	String file;
	final static String[] availableTypes = {"UDS"};
	String integratedType = availableTypes[0];

	String[] labelList;

	String[] fileList;
	String defaultSuffix = ".mq2";
	String integratedFile;

	//--- Getter methods
	public String[] getAvailableTypes() {
		return availableTypes;
	}

	public String getFile() {
		return file;
	}

	public String getFileAt(int index) {
		return fileList[index];
	}

	public int getFileCount() {
		return fileList.length;
	}

	public String getIntegratedFile() {
		return integratedFile;
	}

	public String getIntegratedType() {
		return integratedType;
	}

	public String getIntegrationOverview() {
		return overview;
	}

	public String getLabelAt(int index) {
		return labelList[index];
	}

	//--- Methods
	public void integrate() throws IOException {
		// Index 0 is the only input file.
		String femFile = getFileAt(0);
		FACEDATAFile fem = new FACEDATAFile();
		fem.loadFile(femFile);
		((Surf) fem.getMus()).save(getIntegratedFile());
	}

	public int integrationRecommandLevel() {
		// A .facedata suffix in any letter case gives level 2; any other suffix gives 0.
		if (Filename.getSuffix(file).toLowerCase().equals(".facedata")) {
			return 2;
		}
		return 0;
	}

	public boolean isIntegrationAvailable() {
		return true;
	}

	public void setDefaultIntegration() {
		if (integratedType.equals(availableTypes[0])) {
			setDefaultIntegration_0();
		} else {
			setDefaultIntegration_0();
		}
	}

	void setDefaultIntegration_0() {
		labelList = new String[]{"FACEDATA file"};

		fileList = new String[1];
		String base = Filename.getBasename(file);
		String compress = Filename.getCompressSuffix(file);

		// For basename part and compression suffix .gz, this gives part.facedata.gz as input and
		// part.mq2 as output.
		fileList[0] = base + ".facedata" + compress;

		integratedFile = base + defaultSuffix;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileAt(int index, String name) {
		fileList[index] = name;
	}

	public void setIntegratedFile(String val) {
		integratedFile = val;
	}

	public void setIntegratedType(String val) {
		integratedType = val;
	}

	public void setLabelAt(int index, String name) {
		labelList[index] = name;
	}
}
