/*
 * Turns the layers of an imported model into the geometry sets used for PV power and reflection
 * work, and installs them into a Geometry3D. makeGeometry drops every object not named with the
 * "pvs.original" prefix. recomputeModels then sorts the remaining surfaces by name prefix into PV,
 * main, extra and ground layers, meshes each PV layer under an element budget, and triangulates
 * the shadow-casting layers into one Mt2. The results are kept in instance fields that the
 * getters, getSamplePnd, getEarthModel and getSkyModel read afterwards, so recomputeModels must
 * run before them. Option flags come from the Preferences given to setPreferences, which must be
 * called before makeGeometry.
 */
package agc.pvs.main;

import agc.app.database.DefaultDatabase;
import agc.app.database.StringMemoryBuffer;
import agc.geoms.meshgen.AdvancedTriGenerator;
import agc.geoms.meshgen.RectQuadGenerator;
import agc.gui.compo.KKComponent;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Preferences;
import std.geo.DefaultModelObject;
import std.geo.GeneralGeo;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Pol;
import std.geo.Surf;


public class GeometryMaker {
    /**
     * Static, so shared by every instance; recomputeModels lowercases them in place and
     * loadSettingsFrom overwrites them from preferences.
     */
    public static String pvPrefix1 = Customizer.pvPrefix1;
    public static String pvPrefix2 = Customizer.pvPrefix2;
    public static String extraPrefix = Customizer.extraPrefix;
    public static String groundPrefix1 = Customizer.groundPrefix1;
    public static String groundPrefix2 = Customizer.groundPrefix2;


    /**
     * Layer names per category, filled by recomputeModels; index i of each list matches index i of
     * the Surf array of the same category, and pvLayerList also indexes pvMesh.
     */
    String[] pvLayerList;
    String[] mainLayerList;
    String[] extraLayerList;
    String[] groundLayerList;

    Surf[] pvModel;
    Surf[] mainModel;
    Surf[] groundModel;
    Surf[] extraModel;
    /**
     * One generated mesh per PV layer, rebuilt only when at least one PV layer exists.
     */
    Surf[] pvMesh;
    /**
     * Single triangulation of the main and extra layers, plus the PV layers when
     * consider_pv_shadow is on; published as "solar.shadowingtri".
     */
    Mt2 constMt2;
    /**
     * getEarthModel and getSkyModel dereference this, so they fail before recomputeModels has set
     * it.
     */
    GeomDimension modelDimension;
    GeomDimension mainModelDimension;
    GeomDimension groundModelDimension;

    Preferences pref;


    Color groundColor = Customizer.groundColor;
    Color mainbldColor = Customizer.mainbldColor;
    Color extbldColor = Customizer.extbldColor;
    Color groundColor1 = Customizer.groundColor1;
    Color groundColor2 = Customizer.groundColor2;
    Color pvColor = Customizer.pvColor;


    /**
     * When true the earth plane sits at the model's lowest z, otherwise at groundHeight.
     */
    boolean groundHeightAuto = Customizer.groundHeightAuto;
    float groundHeight = Customizer.groundHeight;
    boolean showGroundShadow = true;

    boolean triangulatePols = Customizer.triangulatePols;

