/*
 * Transfers per-element data (flags, floats, packed RGB ints, Vector3, Vcolor and Tpv values) onto
 * nodes and back, and builds the adjacency tables the geometry code walks. Element-to-node
 * transfers average each element's value onto every node it lists, and node-to-element transfers
 * average each element's nodes. The link-list builders share one two-pass scheme: count entries
 * per node, allocate rows of exact size and reset the counters, then fill the rows using the
 * counters as write cursors. setCnct gets its node-to-element lists from getNdElmLinkList and
 * scans them through find_surfCnct or find_cnct to find each element's neighbours.
 */
package std.geo;

import std.basic.Msg;
import std.basic.Vcolor;
import std.basic.Vector3;

/**
 * The transfer methods write into caller-supplied output arrays, while the link-list builders
 * return newly allocated tables.
 */
public class UtilMus
{

  // Node <=> Elem
  
  public static final void elmToNd( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    boolean[] nFlags, 
    boolean[] eFlags,
    boolean unsel
    )
  {
    // Nodes start unselected, and the element pass below lets any element whose flag differs from
    // unsel mark all its nodes, so one selected element is enough to select a node; with
    // unsel=false and elements true and false sharing node 5, node 5 ends true in either order.
    for( int n=0; n<nNodes; n++ ) 
    {
      nFlags[n] = unsel;
    }
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        // Skipping unselected elements keeps them from clearing a node that another element has
        // already marked.
        if( eFlags[e]==unsel ) continue;
        nFlags[n] = eFlags[e];
      }
    }
  }

  public static final void elmToNd( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    float[] nVals, 
    float[] eVals
    )
  {
    // nInfo counts the element entries touching each node and becomes the divisor of the average.
    int[]   nInfo = new int[nNodes];
    for( int n=0; n<nNodes; n++ ) 
    {
      nVals[n] = 0.0f; 
    }
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        nVals[n] += eVals[e];
        nInfo[n]++;
      }
    }
    // Nodes touched by no element keep 0, and the others get the mean; values 2 and 4 on one node
    // give 3.
    for( int n=0; n<nNodes; n++ ) 
    {
      int m = nInfo[n];
      if( m != 0 ) nVals[n] /= (float)m;
    }  
  }

  /**
   * Values are packed 0xRRGGBB ints, and each channel is averaged on its own so no channel carries
   * into the next; nodes touched by no element keep whatever nVals already held.
   */
  public static final void elmToNdColors( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    int[] nVals, 
    int[] eVals
    )
  {
    int[]   nInfo = new int[nNodes];
    int[]   nReds = new int[nNodes];
    int[]   nGrns = new int[nNodes];
    int[]   nBlus = new int[nNodes];
    for( int e=0; e<nElems; e++ )
    {
      int eColR = (eVals[e]>>16)&0xFF;
      int eColG = (eVals[e]>> 8)&0xFF;
      int eColB = (eVals[e]>> 0)&0xFF;
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        nReds[n] += eColR; 
        nGrns[n] += eColG; 
        nBlus[n] += eColB; 
        nInfo[n]++;
      }
    }
    for( int n=0; n<nNodes; n++ ) 
    {
      int m = nInfo[n];
      if( m != 0 ) 
      {
        // Integer division truncates, so red 255 and 0 give 127.
        int nColR = nReds[n] / m;
        int nColG = nGrns[n] / m;
        int nColB = nBlus[n] / m;
        if( nColR>255 ) nColR = 255;
        if( nColG>255 ) nColG = 255;
        if( nColB>255 ) nColB = 255;
        // Repacking keeps only the low 24 bits of the input colours, so any higher bits are
        // dropped.
        nVals[n] = (nColR<<16)  | (nColG<<8) | nColB;
      }
    }  
  }

  static public final void elmToNd( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    Vector3[] nVecs, 
    Vector3[] eVecs
    )
  {
    int[]   nInfo = new int[nNodes];
    for( int n=0; n<nNodes; n++ ) 
    {
      // Null slots are allocated and existing ones reset, so the caller may pass either a fresh or
      // a reused array.
      if( nVecs[n] == null )
        nVecs[n] = new Vector3();
      else                  
        nVecs[n].set( 0.0, 0.0, 0.0 );
    }
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        nVecs[n].add( eVecs[e] );
        nInfo[n]++;
      }
    }
    for( int n=0; n<nNodes; n++ ) 
    {
      int m = nInfo[n];
      // Scaling by the reciprocal gives the mean, and untouched nodes stay at zero.
      if( m != 0 ) nVecs[n].scale( 1.0f/(float)m );
    }  
  }

  public static final void elmToNd( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    Vcolor[] nVals, 
    Vcolor[] eVals
    )
  {
    // Same averaging as the Vector3 overload, with Vcolor slots zeroed or newly allocated.
    int[]   nInfo = new int[nNodes];
    for( int n=0; n<nNodes; n++ ) 
    {
      if( nVals[n] == null )
        nVals[n] = new Vcolor();
      else                  
        nVals[n].set( 0.0f, 0.0f, 0.0f );
    }
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        nVals[n].add( eVals[e] );
        nInfo[n]++;
      }
    }
    for( int n=0; n<nNodes; n++ ) 
    {
      int m = nInfo[n];
      if( m != 0 ) nVals[n].scale( 1.0f/(float)m );
    }  
  }

  public static final void elmToNd( 
    int nNodes, 
    int nElems, 
    int[][] eNs, 
    Tpv[] nVals, 
    Tpv[] eVals
    )
  {
    // Same averaging again, with Tpv slots zeroed or newly allocated.
    int[]   nInfo = new int[nNodes];
    for( int n=0; n<nNodes; n++ ) 
    {
      if( nVals[n] == null )
        nVals[n] = new Tpv();
      else                  
        nVals[n].set( 0.0f, 0.0f, 0.0f );
    }
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<eNs[e].length; j++ )
      {
        int n = eNs[e][j];
        nVals[n].add( eVals[e] );
        nInfo[n]++;
      }
    }
    for( int n=0; n<nNodes; n++ ) 
    {
      int m = nInfo[n];
      if( m != 0 ) nVals[n].scale( 1.0f/(float)m );
    }  
  }

