package agc.geoms.cutter;

import java.util.Vector;

import std.basic.Inequality;
import std.basic.Msg;
import std.basic.Vcolor;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Values;

/**
 * Cuts a triangle mesh by a set of half-space inequalities, keeping the side that satisfies each
 * one. Elements are assumed to have three nodes.
 */
public class Mt2Cutter {
  /** If true, segment numbers will be kept */
  protected boolean keepSeg=false;
  /** planes for cutting. Region satisfying the inequality will be preserved.*/
  protected Inequality[] cutPlanes;
  /** If true, nodes unlinked will be deleted. */
  protected boolean delUnlinked=false;

  public Mt2Cutter(){}

  /**
   * Planes are applied one after another, so each cut works on the result of the previous one. The
   * input mesh is modified in place and returned.
   */
  public Mt2 apply(Mt2 mt2){
    Mt2 mt=mt2;
    if(cutPlanes!=null){
      for(int i=0;i<cutPlanes.length;i++){
        mt=apply(mt,cutPlanes[i]);
      }
      return mt;
    }else{
      return mt;
    }
  }

  private Mt2 apply(Mt2 mt,Inequality plane){
    Vector vElm=new Vector();
    //segments cannot be kept when the source has none
    if(mt.ve.seg==null&&keepSeg==true) {
      keepSeg=false;
    }
    int segNum=-1;
    Vector vSeg=new Vector();
    //make arrays to store coordinats/ values connectivity ,etc.
    Vector vNd=new Vector();
    Vector vcolor=mt.vn.vcol==null ? null : new Vector();
    Terminate: {
      // All old nodes are kept at their old indices, so new cut nodes start at index mt.nnd and
      // existing connectivity stays valid.
      for(int i=0;i<mt.nnd;i++){
        vNd.addElement(mt.nd[i]);
        if(vcolor!=null) vcolor.addElement(mt.vn.vcol[i]);
      }
      int num=mt.nnd;
      // Elements with all nodes outside are dropped, and fully inside ones are kept unchanged.
      for(int elm=0;elm<mt.nelm;elm++){
        int OUT=0;
        int canisal=-1;
        int non=-1;
        for(int i=0;i<mt.elm[elm].length;i++){
          if(plane.satisfies(mt.nd[mt.elm[elm][i]])){
            OUT++;
            canisal=i;
          }else{
            non=i;
          }
        }
        // After this step, canisal is the node that is alone on its side: the single inside node
        // when OUT is 1, or the single outside node when OUT is 2.
        if(OUT==2){
          //inversion. When two are in, one is out!
          canisal=non;
        }
        if(keepSeg) {
          segNum=mt.ve.seg[elm];
        }
        switch(OUT){
          case 0:
            break;
          case 3:
            //do nothing
            vElm.addElement(mt.elm[elm]);
            if(keepSeg) {vSeg.addElement(new Integer(segNum));}
            break;
          case 1:case 2:{
            // These indices are the cyclic successors of the lone node, so new triangles keep the
            // original winding.
            int i1=(canisal+1)%3;
            int i2=(canisal+2)%3;
            //nodes under consideration
            int cn=mt.elm[elm][canisal];// canisal node
            int n1=mt.elm[elm][i1];
            int n2=mt.elm[elm][i2];
            //coordinates of each node
            Vector3 cd=mt.nd[cn];
            Vector3 d1=mt.nd[n1];
            Vector3 d2=mt.nd[n2];
            //alpha param for cn-n1 line, and for cn-n2 line
            float alpha1=plane.getAlpha(d1,cd);
            float alpha2=plane.getAlpha(d2,cd);
            /// newly created nodes
            Vector3 nNd1=Vect.interpolation(cd,d1,alpha1);
            Vector3 nNd2=Vect.interpolation(cd,d2,alpha2);
            //add to node array
            vNd.addElement(nNd1);
            vNd.addElement(nNd2);
            if(vcolor!=null){
              //interpolation of values
              Vcolor col=new Vcolor(mt.vn.vcol[cn]);
              col.interpolate(mt.vn.vcol[n1],alpha1);
              Vcolor col2=new Vcolor(mt.vn.vcol[cn]);
              col2.interpolate(mt.vn.vcol[n2],alpha2);
              vcolor.addElement(col);
              vcolor.addElement(col2);
            }
            if(OUT==1){
              //one triangle
              int[] newElm=new int[]{cn,num,num+1};
              vElm.addElement(newElm);
              if(keepSeg) {vSeg.addElement(new Integer(segNum));}
            }else{
              //two triangles
              int[] newElm0=new int[]{n1,n2,num};
              vElm.addElement(newElm0);
              if(keepSeg) {vSeg.addElement(new Integer(segNum));}
              int[] newElm1=new int[]{n2,num+1,num};
              vElm.addElement(newElm1);
              if(keepSeg) {vSeg.addElement(new Integer(segNum));}
            }
            // Each cut element adds two nodes, even where a neighbour already created a node at
            // the same point, so duplicates can appear along the cut.
            num+=2;
          }
            break;
          default:
            // Reached when an element does not have three nodes.
            throw new RuntimeException("?");
        }
      }
    }
    //record finds
    mt.nnd=vNd.size();
    mt.nelm=vElm.size();
    Msg.infoln("New nnd = "+mt.nnd);
    Msg.infoln(mt.nelm+" elements selected.");
    mt.nd=new Vector3[mt.nnd];
    vNd.copyInto(mt.nd);
    mt.elm=new int[mt.nelm][];
    vElm.copyInto(mt.elm);
    Values vn=new Values();
    if(vcolor!=null){
      vn.vcol=new Vcolor[mt.nnd];
      vcolor.copyInto(vn.vcol);
    }
    mt.vn=vn;
    // Element values other than segments are not carried over.
    mt.ve=new Values();
    //copy segments if any
    if(keepSeg){
      mt.ve.seg=new int[mt.nelm];
      for(int i=0;i<mt.ve.seg.length;i++) {
        mt.ve.seg[i]=((Integer)vSeg.elementAt(i)).intValue();
      }
    }
    if(delUnlinked)
      mt.deleteUnlinkedNodes();
    return mt;
  }

  public void setCutPlane(Inequality plane){
    this.cutPlanes=new Inequality[]{plane};
  }
  public void setCutPlanes(Inequality[] planes){
    this.cutPlanes=planes;
  }
}
