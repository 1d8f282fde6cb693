/*
 * Smooths a quadrilateral surface mesh read from a file and saves the result. main loads the mesh,
 * and optimize rebuilds connectivity if needed before calling boundarySmoothing. Boundary curves
 * are smoothed first with corner nodes fixed, then interior nodes are smoothed with every boundary
 * node fixed. judgeMeshCorrectness flags corners with excessive angles, and makeNewLink adds
 * diagonal links to the shared adjacency lists through addSingleLink before one more smoothing
 * round.
 */
package agc.prepost.meshtool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mq2;
import std.geo.Surf;
import std.geo.UtilMus;
import std.geo.Xchg;
import std.geo.util.Smoother;
import std.math.geom3d.PolygonTools;

/** メッシュ最適化スクリプト
  */

public class Mq2Optimizer {
  static String outfile = "smoothed.mq2";
  static String logfile = "optimesh.log";

  /**
   * Angles are in degrees. A corner above maximumEdgeAngle marks its edge bad, but only corners
   * above maximumEdgeAngleSuper count toward the total that triggers repair.
   */
  static int maximumEdgeAngle      = 160;
  static int maximumEdgeAngleSuper = 160;

  /**
   * Appends j to link[i] and i to link[j], copying each row into an array one longer. The
   * duplicate check looks only at link[i]; if j is already there, neither row changes.
   */
  static void addSingleLink( int[][] link, int i, int j )
  {
    Msg.infoln( "Adding new link " + i + " -> " + j );

    int cnct1[] = link[i];
    for ( int m = 0; m < cnct1.length; m++ )
      if ( cnct1[m] == j )
        return;

    int cnct2[] = new int[ cnct1.length + 1 ];
    for ( int m = 0; m < cnct1.length; m++ )
      cnct2[ m ] = cnct1[m];
    cnct2[cnct1.length] = j;
    link[i] = cnct2;


    cnct1 = link[j];
    cnct2 = new int[cnct1.length + 1];
    for ( int m = 0; m < cnct1.length; m++ )
      cnct2[m] = cnct1[m];
    cnct2[cnct1.length] = i;
    link[j] = cnct2;
  }

  /** メッシュの境界辺部分のスムージングを行なう。 */
  public static void boundarySmoothing( Mq2 mq )
  {
    boolean excludeNdList[] = new boolean[ mq.nnd ];
    int MAXNOD = 4;
    	// MAXNODは要素の節点数相当
    boolean isBound[] = new boolean[ MAXNOD ];
    int[]   seg = mq.ve.seg;

    // A side is boundary when it has no neighbour (-1) or when its neighbour lies in another
    // segment. The -1 test comes first, so seg is never indexed with -1.
    for ( int elem = 0; elem < mq.nelm; elem++ ) {
      for (int side = 0; side < MAXNOD; side++ )
        isBound[side] = (mq.cnct[elem][side] == -1|| (seg != null && seg[ mq.cnct[elem][side] ] != seg[elem]));
	
      // Node side lies between sides side-1 and side, so it is a corner when both are boundary.
      // For side 0 the previous side is (0+3)%4 = 3.
      for (int side = 0; side < MAXNOD; side++ )
        if(isBound[side] && isBound[(side + MAXNOD-1)%MAXNOD])
          excludeNdList[ mq.elm[elem][side] ] = true;
    }

    /*スムージング*/
    Xchg.segboundToEdg( mq ).smoothingOnCurv( 10, (float)0.2, excludeNdList );
	
	

    // 境界辺上の節点をすべて固定する
    for ( int elem = 0; elem < mq.nelm; elem++ ) {
      // Both end nodes of every boundary side are fixed, so the interior pass cannot move boundary
      // nodes.
      for (int side = 0; side < MAXNOD; side++ )
        isBound[side] = (mq.cnct[elem][side] == -1|| (seg != null && seg[ mq.cnct[elem][side] ] != seg[elem]));
	
      for (int side = 0; side < MAXNOD; side++ )
        if(isBound[side])
          for (int k = 0; k < 2; k++)
            excludeNdList[ mq.elm[elem][(side + k) % MAXNOD] ] = true;
    }

    /*隣接リストの形成*/
    int[][] ndndLink = UtilMus.getSurfNdNdLinkList( mq.nnd, mq.nelm, mq.elm, mq.cnct );
    
    /*スムージング*/
    Smoother.ndSmoothing( 10, mq.nnd, mq.nd, ndndLink, excludeNdList, (float)0.2 );

    boolean[][] badEdges = new boolean[ mq.nelm ][];

    /* ここで隣あう要素で角度のよくないものを
       見つけだし、修復する。 */

    for ( int pass = 1; ; pass++) {
      // At most one repair runs: pass 1 adds links and smooths again, and pass 2 only logs if bad
      // corners remain.
      if ( judgeMeshCorrectness(badEdges, mq)>0) {
	if (pass==2)  {
	  Msg.infoln("Still bad element exists!");
	  break;
	}
	Msg.infoln("Repair action stage-"+pass);
	makeNewLink( ndndLink, mq, badEdges );
      } else {
	break;
      }
      Smoother.ndSmoothing( 4, mq.nnd, mq.nd, ndndLink, excludeNdList, (float)0.4 );
    }
  }