    /**
     * Rebuilds every derived object in g3d from its "pvs.original" objects; which extra objects
     * are added depends on the pv_power, reflect, show_pv_mesh, show_pv_shadow and
     * showGroundShadow settings.
     */
    public void makeGeometry(Geometry3D g3d) {

        // keep only the original geometry, drop everything derived earlier
        Vector sameGeoms = new Vector();
        // Names are collected first and removed after the scan, since removing while indexing g3d
        // would shift later entries and skip some.
        Vector removeGeoms = new Vector();
        String name;
        for (int i = 0; i < g3d.size(); i++) {
            name = g3d.objectNameAt(i);
            if (name.startsWith("pvs.original")) {
                sameGeoms.addElement(g3d.getModelObject(name));
            } else {
                removeGeoms.addElement(name);
            }
        }

        for (int i = 0; i < removeGeoms.size(); i++) {
            g3d.removeModelObject((String) removeGeoms.elementAt(i));
        }
        // Only the kept originals feed recomputeModels, so objects derived by an earlier call
        // never become input.
        ModelObject[] mo = new ModelObject[sameGeoms.size()];
        sameGeoms.copyInto(mo);
        recomputeModels(mo);

        // Visible per-layer objects; with show_pv_mesh the PV layers are shown as their generated
        // meshes instead of their source surfaces.
        ModelObject[] h0 = null;
        if( show_pv_mesh() ) {
            h0 = createModelObjects(getGroundModel(), getExtraModel(), getMainModel(),
		    getPvMesh());
       }
        else {
            h0 = createModelObjects(getGroundModel(), getExtraModel(), getMainModel(),
		    getPvModel());
        }
	ModelObject h0a = null;

	// Hidden union of shadow casters; PV panels are included only when show_pv_shadow is on.
	if( show_pv_shadow() ) {
	    h0a = new DefaultModelObject(concatSurf(new Surf [][]{ 
		getExtraModel(), getMainModel(), getPvModel() }) );
	} else {
	    h0a = new DefaultModelObject(concatSurf(new Surf [][]{ 
		getExtraModel(), getMainModel() }) );
	}
        ModelObject h1 = new DefaultModelObject(getConstMt2());
        // Built even when pv_power is off; getSamplePnd returns null when no PV mesh has been
        // built.
        ModelObject rr = new DefaultModelObject(getSamplePnd());
        h1.setVisible(false);
        rr.setVisible(false);


	// Each per-layer object is stored under its layer name, so layers sharing a name replace one
	// another.
	for( int i=0; i<h0.length; i++ ) {
	    g3d.setModelObject(h0[i].getName(),h0[i]);
	}
        h0a.setVisible( false );
	g3d.setModelObject("ShadowingObjects",h0a);
	// Clearing these four names here means that with pv_power or reflect off, none of them is left
	// from an earlier call.
	g3d.removeModelObject("solar.shadowingtri");
	g3d.removeModelObject("solar.samplepoints");
	g3d.removeModelObject("solar.reflectors");
	g3d.removeModelObject("solar.screens");

        if (pv_power()) {
            g3d.setModelObject("solar.shadowingtri", h1);
            g3d.setModelObject("solar.samplepoints", rr);
        }
        if (reflect()) {
	    ModelObject h2 = new DefaultModelObject(getPvModel());
	    h2.setVisible( false );
	    ModelObject h1a;
	    // The reflect screens always include the sky walls; the earth plane is added only when
	    // showGroundShadow is true.
	    if( showGroundShadow ) {
		h1a = new DefaultModelObject( concatSurf(new Surf [][]{ getExtraModel(),
		    getMainModel(), getGroundModel(), getEarthModel(), getSkyModel()}));
	    } else {
		h1a = new DefaultModelObject( concatSurf(new Surf [][]{ getExtraModel(),
		    getMainModel(), getGroundModel(), getSkyModel()}));
	    }
            h1a.setVisible( false );

            g3d.setModelObject("solar.reflectors", h2);
            g3d.setModelObject("solar.screens", h1a);
        }
	// Both dimensions get the full model bounds, then the primary one is narrowed to the
	// main-building bounds (the PV bounds when there is no main layer) when those are known.
	if( modelDimension!= null ) {
	    Minmax3D mm3 = (Minmax3D)  modelDimension.getMinmax3D();
	    g3d.setPrimaryDimension( mm3 );
	    g3d.setSecondaryDimension( mm3 );
	}
	if( mainModelDimension!= null ) {
	    Minmax3D mm3 = (Minmax3D) mainModelDimension.getMinmax3D();
	    g3d.setPrimaryDimension( mm3 );
	}
    }

    /**
     * One shared attribute instance, set on every object that should show shadows.
     */
    static AttributeData shadowOn;
    static {
	shadowOn = new AttributeData("shadow", true );
    }

