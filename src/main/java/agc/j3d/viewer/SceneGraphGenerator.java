/*
 * Converts the model objects of a Geometry3D into a compiled Java3D BranchGroup. Callers set the
 * attribute data and the geometry, optionally load settings, then call createSceneGraph. That
 * method frees the previous build's allocations and walks every visible object and each of its AGS
 * surfaces. For each surface it picks a texture into the shared texture field and chooses a shape
 * builder and a depth offset from the surface name. The three builders each call ggen.generate and
 * wrap the result with culling, polygon offset, colour and, for filled shapes, the current
 * texture.
 */
package agc.j3d.viewer;

import agc.media.util.MediaSource;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.MemoryManager;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.geom.ags.ASolid;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Point3d;

import std.basic.D;
import std.basic.Preferences;
import std.basic.Vcolor;
import std.geo.AGSXchg;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Filename;

/**
 * The class for convert agc geometry to Java3D shape. 
 *
 */
public class SceneGraphGenerator{
	final static boolean debug = false;
	
	final static boolean ADVANCED_TRIANGULATION = false;
	final static boolean USE_BY_REFERENCE = false;

	
	/**
	 * Source model; when null, createSceneGraph returns an empty group.
	 */
	Geometry3D geometry;
	BranchGroup sceneGraph;

	/**
	 * Read for the Fill, Edge and Cull keys; createSceneGraph dereferences it for ordinary
	 * surfaces, so it must be set before building.
	 */
	AttributeData params;

	GeomGenerator ggen = new IndexedGeomGenerator();
	
	float bg_r, bg_g, bg_b;

	boolean zoffsettingEnabled = true;
	/**
	 * Multiplies each shape's integer zoffset to give the Java3D polygon offset, e.g. ZBASE-2 = -4
	 * times 1.0 gives -4.
	 */
	float   zoffsettingRatio   = 1.0f;
	
	boolean showGround   = true;
	boolean edgeFlag     = true; // show model edge
	/**
	 * When true, by-reference geometry is switched off while the ground shape is generated.
	 */
	boolean partialReferencing = true;

	static int defaultLightingType = 1;
	
	/**
	 * Base depth offset; overlays use more negative values: shadow -4, light -6, light shadow -8,
	 * light D-shadow -10, so they are offset from the base surface.
	 */
	final static int ZBASE = -2;

	/**
	 * Each key falls back to the field's current value when absent. It also copies the current
	 * params reference into ggen, which is null if setParams has not been called yet.
	 */
	public void loadSettingsFrom(Properties config){
		zoffsettingEnabled= Preferences.getBoolean(config, "zoffsettingEnabled",zoffsettingEnabled);
		zoffsettingRatio  = Preferences.getFloat(  config, "zoffsettingRatio", zoffsettingRatio);
		showGround   = Preferences.getBoolean(config, "showGround",   showGround);
		ggen.shadingFlag=Preferences.getBoolean(config, "shadingFlag",ggen.shadingFlag);
		edgeFlag     =Preferences.getBoolean(config, "edgeFlag",edgeFlag);
		ggen.params = params;
	}
	
	/**
	 * Keeps this class and ggen reading the same attribute data.
	 */
	public void setParams( AttributeData params){
		this.params = params;
		this.ggen.params = this.params;
	}
	public void setGeometry(Geometry3D geometry){
		this.geometry = geometry;
	}
		
	public void setZoffsettingEnabled(boolean flag){
		this.zoffsettingEnabled = flag;
	}
	
	public void setZoffsettingRatio( float r){
		this.zoffsettingRatio = r;
	}
	
	/**
	 * Collects what ggen.generate allocates; each createSceneGraph call frees these through
	 * MemoryManager before building again.
	 */
	Vector	   allocList   = new Vector(); 
	/**
	 * Maps a resolved texture path to its Texture, or to a String marker when loading failed, so a
	 * failed file is not reloaded.
	 */
	Hashtable   texturePool      = new Hashtable();
	/**
	 * Texture of the surface being processed; createSceneGraph sets it and createShape3D reads it,
	 * so it must be assigned before each shape is built.
	 */
	Texture     texture;
	/**
	 * Shared Canvas, created lazily, that is handed to TextureLoader as the image observer.
	 */
	static Component dummyComp;

	/**
	 * Passed back into MediaSource.getImage with each request.
	 */
	Image mediaImage;
	