// ==========================================

  public static final void ndToElm( 
    int nElems, 
    int[][] etn,
    float[] eVals, 
    float[] nVals
    )
  {
    // Each element takes the plain mean of its node values, with the sum built up in eVals[e]
    // itself; nodes holding 1, 2 and 6 give 3.
    for( int e=0; e<nElems; e++ ) 
    {
      eVals[e] = 0.0f;
      for( int j=0; j<etn[e].length; j++ ) 
      {
        eVals[e] += nVals[ etn[e][j] ];
      }
      eVals[e] = eVals[e] / (float)etn[e].length;
    }
  }
  
  public static final void ndToElm( 
    int nElems, 
    int[][] etn, 
    boolean[] eFlags,
    boolean[] nFlags,
    boolean unsel
    )
  {
    // An element differs from unsel as soon as any one of its nodes does; with unsel=true and
    // nodes true and false, the element ends false.
    for( int e=0; e<nElems; e++ ) 
    {
      eFlags[e] = unsel;
      for( int j=0; j<etn[e].length; j++ ) 
      {
        if( nFlags[ etn[e][j] ] == unsel ) continue;
        eFlags[e] = nFlags[ etn[e][j] ];
      }
    }
  }

  public static final void ndToElmColors( 
    int nElems, 
    int[][] etn,
    int[] eVals, 
    int[] nVals
    )
  {
    for( int e=0; e<nElems; e++ ) 
    {
      // The channels are summed separately and divided by the element's node count, which
      // truncates.
      int sumR=0, sumG=0, sumB=0;
      for( int j=0; j<etn[e].length; j++ ) 
      {
        int n = etn[e][j];
        int nColR = (nVals[n]>>16)&0xFF;
        int nColG = (nVals[n]>> 8)&0xFF;
        int nColB = (nVals[n]>> 0)&0xFF;
        sumR += nColR;
        sumG += nColG;
        sumB += nColB;
      }
      int eColR = sumR/etn[e].length;
      int eColG = sumG/etn[e].length;
      int eColB = sumB/etn[e].length;
      if( eColR>255 ) eColR = 255;
      if( eColG>255 ) eColG = 255;
      if( eColB>255 ) eColB = 255;
      eVals[e] = (eColR<<16) | (eColG<<8) | eColB;
    }
  }

  public static final void ndToElm( 
    int nElems, 
    int[][] etn,
    Vector3[] eVecs, 
    Vector3[] nVecs
    )
  {
    for( int e=0; e<nElems; e++ ) 
    {
      // Null slots are allocated and existing ones zeroed before the node values are summed and
      // scaled down to their mean.
      if( eVecs[e] == null )
        eVecs[e] = new Vector3();
      else
        eVecs[e].set(0.0,0.0,0.0);

      for( int j=0; j<etn[e].length; j++ ) 
      {
        eVecs[e].add( nVecs[ etn[e][j] ] );
      }
      eVecs[e].scale( 1.0f / (float)etn[e].length );
    }
  }

  public static final void ndToElm( 
    int nElems, 
    int[][] etn,
    Vcolor[] eVals, 
    Vcolor[] nVals
    )
  {
    for( int e=0; e<nElems; e++ ) 
    {
      if( eVals[e] == null )
        eVals[e] = new Vcolor();
      else
        eVals[e].set(0.0f, 0.0f, 0.0f);

      for( int j=0; j<etn[e].length; j++ ) 
      {
        eVals[e].add( nVals[ etn[e][j] ] );
      }
      eVals[e].scale( 1.0f / (float)etn[e].length );
    }
  }

  public static final void ndToElm( 
    int nElems, 
    int[][] etn,
    Tpv[] eVals, 
    Tpv[] nVals
    )
  {
    for( int e=0; e<nElems; e++ ) 
    {
      if( eVals[e] == null )
        eVals[e] = new Tpv();
      else
        eVals[e].set(0.0f, 0.0f, 0.0f);

      for( int j=0; j<etn[e].length; j++ ) 
      {
        eVals[e].add( nVals[ etn[e][j] ] );
      }
      eVals[e].scale( 1.0f / (float)etn[e].length );
    }
  }