    /**
     * Wraps each Surf in its own ModelObject named after the surface's pathname and carrying its
     * bounds, in the order ground, extra, main, PV; a null array contributes nothing. Every non-PV
     * object gets the shadow attribute, PV objects only when show_shadow_on_pv is on.
     */
    ModelObject [] createModelObjects( Surf [] groundModel1, 
	    Surf [] extraModel1, Surf []mainModel1, Surf []pvModel1 ) {

	Vector buffer = new Vector();
	if( groundModel1!=null ) {
	    for( int i=0; i< groundModel1.length; i++ ) {
		ModelObject mo = new DefaultModelObject( groundModel1[ i ] );
		Minmax3D mm3 = (Minmax3D) 
		    groundModel1[ i ].getDimension().getMinmax3D();
		mo.setName( groundModel1[i].pathname );
		mo.setMinmax3D( mm3 );
		mo.setModelAttribute( shadowOn );
		buffer.addElement( mo );
	    }
	}
	if( extraModel1!=null ) {
	    for( int i=0; i< extraModel1.length; i++ ) {
		ModelObject mo = new DefaultModelObject( extraModel1[ i ] );
		Minmax3D mm3 = (Minmax3D) 
		    extraModel1[ i ].getDimension().getMinmax3D();
		mo.setName( extraModel1[i].pathname );
		mo.setMinmax3D( mm3 );
		mo.setModelAttribute( shadowOn );
		buffer.addElement( mo );
	    }
	}
	if( mainModel1!=null ) {
	    for( int i=0; i< mainModel1.length; i++ ) {
		ModelObject mo = new DefaultModelObject( mainModel1[ i ] );
		Minmax3D mm3 = (Minmax3D) 
		    mainModel1[ i ].getDimension().getMinmax3D();
		mo.setName( mainModel1 [i].pathname );
		mo.setMinmax3D( mm3 );
		mo.setModelAttribute( shadowOn );
		buffer.addElement( mo );
	    }
	}
	if( pvModel1!=null ) {
            // Read once before the loop so every PV object gets the same setting.
            boolean showShadow = show_shadow_on_pv();
	    for( int i=0; i< pvModel1.length; i++ ) {
		ModelObject mo = new DefaultModelObject( pvModel1[ i ] );
		Minmax3D mm3 = (Minmax3D) 
		    pvModel1[ i ].getDimension().getMinmax3D();
		mo.setName( pvModel1 [i].pathname );
		mo.setMinmax3D( mm3 );
		if( showShadow ) {
		    mo.setModelAttribute( shadowOn );
		}
		buffer.addElement( mo );
	    }
	}
	ModelObject[] mo = new ModelObject [ buffer.size() ];
	buffer.copyInto( mo );
	return mo;
    }

    /**
     * Must precede makeGeometry and the option readers below, which read pref without a null
     * check.
     */
    public void setPreferences( Preferences pref ) {
        this.pref = pref;
        loadSettingsFrom( pref );
    }


    /**
     * Layer-to-setting memory kept across calls of getModelLayer; entries for layers that vanish
     * stay here and return if the layer comes back.
     */
    Hashtable oldValues = new Hashtable();

    /**
     * Builds a two-column table (layer, setting) with one row per current PV layer, merging rows
     * of r into oldValues first so a layer keeps its earlier setting and new layers get "default".
     * Example: r holds ("pv_roof", "2.5") and the PV layers are pv_roof and pv_wall, giving rows
     * ("pv_roof", "2.5") and ("pv_wall", "default"). Needs recomputeModels to have filled
     * pvLayerList.
     */
    public RelationalDatabase getModelLayer(RelationalDatabase r) {
        if (r != null) {
            for (int i = 0; i < r.getRowCount(); i++) {
                String layer = r.getStringAt(i, 0);
                String power = r.getStringAt(i, 1);
                // Rows with a null layer or setting are skipped rather than stored.
                if (layer != null && power != null) {
                    oldValues.put(layer, power);
                }
            }
        }
        String[] colName =
                new String[] {
                    KKComponent.get("Layer"),
                    KKComponent.get("Setting")
                };

        StringMemoryBuffer smb = new StringMemoryBuffer(pvLayerList.length, 2, colName);

        DefaultDatabase rd = new DefaultDatabase(smb);
        for (int i = 0; i < pvLayerList.length; i++) {
            rd.setStringAt(pvLayerList[i], i, 0);
            String val = "default";
            String old = (String) oldValues.get(pvLayerList[i]);
            if (old != null) {
                val = old;
            }
            rd.setStringAt(val, i, 1);
        }
        return rd;
    }

