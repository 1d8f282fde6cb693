package agc.geoms.fixer;

import java.io.IOException;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Util;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Values;

public class ZeroAreaElemRemover extends GeomFixer{
  /** epsilon passed by constructor or setGeom. */
  float epsilon;
  /** base object for polymorphism */
  Mus base;
  public ZeroAreaElemRemover(){super();}
  public ZeroAreaElemRemover(Vector3[] nd,int nnd,int[][] elm,int nelm,float epsilon){
    super();
    setGeom(nd,nnd,elm,nelm);
    this.epsilon=epsilon;
  }
  public ZeroAreaElemRemover(Surf geom){
    super();
    setGeom(geom);
  }
  /** Sets geometry. */
  public void setGeom(Mus geom){
    super.setGeom(geom);
    //get epsilon from geometry
    this.epsilon=geom.getDimension().getEpsilon();
    //copy the base in order to get instance of same class
    base=(Mus)geom.clone();
  }
  public void apply(){
    Surf mt=(Surf)getGeom();
    int nelmOld=mt.nelm;
    // Areas are indexed by the original element order, and the kept indices refer to that order.
    float[] area=new float[nelm];
    mt.getArea(area);
    // elements whose area does not exceed epsilon^2 are removed
    float minArea=epsilon*epsilon;
    Vector vAdopt=new Vector();
    for(int i=0;i<nelm;i++){
      if(area[i]>minArea){
        vAdopt.addElement(new Integer(i));
      }
    }
    // replace the array;
    Surf newmt=(Surf)mt.valuedSubset(Util.toIntArray(vAdopt));
    nd=newmt.nd;
    nnd=newmt.nnd;
    elm=newmt.elm;
    nelm=newmt.nelm;
    int diff=nelmOld-nelm;
    Msg.infoln(diff+" elems removed.");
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
  /**
   * ZeroAreaElemRemover filetofix
   */
  public static void main(String[] args) throws IOException{
    Pol pol=new Pol(args[0]);
    ZeroAreaElemRemover zerar=new ZeroAreaElemRemover(pol);
    zerar.apply();
    ((Pol)zerar.getGeom()).testsave("deleted.pol");
  }
}