	/**
	 * Resolves textureName against the directory of the first argument, e.g. a directory "models"
	 * and "wood.png" give "models/wood.png". It then returns the pooled texture or loads and pools
	 * it, and returns null for paths that failed before.
	 */
	Texture getTexture(String geomFilename, String textureName){
		if(geomFilename!=null){
			String dirname = Filename.getDirname(geomFilename);

			if (dirname != null)
				textureName = new StringBuffer().append(dirname).append("/").append(textureName).toString();
		}
		Object obj = texturePool.get(textureName);
		// A String value marks an earlier failed load.
		if (obj instanceof String) 
			return null;  // found in texturePool, but it is known that it failes to load
		Texture texture = (Texture)obj;
		if( texture == null){
			if (dummyComp == null) dummyComp = new Canvas();
			D.b("Loading texture " + textureName);
			texture = (new TextureLoader(textureName, dummyComp)).getTexture();
			if (texture != null){
	            // Clamps texture coordinates in S and T instead of repeating the image.
	            texture.setBoundaryModeS(Texture.CLAMP);
	            texture.setBoundaryModeT(Texture.CLAMP);
				texturePool.put(textureName,texture);
			}else{
				D.b("Failed to load texture!");
				// Records the failure under the same key so the next lookup returns null without
				// loading.
				texturePool.put(textureName,"");
			}
		}
		return texture;
	}

	/**
	 * Builds a texture from the image MediaSource returns for mediaName, or returns null when no
	 * image is available. Results are not pooled, so every call creates a new Texture.
	 */
	Texture getTextureFromMedia(String name, String mediaName){
		D.b("SceneGraphGenerator.getTextureFromMedia...");
		mediaImage = MediaSource.getImage(mediaName, mediaImage);
		D.b("mediaImage = " + mediaImage);

		if(mediaImage!=null){
			if (dummyComp == null) dummyComp = new Canvas();
			TextureLoader textureLoader = new TextureLoader(mediaImage, dummyComp);
			Texture texture = textureLoader.getTexture();
	        texture.setBoundaryModeS(Texture.CLAMP);
	        texture.setBoundaryModeT(Texture.CLAMP);
	        return texture;
        }
        return null;
	}

	/**
	 * Builds a fresh group on every call and replaces sceneGraph. Surfaces are dispatched by name
	 * to the point, ground, shadow, light or normal paths. Each shape is added as a child, and the
	 * group is compiled at the end.
	 */
	public BranchGroup createSceneGraph(){
		this.sceneGraph= new BranchGroup();
		// Lets the caller detach the returned group from a live scene later.
		sceneGraph.setCapability(BranchGroup.ALLOW_DETACH);
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000000);

		// Returns before compile and before freeing earlier allocations.
		if(geometry == null) 
			return this.sceneGraph;
		AttributeData visibility = geometry.getVisibility();

		// Releases the previous build's geometry memory before new allocations are collected.
		for( int i=0; i<allocList.size(); i++){ //free items already allocated in allocList
			Object obj = allocList.elementAt(i);
			MemoryManager.getDefault().free(obj);
		}
		allocList.removeAllElements();
		
