/*
 * Combines an ASCII value file with a geometry file and saves the geometry with those values
 * attached, either as a valued quad mesh or as an edge model. The caller sets the source file and
 * the type name, then calls setDefaultIntegration to build the labels, the two input names, the
 * output name and the value mode. The setters may override these before integrate is called.
 * integratedTypeID is derived from the type name and picks the overview text and the branch taken
 * by both switches.
 */
package agc.datatype.son;

import agc.datatype.oze.ASCValueFile;

import com.lanlaren.pub.appl.FileIntegrator;

import java.io.IOException;

import std.basic.D;
import std.geo.Edg;
import std.geo.Surf;
import std.io.Filename;

public
class ASCValueFileIntegrator implements FileIntegrator {
/**
 * Indexed by integratedTypeID, so its order must follow TYPE_MQ2 and TYPE_EDG.
 */
static final String[] overview = {
  /* en */ "File integration makes an conversion from Ascii Value Files to valued mq2 (Or Mt2)",
  "File integration makes an conversion from Ascii Value Files to valued edg "
			};
String	file;
int     integratedTypeID;

/* 優先度順に並べてください。 */
static final int TYPE_MQ2 = 0;
static final int TYPE_EDG = 1;

static final
String[]	availableTypes = {
	"MQ2 File(UDS)",
	"EDG File(UDS)"
};
/**
 * Starts as the MQ2 name while integratedTypeID starts at 0, so the two agree before any
 * setIntegratedType call.
 */
String	integratedType = availableTypes[0];

/* ここまで。 */

String[]	labelList;
/**
 * Input names: slot 0 is the value file and slot 1 the geometry file. Only setDefaultIntegration
 * creates this array, so the index getters, the setters and integrate need it called first.
 */
String[]	fileList;
String[]	defaultSuffix = {
									 ".mq2",
									 ".edg"
									};
String	integratedFile;
/**
 * True when one value is given per node, false when one is given per element; the MQ2 default sets
 * it to true and the EDG default to false.
 */
boolean nodeValueMode=true;

public String[]
getAvailableTypes() {
	return availableTypes;
}

public String
getFile() {
	return file;
}

public String
getFileAt(int i) {
	return fileList[i];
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
	return overview[integratedTypeID];
}

public String
getLabelAt(int i) {
	return labelList[i];
}

public void
integrate() throws IOException {
	switch (integratedTypeID) {
	case TYPE_EDG:
		{
			
			String valFile=getFileAt(0);	
			String ascFile=getFileAt(1);
			float v[];
			v=ASCValueFile.load(valFile);
			LineSegFile lsf=new LineSegFile();
			lsf.loadFile(ascFile);
			Edg e=(Edg)lsf.getMus();
			// In node mode the value count must equal the node count nnd, otherwise the element
			// count nelm; a mismatch throws before anything is saved.
			if(nodeValueMode){
				if(v.length==e.nnd)	e.vn.v=v;
				else throw new IOException("Number of values("+v.length+") does not match to nodes("+e.nnd+")!");
			}
			else
				if(v.length==e.nelm) e.ve.v=v;
				else throw new IOException("Number of values("+v.length+") does not match to faces("+e.nelm+")!");
			e.save(getIntegratedFile());
		}
		break;
	case TYPE_MQ2:
	default:
		{
			String valFile=getFileAt(0);	
			String ascFile=getFileAt(1);
			float v[];
			v=ASCValueFile.load(valFile);
			UVMatrixMesh uvm=new UVMatrixMesh();
			uvm.loadFile(ascFile);
			Surf s=(Surf)uvm.getMus();
			if(nodeValueMode){
				if(v.length==s.nnd)	s.vn.v=v;
				else throw new IOException("Number of values("+v.length+") does not match to nodes("+s.nnd+")!");
			}
			else
				if(v.length==s.nelm) s.ve.v=v;
				else throw new IOException("Number of values("+v.length+") does not match to faces("+s.nelm+")!");
			s.save(getIntegratedFile());
		}
		break;
	}
}

public int
integrationRecommandLevel() {
	// Scores 4 only when the source file's suffix is .ascval in any letter case, and 0 otherwise.
	if (Filename.getSuffix(file).toLowerCase().equals(".ascval"))
		return 4;
	else
		return 0;
}

public boolean
isIntegrationAvailable() {
	return true;
}

public void
setDefaultIntegration() {
	switch (integratedTypeID) {
	case TYPE_EDG:
		setDefaultIntegration_1();
		break;
	case TYPE_MQ2:
	default:
		setDefaultIntegration_0();
		break;
	}
}

void
setDefaultIntegration_0() {
	int i=0;
	labelList			= new String[2];
	labelList[i++]		= "ASCII Value file";
	labelList[i++]		= "Sonda UV-Mesh file";

	fileList			= new String[2];
	i					= 0;
	String s			= Filename.getBasename(file);
	String cs			= Filename.getCompressSuffix(file);
	fileList[i++]		= s + ".ascval" + cs;
	fileList[i++]		= s + ".uvm" + cs;

	// The assignment i = 0 selects .mq2; the output name carries no compression suffix, unlike
	// both input names.
	integratedFile	= s + defaultSuffix[i = 0];
	nodeValueMode=true;
}
void
setDefaultIntegration_1() {
	int i=0;
	labelList			= new String[2];
	labelList[i++]		= "ASCII Value file";
	labelList[i++]		= "Sonda Edge file";

	fileList			= new String[2];
	i					= 0;
	String s			= Filename.getBasename(file);
	String cs			= Filename.getCompressSuffix(file);
	fileList[i++]		= s + ".ascval" + cs;
	fileList[i++]		= s + ".edge" + cs;

	integratedFile	= s + defaultSuffix[i = 1];
	nodeValueMode=false;
}

public void
setFile(String file) {
	this.file=file;
}

public void
setFileAt(int i,String s) {
	fileList[i]=s;
}

public void
setIntegratedFile(String file) {
	integratedFile = file;
}

public void
setIntegratedType(String type) {
	D.b("son.ASCValueFileIntegrator.setIntegratedType="+type);
	integratedType=type;
	// Any name other than the EDG entry falls back to ID 0, the MQ2 type.
	if(integratedType.equals(availableTypes[1])) integratedTypeID=1;
	else integratedTypeID=0;
	D.b("selected type = "+integratedTypeID);
}

public void
setLabelAt(int i, String s) {
	labelList[i] = s;
}
}
