/*
 * Holds a PVS model as a Properties map of locale, monthly sun values, layers, geometry and PV
 * database, and reads and writes it in a binary format. A file begins with a magic int and an item
 * count, followed by pairs of a UTF key and a byte array. Geometry uses its own serialized form,
 * and every other value is Java-serialized into its array. The no-argument constructor and clear
 * both fill the defaults through putDefault, and getModelGeometry creates geometry on demand so
 * callers can change it in place before save.
 */
package agc.pvs.main;

import agc.app.database.DefaultDatabase;
import agc.datatype.dxf.DXFFile;
import agc.gui.compo.KKComponent;
import agc.gui.compo.PropertiesModelData;

import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.geom.Geometry3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

import std.basic.Msg;
import std.basic.Preferences;
import std.geo.DefaultGeometry3D;
import std.io.Fopen;

public class PVSModelData extends PropertiesModelData {

    static String[] defaultSuffix = { ".pvs" };

    /**
     * creates a model data that has default data.
     */

    public PVSModelData() {
	super();
	putDefault(getProperties());
    }

    /**
     * read from a file.
     */
						   
    public PVSModelData(String fname) throws IOException, ClassNotFoundException {
	super(fname);
    }

    static final int MAGIC_NUMBER = 0x50565331; //----- "PVS1" 


    /**
     * Load model data from a file.
     */
	
    public void load(String fname) throws IOException, ClassNotFoundException {
	name = fname;
	// Like PropertiesModelData.load, the file replaces the data; the constructor from a file
	// reaches here before any data exists.
	data = new Properties();
	Msg.sayln("loading " + fname);
	ObjectInputStream in = new ObjectInputStream(new Fopen(fname, "r").in());

	// A wrong first int stops the load with an IOException before any item is read, which leaves
	// data empty.
	int magic = in.readInt();
	if (magic != MAGIC_NUMBER) throw new IOException("Bad magic!");
	
	int nitem = in.readInt();
	for (int i = 0; i < nitem; ++ i){
	    String key = in.readUTF();
	    Msg.sayln("Reading " + key);
	    // Each item is read as one byte array first, so a damaged item does not shift the outer
	    // stream.
	    byte[] b = (byte[])in.readObject();
	    try {
		if (key.equals("model.geometry")){
		    Geometry3D geo = new DefaultGeometry3D();
		    geo.fromSerializedData(b);
		    data.put(key, geo);
		} else {
		    ByteArrayInputStream 
		    bin = new ByteArrayInputStream(b);
		    Object obj = (new ObjectInputStream(bin)).readObject();
		    data.put(key, obj);
		}
	    }catch (Exception ex){
		ex.printStackTrace(Msg.out);
	    }
	}
	
	in.close();
    }

    /**
     * Save model data to a file.
     */

    public void save(String fname) throws IOException {
	Msg.sayln("saving " + fname);
	ObjectOutputStream out = new ObjectOutputStream
	    ( new Fopen(fname, "w").out());

	out.writeInt(MAGIC_NUMBER); //----- magic
	// The count must equal the number of writeItem calls below, since load reads exactly this many
	// key and array pairs.
	out.writeInt(6);	    //----- number of data

	writeItem(out, "model.locale");
	writeItem(out, "model.sunvalue");
	writeItem(out, "model.layer");
	writeItem(out, "model.geometry");
	writeItem(out, "pv.database");
	// putDefault never sets "scene", so unless it is put elsewhere it is null here and is written
	// as an empty array.
	writeItem(out, "scene");
	
	out.close();
    }


    /**
     * This empty array is written for null values, so each counted key still has an array for load
     * to read.
     */
    private static byte[] zeroByte = new byte[0];

    protected void writeItem(ObjectOutputStream out, String key) 
	throws IOException {

	Object v = data.get(key);
	Msg.sayln("  writing " + key + "=" + v);

	// In every branch the key comes before the array, matching the readUTF then readObject order
	// in load.
	if (v == null){
	    out.writeUTF(key);
	    out.writeObject(zeroByte);
	}

	else if (v instanceof Geometry3D){
	    byte[] b = ((Geometry3D)v).toSerializedData();
	    out.writeUTF(key);
	    out.writeObject(b);
	}
	    
	else if (v instanceof Serializable){
	    ByteArrayOutputStream byOut 
		= new ByteArrayOutputStream();
	    ObjectOutputStream out2 
		= new ObjectOutputStream(byOut);
	    out2.writeObject(v);
	    out2.close();
	    byte[] b = byOut.toByteArray();
	    out.writeUTF(key);
	    out.writeObject(b);
	}
	
	else {
	    // The exception is thrown before the key is written, so the stream holds only the items
	    // written before this one.
	    throw new RuntimeException
		("Error: " + key + " is not serializable!");
	}
    }

    /**
     * open-dlg filename filter that enumerates object files
     */

    public static String[] getDefaultSuffix(){
	return defaultSuffix;
    }

    public void clear(){
	super.clear();
	// Defaults are refilled after the superclass clear, so a cleared model has the same five
	// entries as a new one.
	putDefault(data);
    }


