/*
 * Removes duplicated elements from a Mus geometry: apply() builds a working mesh through
 * getGeom(), which clones the base copied in setGeom, then removes duplicates on it and stores the
 * reduced arrays back into the inherited fields.
 */
package agc.geoms.fixer;

import java.io.IOException;

import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Values;

public class DoubleElemRemover extends GeomFixer{
  /** base object for polymorphism */
  Mus base;
  public DoubleElemRemover(){super();}
  public DoubleElemRemover(Vector3[] nd,int nnd,int[][] elm,int nelm){
    super();
    setGeom(nd,nnd,elm,nelm);
  }
  public DoubleElemRemover(Mus geom){
    super();
    setGeom(geom);
  }
  /** Sets geometry. */
  public void setGeom(Mus geom){
    super.setGeom(geom);
    //copy the base in order to get instance of same class
    base=(Mus)geom.clone();
  }
  protected Mus createGeom(){
    Mus newmt=(Mus)base.clone();
    //insert arrays generated newly
    newmt.nnd=0;
    newmt.nd=null;
    newmt.nelm=0;
    newmt.elm=null;
    // Fresh Values leave the result with no node or element values, even when the source had them.
    newmt.vn=new Values();
    newmt.ve=new Values();
    return  newmt;
  }
  public void apply(){
    Mus mus=(Mus)getGeom();
    int nelmOld=mus.nelm;
    mus.removeDupplicatedElems(true);
    int diff=nelmOld-mus.nelm;
    Msg.infoln(diff+" elems removed.");
    // getGeom() builds a new Mus on every call, so the reduced arrays must be stored here for the
    // next getGeom() to return them.
    nd=mus.nd;
    nnd=mus.nnd;
    elm=mus.elm;
    nelm=mus.nelm;
  }
/**
 * DoubleElemRemover fileToFix
 */
  public static void main(String[] args) throws IOException{
    Msg.set(true,true,true);
    Pol pol=new Pol(args[0]);
    DoubleElemRemover dlr=new DoubleElemRemover(pol);
    dlr.apply();
    ((Pol)dlr.getGeom()).testsave("deleted.pol");

  }
}
