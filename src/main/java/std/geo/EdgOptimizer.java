/*
 * Simplifies an Edg by removing nodes where the edge path runs almost straight, then joining each
 * removed node's neighbours with a single edge. apply turns the public limits into a cosine and
 * squared lengths. get_optimized_edg then builds a neighbour list for each node and removes nodes,
 * using either the degree-2 pass (is_straight plus change_link) or super_optimize. It finally
 * rebuilds the element list from the links that remain. Edge direction is carried by a rev array
 * that maps an edge's start node to its end node. The result shares the source node array, so
 * removed nodes stay in it with no edges.
 */
package std.geo;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

public class EdgOptimizer {
    /**
     * When true, apply uses super_optimize instead of the degree-2 pass; super_optimize can also
     * shorten the lists of nodes with more than two neighbours.
     */
    public boolean superMode = false;

    /**
     * Smallest angle in degrees, measured through the middle node, that still counts as straight;
     * 179 lets segments bend by at most 1 degree.
     */
    public float lim_deg = (float)179;

    /**
     * Segments longer than this are never merged; apply squares it, and a value below 1e9 also
     * prints a notice.
     */
    public float lim_len = (float)1.0e10;
    /**
     * A node is also kept when both of its segments exceed this length; apply squares it like
     * lim_len.
     */
    public float lim_len2 = (float)1.0e10;

    /**
     * n1-n2 and n2-n3 point the same way when n2 lies on a straight path, so their cosine is near
     * 1. With lim_deg 179, lim_cos is cos(1°)≈0.99985, so a 2° bend (cosine≈0.99939) keeps n2.
     * apply must set lim_cos and the squared limits before this runs.
     */
    private final boolean is_straight(Vector3 n1,Vector3 n2,Vector3 n3) throws GeomException {
        Vector3 nd1=Vect.subtract(n1,n2);
        Vector3 nd2=Vect.subtract(n2,n3);
        float len1=Vect.innerProduct(nd1,nd1);
        float len2=Vect.innerProduct(nd2,nd2);
        // The lengths are squared to match maxlength and maxlength2: one side longer than lim_len,
        // or both sides longer than lim_len2, keeps the middle node.
        if (len1>maxlength || len2>maxlength) return false;
        if (len1>maxlength2 && len2>maxlength2) return false;
        nd1.normalize();
        nd2.normalize();
        float cs=Vect.innerProduct(nd1,nd2);
        if (cs>lim_cos) return true;
        if (cs>maxval) maxval=cs;
        return false;
    }

    /**
     * Replaces the first occurrence of from in node n's neighbour list with to, so the list length
     * stays the same. If from is absent, the lists disagree and a RuntimeException is thrown.
     */
    private static final void change_link(int[][] link,int n,int from, int to) {
        for (int i=0; i<link[n].length; i++) {
            if (link[n][i]==from) {
                link[n][i]=to;
                return;
            }
        }
        throw new RuntimeException("chege_link() n="+n+" from="+from+" to="+to);
    }

