package agc.geoms.meshgen;

import agc.datatype.dxf.DXFFile;
import agc.datatype.dxf.GeoFactory;
import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.geo.ConverterApp;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Surf;

/**
 * <p>Command line interface (CIF) of MeshGenerator.</p>
 * <p>Application for generating elements for a planar shape model (POL, DXF) 
 * and save as a triangular (MT2) or quadrangular (MQ2) surface model.</p>
 */
public class MeshGeneratorApp extends ConverterApp {
	static final int
		MT2 = 0,
		MQ2 = 1;

    int generateType = MT2;
	int totalNelm = 2000;  // maximum number of elements
	boolean numlay = false;  // whether parse layer as integer to set ve.seg
	float meshSize = 0;  // specified mesh size
	boolean autoMeshSize = false;
	boolean meshGenMode = false;  // capable to generate mesh
	float scaleFactor = 1.0f;  // a pre-scaling function
	boolean verbose = true; // display verbose information
	boolean freeNodeFlag = true; // prohibits free edge node if false
	int errorCheckLevel = 0; // error check of MeshGenerator
	int layerAdd = 0; // number to add to the layer num
	boolean setVnCol = false; // sonda specific spec: ve.seg => vn.col

	/**
	 * Generates triangular/quadrangular mesh from 
	 * unstructured shape model
	 * @param fileName name of the file to be loaded.
	 * @param outName name of the output file.
	 */
	public void convert(String fileName, String outName) throws IOException {
		Mus mus;
		if (fileName.endsWith(".dxf") || fileName.endsWith(".DXF")) {
			GeoFactory gf = new DXFFile(fileName).getGeoFactory();
			gf.setNumericalLayerMode(numlay);
			Msg.infoln("Generating MUS..");
			mus = gf.generateMus();			
		} else {
			mus = Geofile.loadSurf(fileName);
		}
		
		Mus m3 = null;
		
		// Prescaling
		if (scaleFactor < 0.9999999 || scaleFactor > 1.000001) {
			for (int i = 0; i < mus.nnd; i++) {
				mus.nd[i].scale(scaleFactor);
			}
		}
		
		if (meshGenMode) {
			if (mus instanceof Surf) { // generate mesh
				switch (generateType) {
				case MT2 : {
					Surf pol = (Surf)mus;
					MinmaxBox mmb = mus.getDimension();
					// Integer division; a surface with more polygons than totalNelm gives 0 here,
					// which is then raised to the floor of 5.
					int minElemsPerPol = totalNelm / mus.nelm;
					if (minElemsPerPol < 5) minElemsPerPol = 5;
					AdvancedTriGenerator tgen =
						new AdvancedTriGenerator(freeNodeFlag);
					tgen.setErrorCheckLevel(errorCheckLevel);
					tgen.setVerbose(verbose);
					// 	- Automatic mesh size assignment
					if (autoMeshSize) {
						D.b("Applying auto mesh-size mode.");
						// Auto size spreads totalNelm elements over the model's largest extent,
						// e.g. size 100 and 2000 elements gives about 2.24 per edge.
						tgen.setMeshSize((float)(mmb.getMaxSize() / Math.sqrt(totalNelm)));
						// Allows each polygon up to three times its minimum share before the
						// generator coarsens the mesh.
						tgen.setMaxElemsPerPolygon(minElemsPerPol * 3);
						tgen.setMinElemsPerPolygon(minElemsPerPol);
					} else {
						D.b("Fixed mesh-size mode: size="+meshSize);
						tgen.setMeshSize(meshSize);
					}
					Msg.infoln("Generating triangular mesh for "+pol.nelm+" pols.");
					tgen.generate(pol);
					m3 = (Surf)tgen.getMus();
					break;
				}
				case MQ2 : {
					Surf pol = (Surf)mus;
					MinmaxBox mmb = mus.getDimension();
					int minElemsPerPol = totalNelm / mus.nelm;
					if (minElemsPerPol < 5) minElemsPerPol = 5;
					MeshGenerator mgen = new RectQuadGenerator();
					// 	- Automatic mesh size assignment
					if (autoMeshSize) {
						D.b("Applying auto mesh-size mode.");
						// Unlike the triangular path, no min/max elements per polygon are set
						// here, so the generator's defaults apply.
						mgen.setMeshSize((float)(mmb.getMaxSize() / Math.sqrt(totalNelm)));
					} else {
						D.b("Fixed mesh-size mode: size="+meshSize);
						mgen.setMeshSize(meshSize);
					}
					Msg.infoln("Generating quadrangular mesh for "+pol.nelm+" pols.");
					mgen.generate(pol);
					m3 = (Surf)mgen.getMus();
					break;
				}
				default : D.bug();
				}
			} else {
				Msg.errln(fileName +": has polygons other than surf!");
				System.exit(2);
			}
		} else { // directly save mt2 file
			// Without mesh generation the input must already be an Mt2, since it is saved as is.
			if (mus instanceof Mt2) {
				m3 = mus;
			} else {
				Msg.errln(fileName +": cannot directly save!");
				System.exit(2);
			}
		}
        
        // Adjusting
        Mus m = m3;
        
        // 1. Layer operation
        if (layerAdd != 0 && m.ve.seg != null) {
        	for (int i = 0; i < m.nelm; i++) {
        		m.ve.seg[i] += layerAdd;
        	}
        }
        if (setVnCol) {
        	m.vn.col = new int[m.nnd];
	        for (int i = 0; i < m.nelm; i++) {
	        	// Low 24 bits are all set and the segment number goes into the top byte, e.g. seg
	        	// 3 gives 0x03ffffff.
	        	int col = (0xffffff) | (m.ve.seg[i]<<24);
	        	for (int j = 0; j < m.elm[i].length; j++) {
	        		// A node shared by several elements keeps the colour of the last element
	        		// visited.
	        		m.vn.col[m.elm[i][j]] = col;        		
	        	}
	        }
        }
        
        // now save m3    	
        m3.save(outName);
	}
    
