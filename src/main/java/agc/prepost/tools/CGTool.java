package agc.prepost.tools;

import agc.geoms.raytrace.VoxelRaytracer;

import java.io.IOException;

import std.awt3d.View3D;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Vcolor;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Surf;

public class CGTool {
  static String[] ds = { "Utility tools to generate or modify data for CG Visualization." };
  static String ver = "1.0(98/3)";
  static int func = 0;
  static String outfile;
  /**
   * Fraction from 0 to 1; makeTransparent stores it as an opacity on a 0 to 255 scale.
   */
  static float transparency = 0.6F;
  /**
   * -1 means every element; any other value limits the change to elements with that ve.seg.
   */
  static int segNum = -1;
  static Vcolor lightColor = new Vcolor(0.99, 0.99, 0.99);

  static String []argExp = {
    "Func:",
    "  Transparent : Put transparent attribute on specified patches",
    "  Light       : Put emission light on specified patches.",
    "  Markfront   : Mark ve.seg 1(Front) or 0(Back) to visible faces from attr.View",
    "  Markvisible : Makefront + Ray-tracing to determin visible patches",
    "        (Note: Makefront and Markvisible look at geo.attr.View attribute",
    "               from which we can calculate the view point.)"
  };

  static String []examples = {
    "Transparent File.mq2",
    "Light -seg 0 File.mq2",
    "Markfront File.mq2",
  };

// Main entry
  public static void main(String[] args) {
    Cmdline cmd = new Cmdline("java agc.prepost.tools.CGTool", args, ds, ver);
    procOptions(cmd);
    String func = cmd.gs("Func");
    String infile = cmd.gs("Surf");
    cmd.setArgExplanation(argExp);
    cmd.setExamples(examples);

    cmd.check();

    CGTool obj = new CGTool();
    if(outfile==null)
      outfile = infile; // default == in place
    try {
      obj.doProc(func, infile, outfile);
    } catch(java.io.IOException ex) {
      Msg.err(ex);
    }
  }