    /**
     * Flattens the arrays in order into one array; no inner array may be null, since its length is
     * read.
     */
    static Surf[] concatSurf( Surf [][] r ) {
	Vector v2 = new Vector();
	for( int i=0; i<r.length; i++ ) {
	    for( int j=0; j<r[i].length; j++ ) {
		v2.addElement( r[i][j] );
	    }
	}
        Surf[] mq1 = new Surf[ v2.size() ];
	v2.copyInto( mq1 );
	return mq1;
    }
    /**
     * One sample point per PV mesh at its centroid, named after the layer at the same index,
     * carrying the mesh normal, the mesh area in vn.v and a zeroed "ip" float array sized by the
     * point's nnd.
     */
    public Pnd [] getSamplePnd() {
	if( pvMesh== null ) return null;

	    Pnd [] p1 = new Pnd [ pvMesh.length ];
	    for( int i=0; i< pvMesh.length; i++ ) {
                // Normals are set first so that ve.nrm holds a value when it is copied below.
                pvMesh[i].setElemNormal();
		Pnd p2 = pvMesh[i].getCentroidPnd();
		p2.pathname = pvLayerList[i];
		p2.vn.nrm = pvMesh[i].ve.nrm;
		p2.vn.v = pvMesh[i].getArea();
		p2.vn.addNamedData("ip", new float [ p2.nnd ] );
		p1[i] = p2;
	    }
	    return p1;
    }

    /**
     * Flat square ground plane centred on the origin, with half-width ten times the sum of the
     * model's x and y spans. Example: spans 20 and 30 give half-width 500, so the plane runs from
     * -500 to 500 in x and y.
     */
    public Surf[] getEarthModel() {
    	float modelWidth = 
	    (modelDimension.max.x - modelDimension.min.x +
	     modelDimension.max.y - modelDimension.min.y) *10.f;

	float height;
	if( groundHeightAuto ) {
	    height = modelDimension.min.z;
	} else {
	    height = groundHeight;
	}
        Mq2 mq2b =
            new Mq2(
                new float[] {
                    -modelWidth, -modelWidth, height,
                    modelWidth, -modelWidth, height,
                    modelWidth, modelWidth, height,
                    -modelWidth, modelWidth, height
                },
                new int[][] { { 0, 1, 2, 3 }});
        mq2b.pathname = "Ground";
        mq2b.foreground = groundColor;

	Surf[] mq1 = new Surf[] {mq2b};

	return mq1;
    }

    /**
     * Uses the same half-width as getEarthModel, so the walls stand on the edges of the earth
     * plane when groundHeightAuto is on. Vertices 0 to 3 are the top ring and 4 to 7 the bottom
     * ring, so each face {a, b, b+4, a+4} joins one top edge to the bottom edge beneath it; top
     * and bottom stay open.
     */
    public Surf[] getSkyModel() {
    	float modelWidth = 
	    (modelDimension.max.x - modelDimension.min.x +
	     modelDimension.max.y - modelDimension.min.y) *10.f;

	float height = modelDimension.min.z;
	float height1 = height + 100.0f;

        // four vertical walls around the model, from the lowest point up 100 units
        Mq2 mq2b = new Mq2(
                new float[] {
                    -modelWidth, -modelWidth, height1,
                    modelWidth, -modelWidth, height1,
                    modelWidth, modelWidth, height1,
                    -modelWidth, modelWidth, height1,
                    -modelWidth, -modelWidth, height,
                    modelWidth, -modelWidth, height,
                    modelWidth, modelWidth, height,
                    -modelWidth, modelWidth, height
                },
                new int [][] {
		    {0, 1, 5, 4},
		    {1, 2, 6, 5},
		    {2, 3, 7, 6},
		    {3, 0, 4, 7}
                });
        mq2b.pathname = "Sky";
        mq2b.foreground = Color.blue;
	Surf[] mq1 = new Surf[] { mq2b};

	return mq1;
    }