    /**
     * Application main() method.
     */
    public static void main(String argv[]) throws IOException {
        // The option is read here only to choose the output extension; procOptions reads it again
        // for the generation type.
        int ename = 
            new Cmdline(argv).gb("-mq2", "Generate mq2 instead of mt2") ? MQ2 : MT2;
    	new MeshGeneratorApp().appMain(
            "MeshGeneratorApp", argv, null, 
            ename==MQ2 ? ".mq2" : ".mt2", "Surf");
    }
    
    public void procOptions(Cmdline cmdLn) {
    	generateType = cmdLn.gb("-mq2", "Generate mq2 instead of mt2") ? MQ2 : MT2;
    	totalNelm = cmdLn.gi("-maxmesh", totalNelm, "Num elem limit for mesh generation");
    	numlay = cmdLn.gb("-numlay", "Parses layer as integer to set ve.seg");
    	meshSize = cmdLn.gf("-sz", meshSize, "Specifiesy mesh size");
    	scaleFactor = cmdLn.gf("-scale", scaleFactor, "Sets scaling factor");
    	freeNodeFlag = !cmdLn.gb("-constrain", "Prohibits free edge node");
    	errorCheckLevel = cmdLn.gi("-errlevel", errorCheckLevel, "Sets error check level");
    	layerAdd = cmdLn.gi("-layerplus", layerAdd, "Number to add to layer num");
    	setVnCol = cmdLn.gb("-setVnCol", "Sonda spec: vn.col[i] = ve.seg[i]<<24");
    	// meshSize and the two modes are coupled: a positive -sz turns on generation with a fixed
    	// size, otherwise size is automatic and generation is off.
    	autoMeshSize = (meshSize <= 0);
    	meshGenMode = (meshSize > 0);    	
    } 
}