  public void doProc(String func, String infile, String outfile)
      throws java.io.IOException {
    Surf surf = Geogroup.loadSurf(infile);
    // Matching is by prefix, so "Trans" alone selects Transparent.
    if (func.startsWith("Trans")) {
	makeTransparent(surf);
    } else if (func.startsWith("Light")) {
	makeLight(surf);
    } else if (func.startsWith("Markfront")) {
	markFront(surf);
    } else if (func.startsWith("Markvisible")) {
	markVisible(surf);
    } else {
      // An unknown Func stops the run before anything is saved.
      throw new IllegalArgumentException(func);
    }
    surf.save(outfile);
  }

// Option procedure
  static void procOptions(Cmdline cmd) {
    outfile = cmd.gout(outfile);
    segNum = cmd.gi("-seg", segNum, "Specify seg number to process");
    lightColor = cmd.gvcol("-light", lightColor, "Light color");
    transparency = cmd.gf("-transparency", transparency, "Transparency of the object");
  }
  /**
   * Colours the nodes, not the elements, of every matching element. A node shared with a
   * non-matching element is coloured too.
   */
  public void makeLight(Surf surf) {
      // Missing node colours start as white so untouched nodes get a defined colour.
      if (surf.vn.vcol==null) {
	surf.vn.vcol = new Vcolor[surf.nnd];
	for(int i=0; i<surf.nnd; i++) {
	  surf.vn.vcol[i] = new Vcolor(1f,1f,1f);
	}
      }
      for(int i=0; i<surf.nelm; i++) {
	  boolean match = false;
	  if(segNum != -1) {
	      // When ve.seg is absent, every element matches even though -seg was given.
	      if(surf.ve.seg == null || surf.ve.seg[i] == segNum) {
		  match = true;
	      }
	  } else {
	      match = true;
	  }
	  if(match) {
	      for(int j=0; j<surf.elm[i].length; j++) {
		  int nid = surf.elm[i][j];
		  surf.vn.vcol[nid].set(lightColor);
	      }
	  }
      }
    }
    public void makeTransparent(Surf surf) {
	if (surf.ve.flag==null) {
	    surf.ve.flag = new int[surf.nelm];
	}
	// The default 0.6 gives (int)(255*0.4) = 102.
	int flag = (int)(255*(1-transparency));
	for(int i=0; i<surf.nelm; i++) {
	    if(segNum !=-1) {
		if(surf.ve.seg == null || surf.ve.seg[i] == segNum){
		    surf.ve.flag[i] = flag;
		}
	    } else {
		surf.ve.flag[i] = flag;
	    }
	}
    }
    // Put front(1) or back(0) to ve.seg. front facing patches must
    // have ve.seg==1.
    public void markFront(Surf surf) throws java.io.IOException {
      // You can specify a modeler by 'attribute' data.
      // We recognize (strictly "View") attribute,
      // where we can calculate a view point.
      // It is maintained in geo.attr with a view string.
      String viewStr = (String)surf.attr.get("View");
      if(viewStr==null) {
        D.b(surf+" has no View attribute!");
        throw new java.io.IOException("Invalid geom data");
      }
      View3D view = new View3D();
      view.parse(viewStr);
      Vector3 viewPoint = view.getViewPoint(); //get current view point
      Vector3 []normal = surf.getElemNormal();
      Vector3 []centroid = surf.getCentroid();
      Vector3 temp = new Vector3();

      // Any existing ve.seg is replaced, so segment ids used earlier are lost.
      int[] s = surf.ve.seg = new int[surf.nelm];
      for(int i=0; i<surf.nelm; i++) {
	// A negative dot product of the view ray and the normal means the face points toward the
	// viewer. Zero (edge on) counts as back.
	temp.subtract(centroid[i], viewPoint);
	float val = temp.innerProduct(normal[i]);
        // #<0(real front patch) : #>0(back-facing patches) : #=0(side view patches)
	if(val<0) { // Front
	  s[i] = 1;
	} else { // back or side
	  s[i] = 0;
	}
      }
    }
    // Put front(1) or back(0) to ve.seg using simple ray-tracing
    // on front-facing patches.
    // View3D's view point is used for a source of the ray-tracing.
    public void markVisible(Surf surf) throws java.io.IOException {
      // You can specify a modeler by 'attribute' data.
      // We recognize (strictly "View") attribute,
      // where we can calculate a view point.
      // It is maintained in geo.attr with a view string.
      String viewStr = (String)surf.attr.get("View");
      if(viewStr==null) {
        D.b(surf+" has no View attribute!");
        throw new java.io.IOException("Invalid geom data");
      }
      View3D view = new View3D();
      view.parse(viewStr);
      Vector3 viewPoint = view.getViewPoint(); //get current view point
      Vector3 []normal = surf.getElemNormal();
      Vector3 []centroid = surf.getCentroid();
      Vector3 temp = new Vector3();
      int[] s = surf.ve.seg = new int[surf.nelm];

      MinmaxBox dim = surf.getDimension();

      VoxelRaytracer rt = new VoxelRaytracer();
      // The 5x5x5 grid is spread over the surface bounding box.
      rt.setVoxelDivision(5,5,5);
      rt.setVoxelVolume(dim.min.x, dim.min.y, dim.min.z, dim.max.x, dim.max.y, dim.max.z);
      rt.setSurf(surf);
      int elemIndex[] = new int[1];

      for(int i=0; i<surf.nelm; i++) {
	temp.subtract(centroid[i], viewPoint);
	float val = temp.innerProduct(normal[i]);
	if(val<0) { // Front
          // Ray-trace
          elemIndex[0] = i;
          // Any crossing patch between the view point and the centroid hides the element.
          int crossIndex = rt.findCrossingPatch(viewPoint, centroid[i], false, elemIndex);
          if(crossIndex == -1) { // no crossing, passed
            s[i] = 1; // visible!
          } else {
            s[i] = 0; // not visible!
          }
	} else { // back or side
	  s[i] = 0;
	}
      }
    }
}