    public Surf[] getPvMesh() {
        return pvMesh;
    }

    public Surf[] getPvModel() {
        return pvModel;
    }
    public Surf[] getMainModel() {
        return mainModel;
    }
    public Surf[] getExtraModel() {
        return extraModel;
    }
    public Surf[] getGroundModel() {
        return groundModel;
    }

    public Mt2 getConstMt2() {
	return constMt2;
    }
    public String [] getPvLayerList() {
	return pvLayerList;
    }
    public String [] getMainLayerList() {
	return mainLayerList;
    }
    public String [] getExtraLayerList() {
	return extraLayerList;
    }
    public String [] getGroundLayerList() {
	return groundLayerList;
    }


    /**
     * Splits the geometry of the given objects into the four layer categories and rebuilds every
     * model field. Each GeneralGeo's pathname is both the layer name and its key in hs; if two
     * geometries share a name, the later one wins in hs while the name appears twice in the lists,
     * so both entries use the same surface.
     */
    public void recomputeModels(ModelObject[] h0) {

        Vector vname = new Vector();
        Hashtable hs = new Hashtable();

        for (int i = 0; i < h0.length; i++) {
            GeneralGeo[] ggd = (GeneralGeo[]) h0[i].getGeometryFactory("GEO").getData();

            for (int j = 0; j < ggd.length; j++) {
                String pathname = ggd[j].pathname;
                vname.addElement(pathname);
                hs.put(pathname, ggd[j]);
            }
        }

        String[] names = new String[vname.size()];
        vname.copyInto(names);

        Vector pvNames = new Vector();
        Vector mainNames = new Vector();
        Vector extraNames = new Vector();
        Vector groundNames = new Vector();

        // layers are sorted by case-insensitive name prefix
        pvPrefix1 = pvPrefix1.toLowerCase();
        pvPrefix2 = pvPrefix2.toLowerCase();
        extraPrefix = extraPrefix.toLowerCase();
        groundPrefix1 = groundPrefix1.toLowerCase();
        groundPrefix2 = groundPrefix2.toLowerCase();
        // Tests run in order, so a name matching both a PV prefix and another one becomes PV, and
        // a name matching none becomes main; null names are dropped.
        for (int j = 0; j < names.length; j++) {
            if( names[j] ==null ) continue;
            String s1 = names[j].toLowerCase();
            if (s1.startsWith(pvPrefix1) || s1.startsWith(pvPrefix2)) {
                pvNames.addElement(names[j]);
	    } else if ( s1.startsWith(extraPrefix)) {
		extraNames.addElement(names[j]);
	    } else if ( s1.startsWith(groundPrefix1)) {
		groundNames.addElement(names[j]);
	    } else if ( s1.startsWith(groundPrefix2)) {
		groundNames.addElement(names[j]);
            } else {
                mainNames.addElement(names[j]);
            }
        }

        pvLayerList = new String[pvNames.size()];
        mainLayerList = new String[mainNames.size()];
        extraLayerList = new String[extraNames.size()];
        groundLayerList = new String[groundNames.size()];

        pvNames.copyInto(pvLayerList);
        mainNames.copyInto(mainLayerList);
        extraNames.copyInto(extraLayerList);
        groundNames.copyInto(groundLayerList);

        pvModel = new Surf[pvLayerList.length];
        mainModel = new Surf[mainLayerList.length];
        extraModel = new Surf[extraLayerList.length];
        groundModel = new Surf[groundLayerList.length];


        GeomDimension gd1 = null;
        // With no PV layers this block is skipped, leaving pvMesh as it was and gd1 null.
        if( pvModel.length >0 ) {
            int totalnelm = 0;
            float totalarea = 0;
            float[] pvlayerarea = new float[pvModel.length];
            for (int i = 0; i < pvModel.length; i++) {
                pvModel[i] = (Surf) hs.get(pvLayerList[i]);
                pvModel[i].setElemNormal();
                pvModel[i].foreground = Color.blue;
                pvModel[i].pathname = pvLayerList[i];
                pvModel[i].foreground = pvColor;
                // Per-layer and total element areas weight the element budget below.
                totalnelm += pvModel[i].nelm;
                for (int j = 0; j < pvModel[i].nelm; j++) {
                    pvlayerarea[i] += pvModel[i].getElemArea(j);
                }
                totalarea += pvlayerarea[i];
                // Each layer's dimension is unioned with the one built so far (null for the
                // first), and the result carries forward in gd1.
                GeomDimension gd2 = pvModel[i].getDimension();
                gd2.union(gd1);
                gd1 = gd2;
            }

            // distribute the element budget over the layers by area
            int maxnelm = max_elements();
            // Target element edge length is the square root of the area per element. Example:
            // total area 250 and a budget of 1000 give 0.5.
            float meshSize = (float) Math.sqrt(totalarea / maxnelm);
            int totaldnelm = 0;
            pvMesh = new Surf[pvModel.length];
            for (int i = 0; i < pvModel.length; i++) {

                Surf s1 = pvModel[i];

                // Per-element share of the budget for this layer, clamped to 2..400; the
                // generators get it as the minimum and twice it as the maximum per source polygon.
                // Example: a layer of area 50 with 5 elements, budget 1000, total area 250 gives
                // 1000*50/250/5 = 40, so 40 to 80; a share of 0.4 truncates to 0 and is raised to
                // 2.
                int elempol = (int) ((maxnelm * pvlayerarea[i] / totalarea)
                        / pvModel[i].nelm);
                if (elempol < 2) {
                    elempol = 2;
                } else if (elempol > 400) {
                    elempol = 400;
                }

                // Quad surfaces get a rectangular quad mesh, polygon surfaces get triangles with a
                // doubled mesh size, and any other Surf type throws.
                if (s1 instanceof Mq2) {
                    RectQuadGenerator rqg = new RectQuadGenerator();
                    rqg.setMeshSize(meshSize);
                    rqg.setMaxElemsPerPolygon(elempol * 2);
                    rqg.setMinElemsPerPolygon(elempol);
                    rqg.generate(s1);
                    pvMesh[i] = (Surf) rqg.getMus();
                } else if (s1 instanceof Pol) {
                    AdvancedTriGenerator atg = new AdvancedTriGenerator(true);
                    atg.setMeshSize(meshSize * 2.f);
                    atg.setMaxElemsPerPolygon(elempol * 2);
                    atg.setMinElemsPerPolygon(elempol);
                    atg.generate(s1);
                    pvMesh[i] = (Surf) atg.getMus();
                } else {
                    throw new RuntimeException("Bug!");
                }
                totaldnelm += pvMesh[i].nelm;
                pvMesh[i].foreground = Color.green;
                pvMesh[i].pathname = pvLayerList[i];
		D.b( "GeometryMakder: PVMESH " + pvMesh[i].pathname 
			+ " nelm=" + pvMesh[i].nelm );
            }
        }


        // Main layers: bounds accumulate in gd2, polygons are optionally pre-triangulated, normals
        // are set only when the surface has elements, then name and color are applied. The extra
        // and ground loops below follow the same steps.
        GeomDimension gd2 = null;
        for (int i = 0; i < mainModel.length; i++) {
            mainModel[i] = (Surf) hs.get(mainLayerList[i]);
            GeomDimension gd4 = mainModel[i].getDimension();
            gd4.union(gd2);
            gd2 = gd4;

            if (triangulatePols) {
                if (mainModel[i] instanceof Pol) {
                    // The replacement Mt2 goes only into mainModel; hs still holds the source
                    // surface, which is what the combined shadow mesh below merges.
                    mainModel[i] = doPredividePols(mainModel[i]);
                }
            }
            if( mainModel[i].nelm!=0 ) {
                mainModel[i].setElemNormal();
            }
            mainModel[i].pathname = mainLayerList[i];
            mainModel[i].foreground = mainbldColor;
        }


        GeomDimension gd3 = null;
        for (int i = 0; i < extraModel.length; i++) {
            extraModel[i] = (Surf) hs.get(extraLayerList[i]);
            GeomDimension gd4 = extraModel[i].getDimension();
            gd4.union(gd3);
            gd3 = gd4;

            if (triangulatePols) {
                if (extraModel[i] instanceof Pol) {
                    extraModel[i] = doPredividePols(extraModel[i]);
                }
            }
            if( extraModel[i].nelm!=0 ) {
                extraModel[i].setElemNormal();
            }
            extraModel[i].pathname = extraLayerList[i];
            extraModel[i].foreground = extbldColor;
        }

        GeomDimension gd5 = null;
        for (int i = 0; i < groundModel.length; i++) {
            groundModel[i] = (Surf) hs.get(groundLayerList[i]);
            GeomDimension gd4 = groundModel[i].getDimension();
            gd4.union(gd5);
            gd5 = gd4;

            if (triangulatePols) {
                if (groundModel[i] instanceof Pol) {
                    groundModel[i] = doPredividePols(groundModel[i]);
                }
            }
            if( groundModel[i].nelm!=0 )
            groundModel[i].setElemNormal();
            groundModel[i].pathname = groundLayerList[i];
	    // Ground layers named with the second ground prefix get groundColor2, all others
	    // groundColor1.
	    if( groundLayerList[i].toLowerCase().startsWith(groundPrefix2) ) {
		groundModel[i].foreground = groundColor2;
	    } else {
		groundModel[i].foreground = groundColor1;
	    }
        }

	// Main-building bounds fall back to the PV bounds when there is no main layer.
	mainModelDimension = gd2;
	if( mainModelDimension==null ) {
	    if( gd1 != null ) {
		mainModelDimension = gd1;
	    }
	}


	// Model bounds are the extra-layer bounds joined with the main bounds, or the main bounds
	// alone without extra layers; the last statement of this method replaces them with the bounds
	// of the merged mesh.
	if( gd3 != null ) {
	    if( mainModelDimension != null ) {
		gd3.union( mainModelDimension );
	    }
	    modelDimension = gd3;
	} else {
	    modelDimension = mainModelDimension;
	}
	groundModelDimension = gd5;


        Vector layerVector = new Vector();
        for (int j = 0; j < mainLayerList.length; j++) {
            layerVector.addElement(mainLayerList[j]);
        }

        for (int j = 0; j < extraLayerList.length; j++) {
            layerVector.addElement(extraLayerList[j]);
        }
        // PV layers join the combined shadow mesh only when consider_pv_shadow is on.
        if( consider_pv_shadow() ) {
            for (int j = 0; j < pvLayerList.length; j++) {
                layerVector.addElement(pvLayerList[j]);
            }
        }

        String[] mainName = new String[layerVector.size()];
        layerVector.copyInto(mainName);

        // triangulate all shadow-casting layers into one mesh
        Mus m1 = new Pol();
        for (int j = 0; j < mainName.length; j++) {
            m1.merge((Surf) hs.get(mainName[j]));
        }

        AdvancedTriGenerator atg = new AdvancedTriGenerator(true);
        atg.setMeshSize(9999.f);
        atg.generate(m1);
        constMt2 = (Mt2) atg.getMus();
    	// modelDimension ends as the bounds of the merged shadow-casting geometry, which
    	// getEarthModel and getSkyModel size themselves from.
    	modelDimension = m1.getDimension();

    }

