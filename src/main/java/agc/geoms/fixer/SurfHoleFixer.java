package agc.geoms.fixer;

import java.io.IOException;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Values;
import std.math.geom3d.PolygonTools;

/**
 * This class is an implementation of GeomFixer for surface models(sheel elements) where hole
 * consits of triangles or quadrilaterals are automatically fixed.
 * <br>
 * Required parameter is none.
 */
public class SurfHoleFixer extends GeomFixer{
  /** Maximum search trace count. Defaults to this value unless otherwise setted. */
  public static int defaultMaxTraceCount=6;
  /** Maximum search trace count. */
  int maxTraceCount=defaultMaxTraceCount;
  /** base object for polymorphism */
  Mus base;

  public SurfHoleFixer(){super();}
  /**
   * The epsilon argument is ignored, and base stays unset unless setGeom(Mus) is called.
   */
  public SurfHoleFixer(Vector3[] nd,int nnd,int[][] elm,int nelm,float epsilon){
    super();
    setGeom(nd,nnd,elm,nelm);
  }
  public SurfHoleFixer(Mus geom){
    super();
    setGeom(geom);
  }
  /** Sets geometry. */
  public void setGeom(Mus geom){
    if(!(geom instanceof Surf)){
      throw new IllegalArgumentException(geom+" is not a supported type! (Surf only)");
    }
    super.setGeom(geom);
    //copy the base in orderto get instance of same class
    base=(Mus)geom.clone();
  }
  protected Mus createGeom(){
    Mus newmt=(Mus)base.clone();
    //insert arrays genereate newly
    newmt.nnd=0;
    newmt.nd=null;
    newmt.nelm=0;
    newmt.elm=null;
    newmt.vn=new Values();
    newmt.ve=new Values();
    return  newmt;
  }
  public void apply(){
    Surf srf=(Surf)getGeom();
    srf.setCnct();
    int oldNelm=nelm;
    int[] top=new int[2];//top element under away search
    //normal for each element of original geometry
    Vector3[] oldNormals=new Vector3[nelm];
    srf.getElemNormal(oldNormals);
    for(int e=0;e<srf.nelm;e++){
      for(int i=0;i<srf.cnct[e].length;i++){
        // A value of -1 marks a boundary side, which is where a hole can start.
        if(srf.cnct[e][i]==-1){
          //try searcing hole
          int traceCount=0;
          top[0]=e;
          top[1]=i;
          boolean diffjson=false;
          while(true){
            //trace next
            traceNext(top,srf);
            // -2 makes the tracing stop. Its meaning comes from Surf.
            if(srf.cnct[top[0]][top[1]]==-2){
              break;
            }
            if(top[0]!=e){
              diffjson=true;
            }
            //we sought sizeof hole...add couunt
            traceCount++;
            // The loop closed back on the start side. Its length is the number of hole nodes.
            if(e==top[0]&&i==top[1]){//returned to top
              // If every step stayed inside element e, the loop is just that element's own outline
              // and no hole is made.
              if(diffjson){//not isolated or single exclusive element
                //generate hole
                int[] holenode=new int[traceCount];
                // again, trace nodes
                //contrarilly
                for(int j=0;j<traceCount;j++){
                  // The loop is walked a second time, filling the nodes in reverse so the new
                  // element's winding opposes the surrounding boundary.
                  holenode[traceCount-1-j]=srf.elm[top[0]][top[1]];
                  traceNext(top,srf);
                }
                try {
                  // compare the direction to the top element
                  Vector3 newNormal=PolygonTools.getNormal(nd,holenode);
                  // A normal facing against the starting element means the loop is an outer
                  // boundary rather than a hole.
                  if(Vect.innerProduct(oldNormals[e],newNormal)<0){
                    Msg.sayln("Isolated elem group: Not a hole!");
                    break;
                  }
                  Msg.infoln("Found a hole: Generating element "+srf.nelm);
                  srf.addElement(holenode);
                  srf.printElem(srf.nelm-1);
                  // Connectivity is rebuilt so the new element's sides are no longer boundaries
                  // for later searches.
                  srf.setCnct();
                } catch (GeomException ge) {
                  // do not register
                  Msg.infoln("Zero area hole shape!");
                }
              }
              break;
            }
            // Only loops of up to maxTraceCount sides are filled. Example: with the default 6,
            // triangle and quad holes up to hexagons are filled.
            if(traceCount>=maxTraceCount){//search limit reached
              break;
            }
          }
        }
      }
    }
    //output modified informations
    nd=srf.nd;
    nnd=srf.nnd;
    elm=srf.elm;
    nelm=srf.nelm;
    int sum=srf.nelm-oldNelm;
    Msg.infoln(sum+" holes fixed.");
  }
  /**
   * Move to next boundary side to trace.
   * @param top is intisance of int[2] assumed to pick element number and side number on which om it should trace from.
   *          after the call, it holds the next boundary element number and side number,
   *          or is left unchanged when broken connectivity is met.
   */
  void traceNext(int[] top,Mus srf){
    int target=top[0];//element to meet
    int sour=top[1];//element to examine connectivity
    while(true){
      // transit to next side
      sour=(sour+1)%elm[target].length;
      if(srf.cnct[target][sour]==-2){
        throw new RuntimeException("Bug!");
      }else if(srf.cnct[target][sour]==-1){
        break;
      }else{
        //jump to neibour
        int neighbour=srf.cnct[target][sour];
        sour=srf.findConnectedSide(neighbour,target,sour,false);
        if(sour==-1){//Broken connectivity: top is left unchanged
          return;
        }
        target=neighbour;
      }
    }
    top[0]=target;
    top[1]=sour;
  }
/**
 * SurfHoleFixer fileToFix
 */
  public static void main(String[] args) throws IOException{
    Msg.set(true,true,true);
    Pol pol=new Pol(args[0]);
    SurfHoleFixer shf=new SurfHoleFixer(pol);
    shf.apply();
    ((Pol)shf.getGeom()).testsave("holefixed.pol");
  }
  void generateElem(int e,int s){
  }
}