    /**
     * should call this function instead of directly accessing
     * "model.geometry" to retrieve the geometry.
     */
    
    public Geometry3D getModelGeometry(){
	Properties prop = getProperties();
	Geometry3D geo 
	  = (Geometry3D)prop.get("model.geometry");

	// Missing geometry, for example after a load that skipped that item, is created and stored, so
	// later calls return the same object.
	if (geo == null){
	    geo = getNewModelGeometry();
	    prop.put("model.geometry", geo);
	}
	return geo;
    }

    private void putDefault(Properties data){
	data.put("model.locale",    getNewModelLocale());
	data.put("model.sunvalue",  getNewModelSunvalue());
	data.put("model.layer",	    getNewModelLayer());
	data.put("model.geometry",  getNewModelGeometry());
	data.put("pv.database",     getNewPvDatabase());
    }
    
    RelationalDatabase getNewModelLocale(){
	String[] columnNames = {
	    "City",
	    "Latitude",
	    "Longitude", 
	};

	String[][] data = {
	    {"Tokyo",    "35.683",	"139.767"},
	};

	// One row of strings: city name, latitude and longitude.
	return new DefaultDatabase(data,columnNames);
    }

    RelationalDatabase getNewModelSunvalue(){
	String[] monthNames = {
	    "Jan",
	    "Feb",
	    "Mar",
	    "Apr",
	    "May",
	    "Jun",
	    "Jul",
	    "Aug",
	    "Sep",
	    "Oct",
	    "Nov",
	    "Dec"
	};

	// One row of twelve values, one for each month column.
	float[][] data = {
	    {0.7f, 0.59f, 0.55f, 0.56f, 0.58f, 0.47f, 0.51f, 0.59f,
	     0.49f, 0.58f, 0.63f, 0.70f},
	};
	
	return new DefaultDatabase(data,monthNames);
    }
    
    RelationalDatabase getNewModelLayer(){
	return new DefaultDatabase();
    }
    
    Geometry3D getNewModelGeometry(){
        return new DefaultGeometry3D();
    }

    RelationalDatabase getNewPvDatabase(){

	String[] settingColumns = {
	    "Setting", 
	};
	
	// Row i of settingValues names row i of effValues; both have seven rows.
	String[][] settingValues = {
	    {"default"}, 
	    {"setup1"}, 
	    {"setup2"}, 
	    {"setup3"}, 
	    {"setup4"}, 
	    {"setup5"}, 
	    {"setup6"}, 
	};

	String[] effColumns = {
	    toI18N("Direct Efficiency"), 
	    toI18N("Sky Efficiency"), 
	    toI18N("Cell Density"), 
	    toI18N("Transparency"), 
	    toI18N("Sky View Factor"), 
	};

	float[][] effValues = {
	    {0.128f, 0.128f, 0.783f, 0.870f, 0.400f},
	    {0.108f, 0.108f, 0.720f, 0.870f, 0.400f},
	    {0.108f, 0.108f, 0.720f, 0.870f, 0.400f},
	    {0.108f, 0.108f, 0.720f, 0.870f, 0.400f},
	    {0.126f, 0.126f, 0.560f, 0.870f, 0.750f},
	    {0.126f, 0.126f, 0.520f, 0.870f, 0.750f},
	    {0.126f, 0.126f, 0.690f, 0.870f, 0.750f},
	};
	
	DefaultDatabase table1 = new DefaultDatabase(settingValues, settingColumns);
	DefaultDatabase table2 = new DefaultDatabase(effValues, effColumns);

	// The two tables are passed as a grid of one row and two cells. setPVProps expects the setting
	// name in column 0 and the five factors in columns 1 to 5 of the PV database it receives.
	RelationalDatabase[][] data = new RelationalDatabase[][]{{table1, table2}};
	return new DefaultDatabase(data);
    }

	
    String toI18N(String s){
	return KKComponent.get(s);
    } 

    /**
     * touches every column name, column class and value of the table.
     */

    void check(Table table){
	for (int i = 0; i < table.getColumnCount(); ++ i){
	    table.getColumnName(i);
	}
	for (int i = 0; i < table.getColumnCount(); ++ i){
	    table.getColumnClass(i);
	}
	for (int i = 0; i < table.getRowCount(); ++ i){
	    for (int j = 0; j < table.getColumnCount(); ++ j){
		table.getValueAt(i, j);
	    }
	}
    }

    
    public static void main(String[] args) throws IOException, ClassNotFoundException {
	// Needs a DXF path in args[0]. An optional .pvs path in args[1] is loaded first. The DXF is
	// then extracted into the geometry, which is built with preferences from Customizer and saved
	// to test.pvs in the working directory.
	DXFExtractor extract = new DXFExtractor();
	PVSModelData mdata = new PVSModelData();
	if (args.length >= 2) mdata.load(args[1]);

	Geometry3D geo = mdata.getModelGeometry();
	extract.extract(geo, new DXFFile(args[0]));

	GeometryMaker maker = new GeometryMaker();
	Preferences pref = new Preferences();
	Customizer.apply(pref, false);
	maker.setPreferences(pref);
	maker.makeGeometry(geo);

	mdata.save("test.pvs");
    }
}