    /**
     * Triangulates one polygon surface into an Mt2 with 1 to 30 elements per polygon, keeping the
     * source's color and name so it can take the source's place in a layer array.
     */
    private Mt2 doPredividePols(Surf s1) {
        AdvancedTriGenerator atg = new AdvancedTriGenerator(true);
        atg.setMeshSize(9999.f);
        atg.setMaxElemsPerPolygon(30);
        atg.setMinElemsPerPolygon(1);
        atg.generate(s1);
        Mt2 ret = (Mt2) atg.getMus();
        ret.foreground = s1.foreground;
        ret.pathname = s1.pathname;
        return ret;
    }
    /**
     * Each flag reads its key from pref, falling back to the Customizer default of the same name,
     * which must be a Boolean.
     */
    boolean pv_power() {
        return pref.getBooleanProperty(
                "pv_power",
                ((Boolean) Customizer.pv_power).booleanValue());
    }

    boolean reflect() {
        return pref.getBooleanProperty(
                "reflect",
                ((Boolean) Customizer.reflect).booleanValue());
    }

    boolean show_pv_mesh() {
        return pref.getBooleanProperty(
                "show_pv_mesh",
                ((Boolean) Customizer.show_pv_mesh).booleanValue());
    }
    boolean show_pv_shadow() {
        return pref.getBooleanProperty(
                "show_pv_shadow",
                ((Boolean) Customizer.show_pv_shadow).booleanValue());

    }
    boolean show_shadow_on_pv() {
        return pref.getBooleanProperty(
                "show_shadow_on_pv",
                ((Boolean) Customizer.show_shadow_on_pv).booleanValue());
    }
    boolean consider_pv_shadow() {
        return pref.getBooleanProperty(
                "consider_pv_shadow",
                ((Boolean) Customizer.consider_pv_shadow).booleanValue());
    }

