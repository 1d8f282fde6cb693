package agc.geoms.fixer;

import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Values;

/**
 * This is a class for geometry correcting procudures.
 * GeomFixer objects make correcting some abnormal geometry
 * situations like reversed elements, unnecessal nodes, etc.<br>
 * "setGeom" method is used to set gemetry. The default setup is that all the parameters like elm, nelm, nd, nnd<br>
 * are coppied from original mus object.<br> 
 * The fixed geometry is obtained via getGeom(), which builds a new Mus
 * instance through createGeom().
 */
public abstract class GeomFixer {
  //----default values for parameters
  /** default setting of sequreOriginal */
  public static boolean defaultSequreOriginal=true;
  /** default setting of keepVe */
  public static boolean defaultKeepVe=true;
  /** default setting of keepVn */
  public static boolean defaultKeepVn=true;

  //---parameters
  /**
   * If true, original geometry data are preserved. This
   * estimation preserves the original geometry from being modified
   * accidentally. If you set it false, GeomFixer save resource but
   * result vary if you modify contents of arrays.
   */
  protected boolean sequreOriginal=defaultSequreOriginal;
  /** If true, original values(Values of main nodes) are preserved.
   * If you are sure that connectivity fixing procedure will not
   * change order of nodes properly(that is, not add or decrease new nodes,
   * just changing order of nodes and/or deday valus)
   */
  protected boolean keepVn=defaultKeepVn;
  /** If true, original values(Values of main elems) are preserved. */
  protected boolean keepVe=defaultKeepVe;

  //--- Geometry
  /** Geometry nodes vector */
  protected Vector3 nd[];
  /** Num of nodes */
  protected int nnd;
  /** connectivity vector */
  protected int elm[][];
  /** num of elements */
  protected int nelm;

  //--- origial uncorrected geometry
  /** original Values for main nodes */
  protected Values origVn;
  /** uncorrected values for main elems */
  protected Values origVe;

  //-----constructor--------
  public GeomFixer(){}
  //-----public methods----------
  /**
   * Sets parameter sequreOriginal explicitly.
   */
  public void setSequreOriginal(boolean so){
    // Only takes effect for setGeom calls made after this one.
    sequreOriginal=so;
  }
  //-----------
  /**
   * Setup the original geometry.
   */
  public void setGeom(Vector3[] nd,int nnd, int[][] elm,int nelm){
    this.nd=nd;
    this.nnd=nnd;
    this.elm=elm;
    this.nelm=nelm;
  }
  /**
   * Setup the original geometry.
   */
  public void setGeom(Mus geom){
    // nd is shared with the source, not copied.
    this.nd=geom.nd;
    this.nnd=geom.nnd;
    origVn=geom.vn;
    origVe=geom.ve;
    // Copies only the outer element array, so replacing an element's row does not affect the
    // source. The int rows themselves are still shared.
    if(sequreOriginal==true){
      this.elm=new int[geom.nelm][];
      System.arraycopy(geom.elm,0,this.elm,0,geom.nelm);
    }else{
      this.elm=geom.elm;
    }
    this.nelm=geom.nelm;
  }
  //-----------

  /**
   *   Performs actual fixing.
   *   This method must be implemented by child class.
   *   Row geometory data are availabel  via nd,elm,...
   *   Corresponding fixed data can be obtained via getGeom().
   */
  public abstract void apply();

  /**
   * Creates return object. Proper Mus instance (with proper class) must be returned.<br>Array of geometry data are not neccesary to be initialized here.
   * Subroutine for getGeom() method.
   */
  protected abstract Mus createGeom();
  /**
   * Returns fixed Mus.
   */
  public Mus getGeom(){
    // getGeom hands out the fixer's current arrays, not copies. apply() relies on this to work on
    // a Mus view of them.
    Mus fixed=createGeom();
    fixed.nd=this.nd;
    fixed.nnd=this.nnd;
    fixed.elm=this.elm;
    fixed.nelm=this.nelm;
    return fixed;
  }
}