		for( int i=0; i<geometry.size(); i++){
			String objectName = geometry.objectNameAt(i);
			ModelObject obj = geometry.getModelObjectAt( i);
			AttributeData modelAttr = obj.getModelAttribute();
			if(obj.getVisible() == false)
				continue;

			int   visColor = -1;
			if( visibility != null){
				// Objects missing from the visibility data default to visible.
				if(! visibility.getBoolean(objectName, true)) continue;
				// A colour set under "<name>.color" overrides each surface's foreground; -1 means
				// no override.
				visColor = visibility.getInt(objectName+".color", visColor); // object color
			}

			// The AGS data may be one surface or an array of them; any other type aborts the build
			// with a RuntimeException.
			Object data = obj.getGeometryFactory("AGS").getData();
			
			AGeneralGeo[] surfaces; {
				if (data instanceof AGeneralGeo)
					surfaces= new AGeneralGeo[]{ (AGeneralGeo)data};
				else if (data instanceof AGeneralGeo[] )
					surfaces= (AGeneralGeo[])data;
				else
					throw new RuntimeException("Bad data:"+data);
			};
			for( int j=0; j<surfaces.length; j++){
				AGeneralGeo geom = surfaces[j];
				
				// setup texture for the geomtry
				String textureName = (String)geom.attr.get("TextureRef");
				String mediaName = (String)geom.attr.get("TextureSrc");

				
				// TextureSrc takes precedence over TextureRef. The texture and ggen's textureFlag
				// are set before the empty-mesh check, so they follow every surface.
				if(mediaName!=null){
					this.texture=getTextureFromMedia(geom.name, mediaName);
					ggen.textureFlag = true;
				}else if(textureName!=null){
					this.texture=getTexture(geom.name, textureName);
					ggen.textureFlag = true;
				}else{
					this.texture = null;
					ggen.textureFlag = false;
				}

				// Meshes with no elements produce no shape.
				if( geom instanceof AMus && ((AMus)geom).nelm == 0)
					continue;
				// -------------------------------------
				String name = objectName;
				if( geom.name != null){
					name = geom.name;
				}
				
				// lighting is off for emissive models
				boolean objLightFlag = ! modelAttr.getBoolean("emission", false);
				
				// With an override of 5, c is 5 and useObjectColor is false; with none, c is the
				// surface foreground and useObjectColor is true.
				boolean useObjectColor = (visColor == -1);
				int c = ( visColor == -1) ? geom.foreground : visColor;
				
				// Solids are converted to a surface with per-element normals, keeping the solid's
				// foreground colour, before any shape is built.
				if( geom instanceof ASolid){
					Solid solid = (Solid)AGSXchg.fromAGS( geom);
					Surf  surf  = Xchg.solidToSurf( solid);
					surf.setElemNormal();
					surf.foreground = solid.foreground;
					geom = (AGeneralGeo)AGSXchg.toAGS( surf);
				}
				
				// Sliced planes add two children: the edge shape and a point shape made from the
				// first node of each element.
				if( name.equalsIgnoreCase("sliced-plane")
					&& geom instanceof AEdg) //PointShape
				{
					Shape3D shape = createShape3D( allocList, (AEdg)geom, c, ZBASE, objLightFlag, useObjectColor);
					((Group) this.sceneGraph).addChild( shape);
					Shape3D child = PointShape.toShape3D(  toAPnd( (AMus)geom));
					((Group) this.sceneGraph).addChild( child);
					continue;
				}
				
				if( name.startsWith("_ground")){ //special handling for ground plane
					if(showGround==false)   continue;
					// The byReference flag is restored after the ground shape, so later surfaces
					// keep the caller's setting.
					boolean oldflag = ggen.byReference;
					// don't use by reference for the ground
					if( partialReferencing) ggen.byReference = false;
					Shape3D shape = createShape3D( allocList, (AMus)geom, c, 0, objLightFlag, useObjectColor);
					((Group) this.sceneGraph).addChild( shape);
					if( partialReferencing) ggen.byReference = oldflag;
					continue;
				}
				
				if( name.startsWith("_shadow")){ //special handling for shadow
					// skyLightFlag is on only while this shadow is generated and is cleared right
					// after.
					ggen.getLightingManager().skyLightFlag = true;
					Shape3D shape = createShape3D( allocList, (AMus)geom, c, ZBASE-2, objLightFlag, useObjectColor);
					ggen.getLightingManager().skyLightFlag = false;
					((Group) this.sceneGraph).addChild( shape);
					continue;
				}
				if( name.startsWith("_light")){ //special handling for light
					Shape3D shape = createShape3D( allocList, (AMus)geom, c, ZBASE-4, objLightFlag, useObjectColor);
					((Group) this.sceneGraph).addChild( shape);
					continue;
				}
				if( name.startsWith("_lgtshadow")){ // shadow of _light
					Shape3D shape = createShadowShape3D( allocList, (AMus)geom, c, ZBASE-6, objLightFlag, useObjectColor);
					((Group) this.sceneGraph).addChild( shape);
					continue;
				}
				if( name.startsWith("_lgtDshadow")){ // shadow of _light
					ggen.getLightingManager().skyLightFlag = true;
					Shape3D shape = createShadowShape3D( allocList, (AMus)geom, c, ZBASE-8, objLightFlag, useObjectColor);
					ggen.getLightingManager().skyLightFlag = false;
					((Group) this.sceneGraph).addChild( shape);
					continue;
				}
				
				// Both keys default to true; with the edgeFlag field also set, a filled shape is
				// drawn plus an unlit edge overlay in colour 0 at a further offset.
				boolean fillflag = params.getBoolean( "Fill", true);
				boolean edgeflag = params.getBoolean( "Edge", true);
				
				if( fillflag && edgeflag && edgeFlag){
					Shape3D shape = createShape3D( allocList, (AMus)geom, c, ZBASE, objLightFlag, useObjectColor);
					Shape3D child = createEdgeShape3D( allocList, (AMus)geom, 0, ZBASE-2, false, false);
					((Group) this.sceneGraph).addChild( shape);
					((Group) this.sceneGraph).addChild( child);
				}else{
					Shape3D shape = createShape3D( allocList, (AMus)geom, c, ZBASE, objLightFlag, useObjectColor);
					((Group) this.sceneGraph).addChild( shape);
				}
			}
		}
		// Compiling lets Java3D optimise the group; it follows the addition of every child.
		this.sceneGraph.compile();

