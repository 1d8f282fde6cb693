package agc.geoms.fixer;

import java.io.IOException;

import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Values;

/**
 * This class is an implementation of GeomFixer for surface models(sheel elements) where connectivity
 * is not effectively consitent.
 * <br>
 * To solve this, nodes ordering of each element are investigated and if the way of ordering is got differed
 * with its neighbor, the element is reversed.<br>
 * <br>
 * This class issue a warning message when contradicting connectivity situation was found like following:
 * (element reversed by matching with another reversed neighbour)
 * <pre>
 *        ---- ---- ----
 *       | E0 | E1 | E2 |
 *        ---- ---- ----
 * </pre>
 * In this situation we usually expect that E1 is reversed, but when E0<-->E2 and E1(nageated) are
 * correct, E1 also should be correct. <br>
 * If you encounter the warning, you must fix the reommendation of this class and fix geometry manually.
 *
 *
 * @see GeomFixer
 */
public class SurfDirectionFixer extends GeomFixer{
  /** epsilon passed by constructor or setGeom. */
  float epsilon;
  /** base object for polymorphism */
  Mus base;
  /** maximum try count */
  static final int MAX_TRY_COUNT=100;

  public SurfDirectionFixer(){super();}
  /**
   * This constructor leaves base unset, so createGeom fails unless setGeom(Mus) is called later.
   */
  public SurfDirectionFixer(Vector3[] nd,int nnd,int[][] elm,int nelm,float epsilon){
    super();
    setGeom(nd,nnd,elm,nelm);
    this.epsilon=epsilon;
  }
  public SurfDirectionFixer(Mus geom){
    super();
    setGeom(geom);
  }
  /** Sets geometry. */
  public void setGeom(Mus geom){
    // Only Surf is accepted because the fix relies on surface connectivity.
    if(!(geom instanceof Surf)){
      throw new IllegalArgumentException(geom+" is not a supported type! (Surf only)");
    }
    super.setGeom(geom);
    //get epsilon from geometry
    this.epsilon=geom.getDimension().getEpsilon();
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
    if(keepVn){
      newmt.vn=origVn;
    }else{
      newmt.vn=new Values();
    }
    if(keepVe){
      newmt.ve=origVe;
    }else{
      newmt.ve=new Values();
    }
    return  newmt;
  }
  /**
   * Spreads consistent orientation outward from elements that already agree with their neighbours.
   * Each pass settles more elements, and it repeats until nothing is left undecided.
   */
  public void apply(){
    Mus mt=(Mus)getGeom();
    mt.setCnct();
    int[][] cnct=mt.cnct;
    int reverseCount=0;
    boolean[] completed=new boolean[nelm];
    int tryCount=0;
    while(true){
      tryCount++;
      Msg.infoln("Tryal no "+tryCount);
      boolean finished=true;
      for(int eCur=0;eCur<nelm;eCur++){
        boolean ngNext=false;
        // next neighbour is same direction as me and completed
        boolean goodCompl=false;
        boolean ngCompl=false;
        if(completed[eCur]) continue;
        for(int i=0;i<elm[eCur].length;i++){
          int n0=elm[eCur][i];
          int n1=elm[eCur][(i+1)%elm[eCur].length];
          int eNext=cnct[eCur][i];
          if(eNext==-1) continue; // boundary
          // jNext is the side of eNext shared with eCur. Consistent winding needs that side to run
          // opposite, so n0 equals nn1 and n1 equals nn0.
          int jNext=mt.findConnectedSide(eNext,eCur,i,true);
          if(jNext!=-1){
            int nn0=elm[eNext][jNext];
            int nn1=elm[eNext][(jNext+1)%elm[eNext].length];
            if(n0!=nn1||n1!=nn0){
              // node ordering not matches
              ngNext=true;
              if(completed[eNext]==true){
                ngCompl=true;
              }
            }else{
              if(completed[eNext]==true){
                goodCompl=true;
              }
            }
          }
        }
        // Elements that agree with every matched neighbour become seeds for later passes.
        if(ngNext==false){
          // everything is OK!
          completed[eCur]=true;
          continue;
        }
        // An agreeing settled neighbour takes priority, so this element is kept as it is even if
        // another settled neighbour disagrees.
        if(goodCompl){
          if(ngCompl){
            // contradicting situation!
            Msg.warnln("Elem "+eCur+":contradicting situation!");
          }
          completed[eCur]=true;
          continue;
        }
        if(ngCompl){
          // reverse me because flipped completed exists
          mt.reverseElem(eCur);
          Msg.infoln("Elem "+eCur+": reversed.");
          reverseCount++;
          completed[eCur]=true;
        }else{
          // unknown situations. should wait for many cycles
          finished=false;
        }
      }
      // The loop runs at most MAX_TRY_COUNT+1 passes.
      if(tryCount>MAX_TRY_COUNT){
        Msg.err("Max try count reached! Some parts need manual fix!");
        break;
      }
      if(finished)break;
    }
    //output modified informations
    nd=mt.nd;
    nnd=mt.nnd;
    elm=mt.elm;
    nelm=mt.nelm;
    Msg.infoln(reverseCount+" elemes reversed.");
  }
  public static void main(String[] args) throws IOException{
    Msg.set(true,true,true);
    Pol pol=new Pol(args[0]);
    SurfDirectionFixer sdr=new SurfDirectionFixer(pol);
    sdr.apply();
    ((Pol)sdr.getGeom()).testsave("reversed.pol");
  }
}
