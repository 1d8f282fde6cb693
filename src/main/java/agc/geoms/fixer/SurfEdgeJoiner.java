package agc.geoms.fixer;

import java.io.IOException;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.math.geom3d.PointEdge;

/**
 * This class is an implementation of GeomFixer for surface models(sheel elements) where
 * each edge(hull side of element) division is available and is recommended.
 * When an available divided edge is found, element(currently triangle or quadrilal)
 * is subdivided.
 * <br>
 * Required parameter is epsilon. You need to either pass the epsilon wehen instance is created,
 * or set geometry via setGeom method, which takes the epsilon from the dimension of the geometry.
 *
 *
 * @see GeomFixer
 */
public class SurfEdgeJoiner extends GeomFixer{
  /** epsilon passed by constructor or setGeom. */
  float epsilon;
  /** clearance factor from element boundary. Clearance = epsilon * allowanceMagnitude*/
  public float allowanceMagnitude=30;

  public SurfEdgeJoiner(){super();}
  public SurfEdgeJoiner(Vector3[] nd,int nnd,int[][] elm,int nelm,float epsilon){
    super();
    setGeom(nd,nnd,elm,nelm);
    this.epsilon=epsilon;
  }
  public SurfEdgeJoiner(Surf geom){
    super();
    setGeom(geom);
  }
  /** Sets geometry. */
  public void setGeom(Mus geom){
    super.setGeom(geom);
    //get epsilon from geometry
    this.epsilon=geom.getDimension().getEpsilon();
  }
  public void apply(){
    // Example: with epsilon 0.001 and the default factor of 30, nodes within 0.03 of an edge are
    // inserted.
    float allowance=epsilon*allowanceMagnitude;
    int dcount=0;
    for(int e=0;e<nelm;e++){
      try{
        // edge is advanced only when nothing is inserted, so the shortened edge from n0 to the new
        // node is tested again.
        for(int edge=0;edge<elm[e].length;){
          //cirit edge nodes
          int n0=elm[e][edge];
          int n1=elm[e][(edge+1)%elm[e].length];
          // Every node in the mesh is searched, so cost grows with the number of elements times
          // the number of nodes.
          int examin=PointEdge.getClosestNode(nd[n0],nd[n1],nd,0,nnd,allowance);
          if(examin!=-1){
            //in the alowance. divide elm and cnct, then examine the shortened edge again
            Msg.infoln("Elem "+e+" edge "+edge+" : divided!");
            Msg.sayln("n0="+n0+" nd[n0]="+nd[n0]);
            Msg.sayln("n1="+n1+" nd[n1]="+nd[n1]);
            Msg.sayln("Elem "+e+" edge "+edge+": n0="+n0+" n1="+n1+" Inserting node "+examin+":"+nd[examin]);
            insertNode(elm,e,edge,examin);
            dcount++;
          }else{
            //not close. go to next edge
            edge++;
          }
        }
      }catch(GeomException ge){
        Msg.err(ge);
        Msg.errln("Element num is "+e);
        new Pol(nd,new int[][]{elm[e]}).testsave("tmp.error.pol");
        System.exit(2);
      }
    }
    Msg.infoln(dcount+" edges divided.");
  }
  /**
   * Always returns a Pol, whatever the input class. Node and element values are not kept.
   */
  protected Mus createGeom(){
    return new Pol();
  }
  /**
   * Puts nodeIndex right after position i, between the two nodes of edge i. Example: [a,b,c] with
   * i=1 becomes [a,b,x,c].
   */
  private void insertNode(int[][] elm,int e,int i,int nodeIndex){
    //User must confirm that newnode is not duplicated with nodes in an element
    int[] newe=new int[elm[e].length+1];
    for(int j=0;j<=i;j++){
      newe[j]=elm[e][j];
    }
    newe[i+1]=nodeIndex;
    for(int j=i+1;j<elm[e].length;j++){
      newe[j+1]=elm[e][j];
    }
    elm[e]=newe;
  }
  public static void main(String[] args) throws IOException{
    Msg.set(true,true,true);
    Pol pol=new Pol(args[0]);
    SurfEdgeJoiner sej=new SurfEdgeJoiner(pol);
    sej.apply();
    ((Pol)sej.getGeom()).testsave("divided.pol");
  }
}