    /**
     * For each node, pairs up neighbours that lie in nearly opposite directions, links each pair
     * directly to each other and drops both from the node's own list. Unlike the degree-2 pass it
     * takes no boundary codes and leaves rev untouched. A node keeps any neighbours that were not
     * paired.
     */
    private static final void super_optimize(int[][] link,Vector3[] nd,int nnd,float limCos) {
        /*
         * Search possibly reduceable points by angle.
         */

        int count=0; // Number of points reduced
        for (int n=0; n<nnd; n++) {
            if (link[n].length==0) continue; // UnUsed point
            Vector3 p0=nd[n];
            // flag marks neighbours that are already paired, so each neighbour is joined at most
            // once for this node.
            boolean[] flag=new boolean[link[n].length];

            for (int i=0; i<link[n].length-1; i++) {
                if (!flag[i]) {
                    int n1=link[n][i];
                    Vector3 p1=nd[n1];
                    float x1=p1.x-p0.x;
                    float y1=p1.y-p0.y;
                    float z1=p1.z-p0.z;
                    float l1=x1*x1+y1*y1+z1*z1; // Square of distance between same node

                    for (int j=i+1; j<link[n].length; j++) {
                        if (!flag[j]) {
                            int n2=link[n][j];
                            Vector3 p2=nd[n2];
                            float x2=p2.x-p0.x;
                            float y2=p2.y-p0.y;
                            float z2=p2.z-p0.z;
                            float inner=x1*x2+y1*y2+z1*z2;
                            float l2=x2*x2+y2*y2+z2*z2; // Square of distance between same node
                            // Cosine of the angle at p0 between the two neighbours; -1 means
                            // exactly opposite. If either neighbour coincides with p0, this is
                            // 0/0, which is NaN, so the test below is false and no pair forms.
                            double angle=inner/Math.sqrt(l1*l2); // Cos
                            // With limCos=cos(1°)≈0.99985, two neighbours are paired when the
                            // angle between them at p0 exceeds 179°.
                            if (angle<-limCos) {
                                flag[i]=true; // need reduce
                                flag[j]=true; // need reduce

                                // update link data
                                int index1=-1;
                                for (int ix=0; ix<link[n1].length; ix++) {
                                    if (link[n1][ix]==n) {
                                        index1=ix;
                                        break;
                                    }
                                }
                                int index2=-1;
                                for (int ix=0; ix<link[n2].length; ix++) {
                                    if (link[n2][ix]==n) {
                                        index2=ix;
                                        break;
                                    }
                                }
                                // If either neighbour does not list n, only an error is printed;
                                // both still leave n's list because their flags are already set.
                                if (index1==-1||index2==-1) {
                                    System.err.println("Bad link !");
                                } else {
                                    // Each neighbour's entry for n is replaced by the other
                                    // neighbour, so n1 and n2 become directly linked and no list
                                    // changes length.
                                    link[n1][index1]=n2;
                                    link[n2][index2]=n1;
                                    count++;
                                }
                            }
                            // end of if angle
                        }
                    }
                }
            }
            // Move the remaining links to the front
            int len=link[n].length;
            int k=0;
            // Fills each flagged slot with the last unflagged entry, shrinking len past flagged
            // entries at the tail; order is not kept. Example: flags T,F,T,F over links a,b,c,d
            // leave d,b.
            while (k<len) {
                if (flag[k]) {
                    len--;
                    if (!flag[len]) {
                        flag[k]=flag[len];
                        link[n][k]=link[n][len];
                    }
                    continue;
                }
                k++;
            }
            // Copies the kept prefix into an array of exact size; a node whose neighbours were all
            // paired ends with an empty list and yields no edges.
            int[] l=new int[len];
            for (int i=0; i<l.length; i++) {
                l[i]=link[n][i];
            }
            link[n]=l;
        }
    }