// ==========================================

  public static final int[][] getNdElmLinkList(
    int nNodes, 
    int nElems, 
    int[][] etn )
  {
    // counting up number of elements sharing a same node
    int[] cnt = new int[nNodes];
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<etn[e].length; j++ )
      {
        int j2 = etn[e][j];
        if( j2 < 0 || j2 >= nNodes )
        {
          System.err.println( 
          "Abnormal at elem "+e+" nd["+j+"]="+j2 );
        }
        cnt[etn[e][j]]++;
      }
    }

    // creating and clearing the list
    int[][] nes = new int[nNodes][];
    for( int n=0; n<nNodes; n++ )
    {
      // Each row gets exactly its count, and the counter is reset so it can act as that row's
      // write cursor in the fill pass.
      nes[n] = new int[cnt[n]];
      cnt[n] = 0;
    }

    // filing up the list
    for( int e=0; e<nElems; e++ )
    {
      for( int j=0; j<etn[e].length; j++ )
      {
        int n = etn[e][j];
        // Elements land in ascending order within each row, and an element that lists a node twice
        // appears twice in that row.
        nes[n][ cnt[n]++ ] = e;
      }
    }

    return nes;
  }

  /**
   * Builds a symmetric node-node table from two-node edges: each edge adds n1 to n0's row and n0
   * to n1's row, so a repeated edge gives repeated neighbours.
   */
  static final public int[][] getEdgeNdNdLinkList(
    int nNodes,
    int nEdges,
    int[][] edns
  )
  {
    // count
    int[] cnt = new int[nNodes];
    for( int e=0; e<nEdges; e++ )
    {
      int n0 = edns[e][0];
      int n1 = edns[e][1];
      cnt[n0]++;
      cnt[n1]++;
    }

    // alloc
    int[][] ndns = new int[nNodes][];
    for( int n=0; n<nNodes; n++ )
    {
      ndns[n] = new int[cnt[n]];
      cnt[n] = 0;
    }

    // put
    for( int e=0; e<nEdges; e++ )
    {
      int n0 = edns[e][0];
      int n1 = edns[e][1];
      ndns[n0][cnt[n0]++] = n1; 
      ndns[n1][cnt[n1]++] = n0; 
    }

    return ndns;
  }

  static final public int[][] getSurfNdNdLinkList(
    int nNodes,
    int nElems, 
    int[][] etns,
    int[][] etes
  )
  {
    // count
    int[] cnt = new int[nNodes];
    for( int e=0; e<nElems; e++ )
    {
      int nLc = etes[e].length;
      for( int j=0; j<nLc; j++ )
      {
        // etes[e][j] is the element across the side from node j to node j+1. The side counts only
        // when there is no such element (-1) or it has a higher index, so a shared side is added
        // once, by the lower-numbered element; elements 3 and 7 sharing a side take it at e=3 and
        // skip it at e=7.
        if( etes[e][j] != -1 && etes[e][j]<=e ) continue;
        int n0 = etns[e][j];
        int n1 = etns[e][(j+1)%nLc];
        cnt[n0]++;
        cnt[n1]++;
      }
    }

    // alloc
    int[][] ndns = new int[nNodes][];
    for( int n=0; n<nNodes; n++ )
    {
      ndns[n] = new int[cnt[n]];
      cnt[n] = 0;
    }

    // put
    for( int e=0; e<nElems; e++ )
    {
      int nLc = etes[e].length;
      for( int j=0; j<nLc; j++ )
      {
        // This must use the same skip rule as the counting pass, or the row cursors overrun or
        // leave slots unfilled.
        if( etes[e][j] != -1 && etes[e][j]<=e ) continue;
        int n0 = etns[e][j];
        int n1 = etns[e][(j+1)%nLc];
        ndns[n0][cnt[n0]++] = n1; 
        ndns[n1][cnt[n1]++] = n0; 
      }
    }

    return ndns;
  }  
  
  /**
   * Here etes is indexed by face, l2ns gives the two local nodes of each local edge, and l2fs
   * gives the two local faces that meet at that edge.
   */
  static final public int[][] getSolidNdNdLinkList(
    int nNodes,
    int nElems, 
    int[][] etns,
    int[][] etes,
    int[][] l2ns,
    int[][] l2fs
  )
  {
    // count
    int[] cnt = new int[nNodes];
    for( int e=0; e<nElems; e++ )
    {
      int nLc = etes[e].length;
      boolean[] sf = new boolean[nLc];
      for( int j=0; j<nLc; j++ )
      {
        // sf[j] marks face j as owned by this element: either a boundary face or one whose
        // neighbour has a higher index.
        if( etes[e][j] != -1 && etes[e][j]<=e )
          sf[j]=false;
        else
          sf[j]=true;
      }
      for( int j=0; j<l2ns.length; j++ )
      {
        // An edge is emitted only when both of its faces are owned by this element.
        if( !sf[l2fs[j][0]] || !sf[l2fs[j][1]] ) continue; 
        int n0 = etns[e][ l2ns[j][0] ];
        int n1 = etns[e][ l2ns[j][1] ];
        cnt[n0]++;
        cnt[n1]++;
      }
    }

    // alloc
    int[][] ndns = new int[nNodes][];
    for( int n=0; n<nNodes; n++ )
    {
      ndns[n] = new int[cnt[n]];
      cnt[n] = 0;
    }

    // put
    for( int e=0; e<nElems; e++ )
    {
      int nLc = etes[e].length;
      boolean[] sf = new boolean[nLc];
      for( int j=0; j<nLc; j++ )
      {
        if( etes[e][j] != -1 && etes[e][j]<=e )
          sf[j]=false;
        else
          sf[j] = true;
      }
      for( int j=0; j<l2ns.length; j++ )
      {
        if( !sf[l2fs[j][0]] || !sf[l2fs[j][1]] ) continue; 
        int n0 = etns[e][ l2ns[j][0] ];
        int n1 = etns[e][ l2ns[j][1] ];
        ndns[n0][cnt[n0]++] = n1; 
        ndns[n1][cnt[n1]++] = n0; 
      }
    }

    return ndns;
  }  

  /**
   * Fills cnct[e] with one neighbouring element per side when l2ns is null, or per l2ns entry
   * otherwise, using -1 where there is none; cnct must have at least nElems rows.
   */
  public static final void setCnct( 
      int[][] cnct,
      int nNodes, int nElems, 
      int[][] etns, 
      int[][] l2ns,
      int[] group )
  {
    Msg.sayln("Generating elem-elem connectivity for "
      +nNodes+" nodes "+nElems+" elements" );
    Msg.sayln("Pass 1 (Counting up)....");
    int[][] nes = getNdElmLinkList( nNodes, nElems, etns );
    Msg.sayln("Pass 2 (Scanning)....");
    if( l2ns==null )
    {
      for( int e=0; e<nElems; e++ )
      {
        // Side j runs from node j to node j+1 and wraps back to node 0, the same order
        // getSurfNdNdLinkList uses.
        int nLc = etns[e].length;
        int[]   eci = new int[nLc]; 
        for( int j=0; j<nLc; j++ )
        {
          int n0 = etns[e][j];
          int n1 = etns[e][(j+1)%nLc];
          eci[j] = 
          find_surfCnct( e, etns, n0, n1, nes );
        }
        cnct[e] = eci;
      }
    }
    else
    {
      for( int e=0; e<nElems; e++ )
      {
        int[]   eci = new int[l2ns.length]; 
        for( int j=0; j<l2ns.length; j++ )
        {
          // l2ns[j] lists local node indices, and the neighbour is the first other element that
          // contains all of them.
          eci[j] = find_cnct( e, etns, l2ns[j], nes ); 
        }
        cnct[e] = eci;
      }
    }
    // Neighbours in a different group are cut to -1 so connectivity never crosses a group border;
    // only cnct[e] changes here, and e2's own entry is cut when e2 is visited.
    if( group != null )
    {
      for( int e=0; e<nElems; e++ )
      {
        for( int j=0; j<cnct[e].length; j++ )
        {
          int e2 = cnct[e][j];
          if( e2 == -1 ) continue;
          if( group[e] != group[e2] ) cnct[e][j] = -1;
        }
      }
    }
  }

  private static final int find_surfCnct( 
      int e, 
      int[][] etns, 
      int n0, int n1, 
      int[][] nes )
  {
    // Candidates come from n0's element list. A candidate must also appear in n1's list and have
    // n0 and n1 as consecutive corners in either direction, so an element sharing the two nodes
    // only across a diagonal does not match. The first match in ascending element order wins.
    for( int j=0; j<nes[n0].length; j++ )
    {
      int e1 = nes[n0][j];
      if( e1 == e ) continue;
      for( int j1=0; j1<nes[n1].length; j1++ )
      {
        if( nes[n1][j1] != e1 ) continue;
        for( int j2=0; j2<etns[e1].length; j2++ )
        {
          int n = etns[e1].length;
          // the shared edge may run in either direction
          if( etns[e1][j2] == n0 && etns[e1][(j2+1)%n] == n1 ) return e1;
          if( etns[e1][j2] == n1 && etns[e1][(j2+1)%n] == n0 ) return e1;
        }
      }
    }
    return -1;
  }

  private static final int find_cnct( 
      int e, 
      int[][] etns, 
      int[] lcns,
      int[][] nes 
      )
  {
    int n0=etns[e][lcns[0]];

    LOOP1:
    for( int j=0; j<nes[n0].length; j++ )
    {
      int e1 = nes[n0][j];
      if( e1 == e ) continue;
      // Each remaining local node must have e1 in its element list. The first node that lacks it
      // moves the search on to the next candidate, and a candidate that passes every node is
      // returned, with no check of node order in e1.
      LOOP2:
      for( int j1=1; j1<lcns.length; j1++ )
      {
        int n1 = etns[e][lcns[j1]];
        for( int j2=0; j2<nes[n1].length; j2++ )
          if( nes[n1][j2] == e1 ) continue LOOP2;
        continue LOOP1;
      }
      return e1;
    }
    return -1;
  }
 
  /**
   * Numbers the non-empty rows consecutively and marks empty rows -1, with the extra last slot
   * holding the total; row lengths 3, 0 and 2 give 0, -1, 1, 2.
   */
  public static final int[] getNdConvTable( int[][] etn )
  {
    int n  = etn.length;
    int[] ncv = new int[n+1];

    int count=0;
    for( int j=0; j<n; j++ )
    {
      if( etn[j].length != 0 ) ncv[j] = count++;
      else                          ncv[j] = -1;
    }
    ncv[n] = count;
    return ncv;
  }

}