    /**
     * Element budget for all PV meshes together, 1000 when the key is absent.
     */
    int max_elements() {
        return pref.getIntProperty("max_elements", 1000);
    }

    /**
     * Each setting uses its current value as the fallback, so keys absent from preferences leave
     * the earlier value in place. The five prefixes are static, so loading them changes every
     * instance; recomputeModels lowercases them before use.
     */
    public void loadSettingsFrom(Properties preferences) {
        groundColor =
                Preferences.getColor(
                    preferences,
                    "groundColor",
                    groundColor);

        groundColor1 =
                Preferences.getColor(
                    preferences,
                    "groundColor1",
		    groundColor1 );

        groundColor2 =
                Preferences.getColor(
                    preferences,
                    "groundColor2",
		    groundColor2 );

        mainbldColor =
                Preferences.getColor(
                    preferences,
                    "mainbldColor",
                    mainbldColor);

        extbldColor =
                Preferences.getColor(
                    preferences,
                    "extbldColor",
                    extbldColor);

        pvColor =
                Preferences.getColor(
                    preferences,
                    "pvColor",
                    pvColor);

        groundHeightAuto =
                Preferences.getBoolean(
                    preferences,
                    "groundHeightAuto",
                    groundHeightAuto);


        groundHeight =
                Preferences.getFloat(
                    preferences,
                    "groundHeight",
                    groundHeight);

      	showGroundShadow =
                Preferences.getBoolean(
                    preferences,
                    "showGroundShadow",
                    showGroundShadow);

        triangulatePols =
                Preferences.getBoolean(
                    preferences,
                    "triangulatePols",
                    triangulatePols);

        pvPrefix1 =
                Preferences.getString(preferences,
                    "pvPrefix1",
                    pvPrefix1);

        pvPrefix2 =
                Preferences.getString(
                    preferences,
                    "pvPrefix2",
                    pvPrefix2);

        extraPrefix =
                Preferences.getString(
                    preferences,
                    "extraPrefix",
                    extraPrefix);

        groundPrefix1 =
                Preferences.getString(
                    preferences,
                    "groundPrefix1",
                    groundPrefix1);

        groundPrefix2 =
                Preferences.getString(
                    preferences,
                    "groundPrefix2",
		    groundPrefix2 );
    }
}