      /**
       * Optimize elm nodal data of Edges.
       * @param _nnd   Number of nodes
       * @param nd     Nodal data   dim=nnd
       * @param kod    Boundary code  dim=nnd
       * @param nelm   Number of elements
       * @param _elm   Connectivity (2 nodes) dim=nelm
       */
    private Edg get_optimized_edg(int _nnd,Vector3[] nd,byte[] kod,int nelm,int[][] _elm) {
        // Search sequential nodes

        int[][] link=UtilMus.getEdgeNdNdLinkList(_nnd,nelm,_elm);

        // create reverse data of nodal.
        int[] rev=new int[_nnd];
        // rev maps each edge's first node to its second; a node that starts several edges keeps
        // only the last one read. It later decides which way each rebuilt edge is written.
        for (int ie=0; ie<nelm; ie++) {
            int s=_elm[ie][0];
            rev[s]=_elm[ie][1];
        }

        if (!superMode) {
            // Main loop
            for (int n=0; n<_nnd; n++) {
                // A nonzero boundary code protects the node; apply passes null, so there no node
                // is protected.
                if (kod!=null&&kod[n]!=0) continue; // No delete
                // Only nodes with exactly two neighbours are candidates here, so branch points and
                // line ends stay.
                if (link[n].length==2) {
                    int i0=link[n][0];
                    int i1=link[n][1];
                    try {
                        // When n is straight between i0 and i1, those two are relinked to each
                        // other and n's list is emptied; chain a-n-b becomes a-b, and later
                        // iterations see the merged link.
                        if (!is_straight(nd[i0],nd[n],nd[i1])) continue;

                        // Sequential node
                        change_link(link,i0,n,i1);
                        change_link(link,i1,n,i0);
                        // Judge direction
                        if (rev[n]==i1) {
                            // rev[n]==i1 means the edge ran n->i1, so the merged edge runs i0->i1
                            // with i0 as its start; otherwise i1 becomes the start of i1->i0.
                            rev[i0]=i1;
                        } else {
                            rev[i1]=i0;
                        }
                        // An empty list marks n as removed; the rebuild below writes no edge for
                        // it.
                        link[n]=new int[0]; // Delete this node

                    } catch (GeomException ex) {
                        // On a GeomException from is_straight the node is kept and only a message
                        // is logged.
                        Msg.infoln("Zero length edge at node "+n);
                    }
                }
            }
        } else {
            super_optimize(link,nd,_nnd,lim_cos);
        }
        // create new elm
        Edg ed=new Edg();
        // Each link appears in both nodes' lists, so writing it only when n<p emits every edge
        // once. The last node can have no larger neighbour, so the loop stops before it. If rev
        // records p as the start of its edge to n, the edge is written p->n.
        for (int n=0; n<_nnd-1; n++) {
            for (int i=0; i<link[n].length; i++) {
                int p=link[n][i];
                if (n<p) {
                    if (rev[p]==n) {
                        ed.addElement(p,n);
                    } else {
                        ed.addElement(n,p);
                    }
                }
            }
        }
        return ed;
    }

    public Edg apply(Edg src) {
        if (superMode) {
            Msg.sayln("Edge optimization(super) start for angle "+lim_deg);
        } else {
            Msg.sayln("Edge optimization start for angle "+lim_deg);
        }
        // These thresholds must be set before get_optimized_edg, because is_straight and
        // super_optimize read them; lim_deg 179 gives cos(π·1/180)≈0.99985.
        lim_cos=(float)Math.cos((Math.PI*(180-lim_deg)/180));
        if (lim_len<1.0e9f) {
            Msg.sayln("  Only length less than "+lim_len+" are processed\n");
        }
        maxlength=lim_len*lim_len; // Square
        maxlength2=lim_len2*lim_len2; // Square

        int nelm=src.nelm;
        // No boundary codes are passed, so any node may be removed.
        Edg dest=get_optimized_edg(src.nnd,src.nd,null,src.nelm,src.elm);
        // The result reuses the source's node array, normal data and node count, so removed nodes
        // remain in it without edges.
        dest.nd=src.nd;
        dest.vn=src.vn;
        dest.nnd=src.nnd;

        Msg.sayln(nelm+" edges reduced to "+dest.nelm);
        return dest;
    }

    /**
     * Derived by apply from lim_deg, lim_len and lim_len2; zero until apply runs.
     */
    private float lim_cos,maxlength,maxlength2;

    /**
     * Each call creates a fresh optimizer, so the mutable settings are never shared between calls.
     */
    public static Edg optimize(Edg edg,double limitDegree) {
        EdgOptimizer optz=new EdgOptimizer();
        optz.lim_deg=(float)limitDegree;
        return optz.apply(edg);
    }

    /**
     * Same as optimize, but with superMode set.
     */
    public static Edg optimizeSuper(Edg edg,double limitDegree) {
        EdgOptimizer optz=new EdgOptimizer();
        optz.lim_deg=(float)limitDegree;
        optz.superMode=true;
        return optz.apply(edg);
    }

    /* for debug---------------- */

    private float maxval=-1.0f;
}