		return sceneGraph;
	}

	/**
	 * Reused across calls, so each toAPnd result overwrites the previous one.
	 */
	APnd lastPnd;
	float[] lastPointBuf;
	
	/**
	 * Takes the first node of each element as one point. For example, with two nodes per element
	 * and elm[2*i] = 7, point i is nd[21], nd[22], nd[23]. The buffer is reallocated only when the
	 * element count changes.
	 */
	APnd toAPnd(AMus geom){
		int nverts = geom.getNVert();
		if( lastPointBuf == null || lastPointBuf.length != 3*geom.nelm){
			lastPointBuf = new float[ 3*geom.nelm];
		}
		float[] buf = lastPointBuf;
		
		for( int i=0; i< geom.nelm; i++){
			int k = geom.elm[ i*nverts + 0];
			float x = geom.nd[k*3+0];
			float y = geom.nd[k*3+1];
			float z = geom.nd[k*3+2];
			buf[3*i+0] = x;
			buf[3*i+1] = y;
			buf[3*i+2] = z;
		}
		if( lastPnd == null){
			lastPnd = new APnd();
		}
		APnd apnd = lastPnd;
		apnd.nnd = geom.nelm;
		apnd.nd = buf;
		// Shares the element colour array with the source mesh.
		apnd.vn.vcol = geom.ve.vcol;
		return apnd;
	}
	
	/**
	 * Generates the mesh in edge mode and always renders it as lines, unlit, coloured from c.
	 */
	protected Shape3D createEdgeShape3D( Vector allocs, AMus geom, int c, int zoffset, boolean lightingEnableFlag, boolean useObjectColor){
		Shape3D shape = new Shape3D();
		
		Geometry geo = ggen.generate( allocs, geom, c, lightingEnableFlag, useObjectColor, true); //showEdge = true;
		if( geo != null){
			shape.setGeometry( geo);
		}
		
		Appearance app = new Appearance();
		{//rendering:line
			PolygonAttributes pa = new PolygonAttributes();
			pa.setPolygonMode( PolygonAttributes.POLYGON_LINE); //always line rendering
			// Cull values starting "Bo" disable culling, values starting "Ba" cull front faces,
			// and anything else, including the default "Front", culls back faces.
			String culling = params.getString( "Cull", "Front");
			if( culling.startsWith( "Bo")){
				pa.setCullFace( pa.CULL_NONE);
			}else
			if( culling.startsWith( "Ba")){
				pa.setCullFace( pa.CULL_FRONT);
			}else{
				pa.setCullFace( pa.CULL_BACK);
			}
			// With offsetting disabled, PolygonAttributes keeps its default offset.
			if( zoffsettingEnabled){
				pa.setPolygonOffset( zoffset * zoffsettingRatio);
			}
			app.setPolygonAttributes( pa);
		}
		{//color of edge
			float r = Vcolor.getRed(   c);
			float g = Vcolor.getGreen( c);
			float b = Vcolor.getBlue( c);
			app.setColoringAttributes( new ColoringAttributes( r, g, b, ColoringAttributes.FASTEST) );
		}
		shape.setAppearance( app);
		
		return shape;
	}


	/**
	 * Filled rendering with culling from Cull and a flat colour. The Fill and Edge keys and the
	 * texture are not applied.
	 */
	protected Shape3D createShadowShape3D( Vector allocs, AMus geom, int c, int zoffset, boolean lightingEnableFlag, boolean useObjectColor){
		Shape3D shape = new Shape3D();
		
		Geometry geo = ggen.generate( allocs, geom, c, lightingEnableFlag, useObjectColor, false);
		if( geo != null){
			shape.setGeometry( geo);
		}

		Appearance app = new Appearance();
		{//rendering
			PolygonAttributes pa = new PolygonAttributes();
			String culling = params.getString( "Cull", "Front");
			if( culling.startsWith( "Bo")){
				pa.setCullFace( pa.CULL_NONE);
			}else
			if( culling.startsWith( "Ba")){
				pa.setCullFace( pa.CULL_FRONT);
			}else{
				pa.setCullFace( pa.CULL_BACK);
			}
			if( zoffsettingEnabled){
				pa.setPolygonOffset( zoffset * zoffsettingRatio);
			}
			if( zoffsettingEnabled){
				pa.setPolygonOffset( zoffset * zoffsettingRatio);
			}
			app.setPolygonAttributes( pa);
		}
		{//color
			float r = Vcolor.getRed(   c);
			float g = Vcolor.getGreen( c);
			float b = Vcolor.getBlue( c);
			app.setColoringAttributes( new ColoringAttributes( r, g, b, ColoringAttributes.FASTEST) );
		}
		shape.setAppearance( app);
				
		return shape;
	}
	
	/**
	 * Main filled-shape builder. Culling and fill mode depend on whether the mesh has normals, the
	 * texture comes from the shared field, and the colour comes from c.
	 */
	protected Shape3D createShape3D( Vector allocs, AMus geom, int c, int zoffset, boolean lightingEnableFlag, boolean useObjectColor){
		Shape3D shape = new Shape3D();
		
		Geometry geo = ggen.generate( allocs, geom, c, lightingEnableFlag, useObjectColor, false);
		if( geo != null){
			shape.setGeometry( geo);
		}
		
		Appearance app = new Appearance();
		{//rendering
			PolygonAttributes pa = new PolygonAttributes();
			//... if no normal is defined, no culling
			boolean defVnrm = (geom.ve.nrm != null || geom.vn.nrm != null);
			// After this inversion defVnrm is true when neither element nor node normals exist;
			// such meshes get no culling and ignore Fill, Edge and Cull.
			defVnrm = (defVnrm==false); // true when no normal is defined
			if( defVnrm){
				pa.setCullFace( pa.CULL_NONE); 
			}
			
			if( defVnrm == false){ // normal exists
				boolean fill = params.getBoolean( "Fill", true);
				boolean edge = params.getBoolean( "Edge", true);
				// With Fill off, polygons become lines when Edge is on, otherwise points.
				if( fill == false){
					if( edge){
						pa.setPolygonMode( pa.POLYGON_LINE);
					}else{
						pa.setPolygonMode( pa.POLYGON_POINT);
					}
				}
				String culling = params.getString( "Cull", "Front");
				if( culling.startsWith( "Bo")){
					pa.setCullFace( pa.CULL_NONE);
				}else
				if( culling.startsWith( "Ba")){
					pa.setCullFace( pa.CULL_FRONT);
				}else{
					pa.setCullFace( pa.CULL_BACK);
				}
			}
			if( defVnrm == true){
				if( zoffsettingEnabled){
					pa.setPolygonOffset( zoffset * zoffsettingRatio);
				}
			}else{
				if( zoffsettingEnabled){
					pa.setPolygonOffset( zoffset * zoffsettingRatio);
				}
			}
			app.setPolygonAttributes( pa);
		}

		if( texture != null){
			app.setTexture(texture);
            TextureAttributes texAttr = new TextureAttributes();       
            // MODULATE multiplies the texture by the shape's colour or shading.
            texAttr.setTextureMode(TextureAttributes.MODULATE); 
            app.setTextureAttributes(texAttr);
		}
		{//color
			// Vcolor splits the colour index c into red, green and blue components for flat
			// colouring.
			float r = Vcolor.getRed(   c);
			float g = Vcolor.getGreen( c);
			float b = Vcolor.getBlue( c);
			app.setColoringAttributes( new ColoringAttributes( r, g, b, ColoringAttributes.FASTEST) );
		}
		shape.setAppearance( app);
		
		return shape;
	}
	
}