  /**Evaluate mesh qualitativley
	@return number of angles which are more than maximumEdgeAngleSuper
    */

  static int judgeMeshCorrectness( boolean[][] badEdges, Surf trimesh )
  {
    boolean debug = false;
    int  badQualElm=0;
    for ( int elem = 0; elem < trimesh.nelm; elem++ ) {
try{
      // The normal fixes the orientation for measuring each corner; a GeomException skips only
      // this element.
      Vector3 normal = PolygonTools.getNormal(trimesh.nd,trimesh.elm[elem]);

      int numNodes = trimesh.elm[elem].length;

      Vector3[] pointDiffs = new Vector3[numNodes];

      for ( int i = 0; i < numNodes; i++ ) {
        Vector3 nd1 = trimesh.nd[trimesh.elm[elem][i]];
        Vector3 nd2 = trimesh.nd[trimesh.elm[elem][(i+1)%numNodes]];
        pointDiffs[i] = Vect.unitDirection(nd2, nd1);
      }

      for ( int i = 0; i < numNodes; i++ ) {
        Vector3 axis = Vect.outerProduct(normal, pointDiffs[(i + numNodes - 1 ) % numNodes]);
        // The result is 180 minus the angle between sides i and i-1, so a nearly straight corner
        // scores high: a value of 10 from computeAngle gives 170, above the 160 limit.
        float angle = 180-Vect.computeAngle( pointDiffs[i],
                                  pointDiffs[(i + numNodes - 1 ) % numNodes], axis );
		
	if (debug) Msg.infoln("Angle at "+i+" = "+angle);
        if ( angle > maximumEdgeAngle) { 
	  if (angle>maximumEdgeAngleSuper) badQualElm++;
          Msg.infoln("Elem " + elem + " edge " + i + " and " + ((i+1)%numNodes)
                               + " make bad angle " +angle);
          if ( badEdges[elem] == null )
            badEdges[elem] = new boolean[4];
          badEdges[elem][i] = true;
        }
      }
}	catch (GeomException gme){
	System.err.println( gme );
}

    }
	return badQualElm;
  }
	
  public static void main( String[] args )
  {

    
    try {
      Cmdline cmdline = new Cmdline("test", args );
      String infile = cmdline.gs("mesh");
      outfile = cmdline.gout(outfile);
      
      cmdline.check();
      PrintWriter pw = new PrintWriter( new FileOutputStream( logfile, true ));

      Mq2 mq = null;

      mq = new Mq2(infile);
      optimize(mq);
 
      pw.close();

      mq.save(outfile);

    } catch (IOException ioe ) {
      ioe.printStackTrace();
    }
  }

  /**不良角のある辺の隣接要素に対角のリンクを追加する */
  static void makeNewLink( int[][] linkList, Mq2 mq, boolean[][] badEdges )
  {

    for ( int elem = 0; elem < mq.nelm; elem++ ) {
      if ( badEdges[elem] == null )
        continue;

      for ( int k = 0; k < 4; k++ ) {
        if ( badEdges[elem][k] == false )
          continue;

        // e.g. k=2 gives side1=3, side2=0 for quads
        int side1 = (k+1) % 4;
        int side2 = (k+2) % 4;

        // side1について
	int s1 = mq.findNeighborsSide( elem, side1 );
        int elem2 = mq.cnct[elem][side1];
	
        // Nodes s1+1 and s1+3 are opposite corners of the neighbour across side1, so this links
        // its diagonal. For side2, s2 and s2+2 give the other diagonal.
        addSingleLink( linkList, mq.elm[elem2][(s1+1)%4],
                                 mq.elm[elem2][(s1+3)%4] );
        // side2について
	int s2 = mq.findNeighborsSide( elem, side2 );
        elem2= mq.cnct[elem][side2];
        addSingleLink( linkList, mq.elm[elem2][(s2+0)%4],
                                 mq.elm[elem2][(s2+2)%4] );
      }
    }
  }

	
	/** 接続情報を確認し、境界スムージングを行う。
    */
    
  public static void optimize( Mq2 mq )
  {
    int MAXNOD = 4;
  
    if (!mq.isCnctValid())
    mq.setCnct();

    boundarySmoothing(mq);
  }

}
