/*
 * Holds the settings for merging a MAFIA mesh file and its E-field output files into one binary
 * file: the chosen source file, an integration type from availableTypes, labels and paths for each
 * input, and the target path. setFile must come first, because setDefaultIntegration and
 * integrationRecommandLevel work from it; setDefaultIntegration then creates the arrays that the
 * indexed getters and setters use.
 */
package agc.datatype.ikawa;

import com.lanlaren.pub.appl.FileIntegrator;

import java.io.IOException;

import std.io.Filename;

/** MAFIA のメッシュ・出力ファイルを統合するための設定を保持するクラス*/
public
class DefaultFileIntegrator implements FileIntegrator {
	static final
	String overview = "File integration makes an efficient binary file from MAFIA mesh & output files.";
	static final
	String[] availableTypes = {
		"E-Field-XYZ",
		"M-Field-XYZ",
		"EM-Field-XYZ"
	};

	//----------------------------------------------------------------------
	String file;
	/**
	 * Starts as the first available type, E-Field-XYZ.
	 */
	String integratedType = availableTypes[ 0 ];


	/**
	 * labelList and fileList stay null until setDefaultIntegration runs, so getFileCount,
	 * getFileAt, getLabelAt and their setters must not be called before it.
	 */
	String[] labelList;

	String[] fileList;
	String defaultSuffix = ".voxel";
	String integratedFile;

	public DefaultFileIntegrator() {
	}


	//----------------------------------------------------------------------
	public String[]
	getAvailableTypes() {
		return availableTypes;
	}
	public String
	getFile() {
		return file;
	}
	public String
	getFileAt( int index ) {
		return fileList[ index ];
	}
	public int
	getFileCount() {
		return fileList.length;
	}
	public String
        getIntegratedFile() {
                return integratedFile;
        }
	public String
	getIntegratedType() {
		return integratedType;
	}
	public String
	getIntegrationOverview() {
		return overview;
	}
	public String
	getLabelAt( int index ) {
		return labelList[ index ];
	}

	public void
	integrate()
		throws IOException
	{
	}
	public int
	integrationRecommandLevel() {
		// The suffix is compared in lower case, so .IMESH also gives 2; any other suffix gives 0.
		String suf = Filename.getSuffix( file ).toLowerCase();
		if( suf.equals( ".imesh" ) ) {
			return 2;
		}
		return 0;
	}
	public boolean
	isIntegrationAvailable() {
		return true;
	}
	public void
	setDefaultIntegration() {
		// Either branch calls setDefaultIntegration_0, so every type gets the same four-file
		// layout.
		if( integratedType.equals( availableTypes[ 0 ] ) ) {
			setDefaultIntegration_0();
		} else {
			setDefaultIntegration_0();
		}
	}
	void
	setDefaultIntegration_0() {
		labelList    = new String[] { "Mesh file", "E-Field X file", "E-Field Y file", "E-Field Z file" };
		fileList = new String[ 4 ];

		// With root run and compress suffix .gz this gives run.imesh.gz, run.efldx.gz,
		// run.efldy.gz, run.efldz.gz and target run.voxel; fileList slot i pairs with labelList
		// slot i.
		String fileroot = Filename.getBasename( file );
		String compsuf = Filename.getCompressSuffix( file );
		fileList[ 0 ] = fileroot + ".imesh" + compsuf;
		fileList[ 1 ] = fileroot + ".efldx" + compsuf;
		fileList[ 2 ] = fileroot + ".efldy" + compsuf;
		fileList[ 3 ] = fileroot + ".efldz" + compsuf;
		integratedFile =  fileroot + defaultSuffix;
	}
	public void
	setFile( String newValue ) {
		file = newValue;
	}
	public void
	setFileAt( int index, String newValue ) {
		fileList[ index ] = newValue;
	}
	public void
	setIntegratedFile( String newValue ) {
		integratedFile = newValue;
	}
	public void
	setIntegratedType( String newValue ) {
		integratedType = newValue;
	}
	public void
        setLabelAt( int index, String newValue ) {
                labelList[ index ] = newValue;
        }
}
