/*
 * Loads AGS geometry, turns solids into surfaces, and builds a list of named node and element
 * values that can drive coloring. load reads the data. For solids it produces an optimized surface
 * with element and face numbers. It may scale point coordinates by 0.001, then passes the model to
 * _setMus. _setMus moves the original value sets into nval and eval, leaves empty sets on the
 * model, computes normals and rebuilds valueList with one colorbar per value name. createGeometry
 * then calls putColorValues, which writes per-node or per-element RGB arrays for the name and
 * colorbar set by setValueName or setColoring; if either is null, no colors are written.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ANdelm;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.geom.ags.ASolid;
import com.lanlaren.pub.geom.ags.ASurf;
import com.lanlaren.pub.geom.ags.AValues;
import com.lanlaren.pub.geom.ags.ValueHolder;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

import std.awt.ColorbarData;
import std.basic.AGSUtil;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Minmax;
import std.basic.OrderedHashtable;
import std.basic.Vcolor;
import std.geo.AGSXchg;
import std.geo.Ndelm;
import std.geo.Solid;
import std.geo.Xchg;
import std.io.uds.AGSLoader;

public class AdvancedAGSFile extends BaseGeomFile implements ActionListener{

    private static final boolean debug = true;
    /**
     * Original element (eval) and node (nval) value sets taken off the model in _setMus;
     * putColorValues reads value arrays from them, while the model keeps only the arrays this
     * class puts back.
     */
    AValues eval, nval;
    
    MusControlPanel controlPanel;

    String valueName;
    com.lanlaren.pub.visualizer.ColorbarData colorbarData;
    
    GeomModelData target;
    
    boolean computeNormals = true;
    boolean reverseNormals = false;
    
    int polygonMode = 2;
    int cullMode = 0;
    boolean outlineMode, lightingMode;
    int   vdir, hdir;
    
    public AdvancedAGSFile(){
        initDefaultValueList();
        setValueList(defaultMinmaxList);
    }
    
    float[] vncolBuf, vecolBuf;

    /**
     * Marker value for the "Gray" entry; its colorbar comes from minmaxList, so only the key's
     * presence in defaultValueList matters.
     */
    static final Object grayValue = new int[0];
    
    AValues defaultValueList;
    
    {
        this.defaultValueList = new AValues();
    }
    
    void initDefaultValueList(){
        this.defaultValueList.put("Gray", grayValue);
    }
    
    
    OrderedHashtable valueList = new OrderedHashtable();

    Hashtable minmaxList = new Hashtable();

    /**
     * Only entries with a non-null colorbar (Gray, Color, Vcolor) reach minmaxList; names paired
     * with null get a colorbar computed from their data range in updateValueList.
     */
    Object[][] defaultMinmaxList = {
        {"Gray", new ColorbarData(0f, 0f) },
        {"Color", new ColorbarData(0f, 0f) },
        {"Vcolor", new ColorbarData(0f, 0f) },
        
        {"Value", null},
        {"Layer(seg)", null},
        {"Index(idx)", null},

        {"Temperature", null },
        {"Pressure", null},
        {"Velosity", null},
        
    };

    /**
     * Pairs whose colorbar is null are skipped, so those names keep computed ranges; a repeated
     * name replaces the earlier colorbar.
     */
    public void setValueList(Object[][] a) {
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] != null)
                minmaxList.put(a[i][0], a[i][1]);
        }
    }

    
    public void setTarget(GeomModelData data){
        this.target = data;
    }
    
    public Object getControlPanel() {
        return controlPanel;
    }
    
    /**
     * Reads the file as AGS data; AdvancedGeomFile overrides this to accept other formats.
     */
    protected AMus loadSingleData(String fn) throws java.io.IOException{
        return AGSLoader.loadMus(fn);
    }

    public void load(String str)throws IOException {
        AMus load = loadSingleData(str);
        if(debug)D.b("loaded: "+load);
        // A solid becomes an optimized surface whose idx and seg arrays are offset by the global
        // index base, matching the numbering of the surface branch. They are then stored as
        // "Elem-Num" and "Face-Num" and cleared, so setupNamedValues does not also list them as
        // Index(idx) and Layer(seg).
        if (load instanceof ASolid){
            Solid solid = (Solid) AGSXchg.fromAGS(load);
            Ndelm nd = Xchg.solidToOptimizedSurf(solid);
            if(AGeneralGeo.indexBase!=0){
                int i;
                for(i=0;i<nd.nelm;i++){
                    nd.ve.idx[i]+=AGeneralGeo.indexBase;
                    nd.ve.seg[i]+=AGeneralGeo.indexBase;
                }
            }
            ASurf surf = (ASurf) AGSXchg.toAGS(nd);
            surf.ve.addNamedData("Elem-Num", surf.ve.idx);
            surf.ve.addNamedData("Face-Num", surf.ve.seg);
            surf.ve.idx = null;
            surf.ve.seg = null;
            load = surf;
        }else if ( load instanceof ASurf){
            // Surfaces get element numbers counted from the index base, e.g. base 1 with three
            // elements gives {1, 2, 3}.
            ANdelm nd = (ASurf) load;
            int[] idx = new int[nd.nelm];
            int i;
            for(i=0;i<nd.nelm;i++){
                idx[i] = i+AGeneralGeo.indexBase;
            }
            nd.ve.addNamedData("Elem-Num", idx);
        } else if ( load instanceof AEdg){
            load.foreground = 0x60A0;
        }
        
        // When auto1000ResizeMode is on and getMaxSize exceeds 100, the coordinates (x, y, z
        // triples) and the measured box are both scaled by 0.001, e.g. an extent of 2500 becomes
        // 2.5.
        if(load instanceof APnd){
        	APnd pnd = (APnd)load;
        	GeomDimension dim = new GeomDimension(pnd.nd);
        	this.minmax = dim.getMinmax3D();
        	// Scale large models down by 1/1000
        	if(this.auto1000ResizeMode && dim.getMaxSize()>100f){
        		for(int i=0;i<pnd.nnd;i++){
        			pnd.nd[i*3+0] *= 0.001f;
        			pnd.nd[i*3+1] *= 0.001f;
        			pnd.nd[i*3+2] *= 0.001f;
        		}
        		minmax.xmin *= 0.001f;
        		minmax.ymin *= 0.001f;
        		minmax.zmin *= 0.001f;

        		minmax.xmax *= 0.001f;
        		minmax.ymax *= 0.001f;
        		minmax.zmax *= 0.001f;
        	}
        }
        
        // _setMus is called directly so the minmax computed above, possibly scaled, is kept;
        // setMus would measure it again.
        super.name = str;
        this._setMus(load, true);
    }
    
    /**
     * A null model only clears data; otherwise the bounding box is measured before the shared
     * setup in _setMus.
     */
    public void setMus(AMus mus, boolean updateValue) {
        if (mus == null){
            super.data = mus;
            return;
        }
        this.minmax = (new GeomDimension(mus)).getMinmax3D();
        this._setMus(mus, updateValue);
    }
    
    /**
     * Named values are registered first, so the sets moved into nval and eval carry them. The
     * model then holds empty sets plus whatever this method and putColorValues add back: normals,
     * texture coordinates and colors.
     */
    void _setMus(AMus mus, boolean updateValue) {
        this.setupNamedValues(mus.vn, mus.nnd);
        this.setupNamedValues(mus.ve, mus.nelm);
        nval = mus.vn;
        eval = mus.ve;
        mus.vn = new AValues();
        mus.ve = new AValues();
        
        // Element normals that already exist are reused. A surface without them gets one computed
        // normal per element (three floats each), also kept in eval for reuse.
        if(this.computeNormals){
            if( this.eval.nrm != null ){
                mus.ve.nrm = this.eval.nrm;
            }else if(mus instanceof ASurf){
                mus.ve.nrm = new float[ mus.nelm*3 ];
                AGSUtil.computeElemNormal(mus.ve.nrm , (ASurf) mus );
                eval.nrm = mus.ve.nrm;
            }
            // The negation is done in place, so it also changes the array held in eval.
            if(this.reverseNormals && mus.ve.nrm!=null){
                int k;
                for(k=0;k<mus.nelm ;k++){
                    mus.ve.nrm[k*3+0] =  -mus.ve.nrm[k*3+0];    
                    mus.ve.nrm[k*3+1] =  -mus.ve.nrm[k*3+1];
                    mus.ve.nrm[k*3+2] =  -mus.ve.nrm[k*3+2];
                }
            }
            
        }
        
        
        // valueList is rebuilt as Gray, then node names, then element names; a name already
        // present keeps its first colorbar.
        if( updateValue ){
            this.valueList.clear();
            this.updateValueList( defaultValueList );
            this.updateValueList(nval);
            this.updateValueList(eval);
        }

        // Texture coordinates are copied back onto the model only when both U and V exist.
        Object uv = nval.get("TextureU");
        if(uv!=null){
            Object vv = nval.get("TextureV");
            if(vv!=null){
                mus.vn.put("TextureU",uv);
                mus.vn.put("TextureV",vv);
            }
        }
        
        this.data = mus;
    }
    
    public void setComputeNormals(boolean b){
        this.computeNormals = b;    
    }
    
    /**
     * Colors for the chosen value are written just before the base class builds the geometry, so a
     * new value name shows on the next build.
     */
    public Geometry3D createGeometry() {
        if (data != null) {
            this.putColorValues(data, this.valueName, this.colorbarData);
        }
        Geometry3D mod =  super.createGeometry();
        return mod;
    }

    public Hashtable getValueList() {
        return valueList;
    }

    /**
     * An unknown or null name leaves colorbarData null, and putColorValues then does nothing.
     */
    public void setValueName(String str) {
        this.valueName = str;
        com.lanlaren.pub.visualizer.ColorbarData color = null;
        if (str != null)
            color = (com.lanlaren.pub.visualizer.ColorbarData) this.valueList.get(str);
        this.colorbarData = color;
    }
    
    public void setColoring(String valueName, com.lanlaren.pub.visualizer.ColorbarData colorbarData){
        this.valueName = valueName;
        this.colorbarData = colorbarData;
    }
    
    Hashtable cbarGroup = new Hashtable();
    
    /**
     * For each name not yet in valueList, it adds the fixed colorbar from minmaxList if there is
     * one. Otherwise it uses 0..100 when the value is null, or a colorbar computed from the data.
     * Clearing cbarGroup means grouped values share a colorbar only within one value set.
     */
    void updateValueList(AValues values) {
    	this.cbarGroup.clear();
        int size = values.size();
        for (int i = 0; i < size; i++) {
            String key = (String) values.keyAt(i);
            if (this.valueList.get(key) == null) {
                com.lanlaren.pub.visualizer.ColorbarData color = (com.lanlaren.pub.visualizer.ColorbarData) this.minmaxList.get(key);
                if (color == null) {
                    Object obj = values.get(key);
                    if (obj == null)
                        color = new ColorbarData(0.0, 100.0f);
                    else {
                        color = computeColorbarData(key, obj);
                    }
                }
                this.valueList.put(key, color);
            }
        }
    }

    /**
     * Arrays get a colorbar spanning their minimum and maximum, passed through adjustMinmax. A
     * ValueHolder supplies its own range and optional colorset. Holders naming the same group
     * reuse the first colorbar made for that group. Any other type throws
     * IllegalArgumentException.
     */
    com.lanlaren.pub.visualizer.ColorbarData computeColorbarData(String key, Object obj) {
        if (obj instanceof int[]) {
            Minmax m = new Minmax((int[]) obj);
            ColorbarData col = new ColorbarData(key, m);
            col.adjustMinmax();
            return col;
        } else if (obj instanceof float[]) {
            Minmax m = new Minmax((float[]) obj);
            ColorbarData col = new ColorbarData(key, m);
            col.adjustMinmax();
            return col;
        } else if (obj instanceof ValueHolder){
        	ValueHolder vholder = (ValueHolder)obj;
        	String groupName = vholder.getGroupName();
        	// Values of the same group share one colorbar
        	if(groupName != null){
        		Object colorbarData = this.cbarGroup.get(groupName);
        		if(colorbarData != null){
        			return (com.lanlaren.pub.visualizer.ColorbarData)colorbarData;
        		}
        	}
        	
        	Minmax m = new Minmax(vholder.getMin(),vholder.getMax());
            ColorbarData col = new ColorbarData(key, m);
            String colorset = vholder.getColorset();
            if(colorset!=null){
            	col.setColorset(colorset);
            }
            if(groupName!=null){
            	cbarGroup.put(groupName,col);
            }
            
            return col;
        }else{
            throw new IllegalArgumentException("Bad named value type " + obj);
        }
    }
    


    /**
     * Packed tpv data holds three values per item and is split into Temperature, Pressure and
     * Velosity arrays of length nelm.
     */
    static void setupNamedValues(AValues vs, int nelm) {
        if (vs.col != null )
            vs.addNamedData("Color", vs.col);
        if (vs.vcol != null )
            vs.addNamedData("Vcolor", vs.vcol);
        if (vs.v != null )
            vs.addNamedData("Value", vs.v);
        if (vs.seg != null )
            vs.addNamedData("Layer(seg)", vs.seg);
        if (vs.idx != null )
            vs.addNamedData("Index(idx)", vs.idx);
        
        if (vs.tpv != null) {
            float[] temp = toItemArray(vs.tpv, 0, nelm);
            float[] pres = toItemArray(vs.tpv, 1, nelm);
            float[] velo = toItemArray(vs.tpv, 2, nelm);

            vs.addNamedData("Temperature", temp);
            vs.addNamedData("Pressure", pres);
            vs.addNamedData("Velosity", velo);
        }
        
    }
    
    /**
     * Picks one component of an interleaved triple array, e.g. index 1 of {t0,p0,v0,t1,p1,v1}
     * gives {p0,p1}; tpv needs at least 3*nelm values.
     */
    static float[] toItemArray(float[] tpv, int index, int nelm) {
        float[] a = new float[nelm];
        int i;
        for (i = 0; i < nelm; i++)
            a[i] = tpv[i * 3 + index];
        return a;
    }

    /**
     * Node values take priority: if nval has the name, node colors are set and element colors
     * cleared. Otherwise, for element models, Gray clears all colors, and an element value sets
     * element colors and clears node colors. A name found in neither set leaves the model
     * unchanged.
     */
    void putColorValues(AAry mus, String valueName,
                            com.lanlaren.pub.visualizer.ColorbarData cbar) {
        if (valueName == null || cbar == null)
            return;

        // .vn
        Object obj = nval.getNamedData(valueName);
        if (obj != null) {
            AAry nd = mus;
            if (valueName.equals("Vcolor")) {
                nd.vn.vcol = (float[]) obj;
            } else {
                // The RGB buffer is reused across calls and reallocated only when the node count
                // changes.
                if (this.vncolBuf == null
                    || this.vncolBuf.length != nd.nnd * 3)
                    this.vncolBuf = new float[nd.nnd * 3];
                // Color holds one packed int per node, unpacked into red, green and blue; other
                // values go through the colorbar.
                if (valueName.equals("Color")) {
                    int[] src = (int[]) obj;
                    int i;
                    for (i = 0; i < nd.nnd; i++) {
                        vncolBuf[i * 3 + 0] = Vcolor.getRed(src[i]);
                        vncolBuf[i * 3 + 1] = Vcolor.getGreen(src[i]);
                        vncolBuf[i * 3 + 2] = Vcolor.getBlue(src[i]);
                    }
                } else {
                    makeColor(this.vncolBuf, obj, cbar, nd.nnd);
                }
                nd.vn.vcol = this.vncolBuf;
            }

            if (mus instanceof ANdelm) {
                ((ANdelm) mus).ve.vcol = null;
                ((ANdelm) mus).ve.removeAllNamedData();
            }

            return;
        }

        if( !(mus instanceof ANdelm) ) return;
        
        //.ve
        ANdelm nd = (ANdelm) mus;
        if(valueName.equalsIgnoreCase("Gray")){
            nd.ve.removeAllNamedData();
            nd.ve.vcol = null;
            nd.vn.vcol = null;
            return;
        }
        
        obj = eval.getNamedData(valueName);
        if (obj != null) {
            nd.ve.removeAllNamedData();
            if (valueName.equals("Vcolor")) {
                nd.ve.vcol = (float[]) obj;
                return;
            }

            // Same buffer reuse as for nodes, sized by element count.
            if (this.vecolBuf == null
                || this.vecolBuf.length != nd.nelm * 3)
                this.vecolBuf = new float[nd.nelm * 3];
            if (valueName.equals("Color")) {
                int[] src = (int[]) (obj);
                int i;
                for (i = 0; i < nd.nelm; i++) {
                    vecolBuf[i * 3 + 0] = Vcolor.getRed(src[i]);
                    vecolBuf[i * 3 + 1] = Vcolor.getGreen(src[i]);
                    vecolBuf[i * 3 + 2] = Vcolor.getBlue(src[i]);
                }
            } else {
                makeColor(this.vecolBuf, obj, cbar, nd.nelm);
                // The raw values are kept under "ValueToShow" next to the colors.
                nd.ve.addNamedData( "ValueToShow", obj );
            }

            nd.ve.vcol = this.vecolBuf;
            nd.vn.vcol = null;
            return;
        }

    }
    
    /**
     * Fills dst with size RGB triples from an int or float array; for a ValueHolder only the array
     * at position 0 is used. Other types throw RuntimeException.
     */
    static void makeColor(float[] dst, Object obj, com.lanlaren.pub.visualizer.ColorbarData cbar,
                          int size) {
        if (obj instanceof int[])
            cbar.valueToRGB(dst, (int[]) obj, size);
        else if (obj instanceof float[])
            cbar.valueToRGB(dst, (float[]) obj, size);
        else if (obj instanceof ValueHolder){
            Object val = ((ValueHolder)obj).getValueAt(0);
            if (val instanceof int[])
                cbar.valueToRGB(dst, (int[]) val, size);
            else if (val instanceof float[])
                cbar.valueToRGB(dst, (float[]) val, size);
            else
                throw new RuntimeException("Unsupported Data Type!"+val);    
        }else
            throw new RuntimeException("Unsupported Data Type!"+obj);
    }
    
    /**
     * Refreshes the target's viewers, if a target is set, when a MusControlPanel fires an event.
     */
    public void actionPerformed(ActionEvent evt){
        if(evt.getSource() instanceof MusControlPanel){
            MusControlPanel cpnl = (MusControlPanel)evt.getSource();
            cpnl.getCullMode();
            
            if(this.target!=null) this.target.updateViewers(false);
            
        }
    }
}
