/*
 * Builds one valued surface from two sibling files: an ASCII value file and a FACEDATA mesh, then
 * saves it under a .mq2 name. setFile names the chosen file, and setDefaultIntegration derives the
 * two input names, their labels and the output name from its basename. fileList and labelList stay
 * null until setDefaultIntegration runs, so it must come before getFileAt, getFileCount or
 * integrate.
 */
package agc.datatype.oze;

import com.lanlaren.pub.appl.FileIntegrator;

import java.io.IOException;

import std.geo.Surf;
import std.io.Filename;

public class ASCValueFileIntegrator implements FileIntegrator {
	final static String overview =
	    "File integration makes an conversion " +
	    "from Ascii Value Files" +
	    " to valued mq2 (Or Mt2)";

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
		// Load ascValue file.
		String ascFile = getFileAt(0);
		ASCValueFile asc = new ASCValueFile();
		// Index 0 is the value file and index 1 the mesh, as set by setDefaultIntegration_0.
		float[] value = asc.load(ascFile);

		// Load facedata file.
		String femFile = getFileAt(1);
		FACEDATAFile fem = new FACEDATAFile();
		fem.loadFile(femFile);

		Surf mus = (Surf) fem.getMus();
		// One value per face is required; 100 values for 98 faces throws.
		if (value.length != mus.nelm) {
			throw new IOException("Number of values(" + value.length + ") does not match to faces(" + mus.nelm + ")!");
		}
		mus.ve.v = value;

		// Integrate and save it.
		mus.save(getIntegratedFile());
	}

	public int integrationRecommandLevel() {
		// An .ascval suffix in any letter case gives level 4; any other suffix gives 0.
		if (Filename.getSuffix(file).toLowerCase().equals(".ascval")) {
			return 4;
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
		// Labels and files share indexes: 0 is the value file, 1 the FACEDATA file.
		labelList = new String[]{"ASCII Value file","FACEDATA file"};

		fileList = new String[2];
		String base = Filename.getBasename(file);
		String compress = Filename.getCompressSuffix(file);

		// For basename wing and compression suffix .gz, this gives wing.ascval.gz,
		// wing.facedata.gz and wing.mq2; the output never gets the compression suffix.
		fileList[0] = base + ".ascval" + compress;
		fileList[1] = base + ".facedata" + compress;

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
