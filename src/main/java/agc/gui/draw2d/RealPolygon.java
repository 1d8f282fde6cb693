/*
 * A polygon with double-precision vertices, stored as parallel x and y arrays whose length may be
 * greater than npoints. Only the first npoints entries count. The methods move, rotate, scale and
 * resize those entries in place. The vertex methods grow or shift the arrays and keep npoints in
 * step with them.
 */
package agc.gui.draw2d;

import com.lanlaren.pub.modeling.Rectangle2D;

/** 2次元実数座標(xi,yi)上の多角形を表すクラス。<BR>
<PRE>
  xpoints: 頂点座標のx値(配列)
  ypoints: 頂点座標のy値(配列)
  npoints: 頂点数
</PRE>
 */
public class RealPolygon {
  public double  xpoints[];  // points of x
  public double  ypoints[];  // points of y
  public int  npoints;      // number of points

  public RealPolygon(int npoints){
    xpoints = new double[npoints];
    ypoints = new double[npoints];
    this.npoints = npoints;
  }

  public RealPolygon(double x,double y,double w,double h){
    this(4);
    xpoints[0] = x; ypoints[0] = y;
    xpoints[1] = x; ypoints[1] = y+h;
    xpoints[2] = x+w; ypoints[2] = y+h;
    xpoints[3] = x+w; ypoints[3] = y;
  }

  /**
   * The given arrays are assigned directly, so later edits to them also change this polygon.
   */
  public RealPolygon(double[] xpoints, double[] ypoints, int npoints){
    this.xpoints = xpoints;
    this.ypoints = ypoints;
    this.npoints = npoints;
  }

  /**
   * Copies only the first npoints entries, so the new arrays carry no spare capacity.
   */
  public RealPolygon(RealPolygon orgpoly){
    npoints = orgpoly.npoints;
    xpoints = new double[npoints];
    ypoints = new double[npoints];
    System.arraycopy(orgpoly.xpoints,0,xpoints,0,npoints);
    System.arraycopy(orgpoly.ypoints,0,ypoints,0,npoints);
  }

  /**
   * True only for four vertices where every edge, including the one closing from the last vertex
   * back to the first, is axis-aligned within a ratio of 0.001. A zero-length edge returns false
   * before either division.
   */
  public boolean isRectangleShaped(){
    if(npoints != 4)return(false);

    for( int i=0; i<npoints; i++ ){
      int x0=i,y0=i;
      int x1=(i+1)%npoints,y1=(i+1)%npoints;
      double xd = xpoints[x1]-xpoints[x0];
      double yd = ypoints[y1]-ypoints[y0];
      if( xd == 0 && yd == 0 ) return( false );
      // When yd is 0 this ratio is infinite and fails, but the next test divides yd by xd, gets 0,
      // and passes.
      if( -0.001 < xd/yd && xd/yd < 0.001 ) continue;
      if( -0.001 < yd/xd && yd/xd < 0.001 ) continue;
      return(false);
    }
    return(true);
  }

  /** サイズをセットする。<BR>
   */
  public void setSize(double width,double height){
    Rectangle2D bounds = getBounds2D();
    for(int i=0;i<npoints;++i){
      // Scales about the bounds' top-left corner so the bounds take the requested size. Example:
      // bounds x=2 width=4 and target width 8 send x=6 to (6-2)*8/4+2=10.
      xpoints[i] = (xpoints[i]-bounds.x)*width/bounds.width + bounds.x;
      ypoints[i] = (ypoints[i]-bounds.y)*height/bounds.height + bounds.y;
    }
  }

  public Rectangle2D getBounds2D(){
    double minx=Double.MAX_VALUE,miny=Double.MAX_VALUE,
           maxx=-Double.MAX_VALUE,maxy=-Double.MAX_VALUE;
    for(int i=0;i<npoints;++i){
      double x=xpoints[i],y=ypoints[i];
      if(x<minx)minx=x;
      if(x>maxx)maxx=x;
      if(y<miny)miny=y;
      if(y>maxy)maxy=y;
    }
    return(new Rectangle2D(minx,miny,maxx-minx,maxy-miny));
  }

  public void reverse(){
    // The new arrays have exactly npoints entries, so any spare capacity is dropped.
    double[] newx = new double[npoints];
    double[] newy = new double[npoints];
    for(int i=0;i<npoints;++i){
      newx[i] = xpoints[npoints-1-i];
      newy[i] = ypoints[npoints-1-i];
    }
    xpoints = newx;
    ypoints = newy;
  }

  public void rotate(double a,double centerX,double centerY){
    //度をラジアンに変換
    double rad = a*3.141592653589793/180.0;
    // s holds the cosine and c the sine; the two lines below apply the usual rotation by a degrees
    // about the center.
    double s=Math.cos(rad),c=Math.sin(rad);
    for( int i=0; i<npoints; i++ ){
      double rdx = xpoints[i]-centerX;
      double rdy = ypoints[i]-centerY;
      xpoints[i] = centerX + (rdx*s - rdy*c);
      ypoints[i] = centerY + (rdy*s + rdx*c);
    }
  }

  public void scale(double mulx,double muly,double centerX,double centerY){
    for( int i=0; i<npoints; i++ ){
      double rdx = xpoints[i]-centerX;
      double rdy = ypoints[i]-centerY;
      xpoints[i] = centerX + (rdx*mulx);
      ypoints[i] = centerY + (rdy*muly);
    }
  }

  public void move(double x,double y){
    for( int i=0; i<npoints; i++ ){
      xpoints[i] += x;
      ypoints[i] += y;
    }
  }

  public void deleteAllPoints() {
    npoints=0;
  }

  //indexは０はじまり
  public void deleteVertex(int index){
    // A polygon never drops below three vertices through this method.
    if(npoints<4)return;
    // Later vertices shift one place left; the last vertex needs no shift.
    if(index<npoints-1){
      System.arraycopy(xpoints,index+1,xpoints,index,npoints-1-index);
      System.arraycopy(ypoints,index+1,ypoints,index,npoints-1-index);
    }
    npoints --;
  }
  /**
   * Inserts the new point after index, at index+1. Example: with 3 points and index 1, entry 2
   * moves to 3 and the new point lands at 2.
   */
  public void insertVertex(double x, double y, int index){
    // Doubles capacity when the arrays are full.
    if(npoints==xpoints.length){
      double[] newx = new double[npoints*2];
      System.arraycopy(xpoints,0,newx,0,npoints);
      xpoints = newx;
      double[] newy = new double[npoints*2];
      System.arraycopy(ypoints,0,newy,0,npoints);
      ypoints = newy;
    }
    if( index != npoints-1 ){
      System.arraycopy (xpoints, index+1, xpoints, index+2, npoints-index-1);
      System.arraycopy (ypoints, index+1, ypoints, index+2, npoints-index-1);
    }
    xpoints[index+1] = x;
    ypoints[index+1] = y;
    npoints++;
  }

  public void moveNodeTo(int index, double x, double y){
    xpoints[index] = x;
    ypoints[index] = y;
  }

  public final double getArea(){
  	return getArea(xpoints,ypoints,npoints);
  }

  /**
   * Signed shoelace area using a fan of triangles from vertex 0; reads index 1, so it needs at
   * least two points. The unit square from the (x,y,w,h) constructor gives -1+-1 = -2, halved to
   * -1.
   */
  public final static double getArea(double[] xpoly,double[] ypoly,int npoly){
    double x0=xpoly[0],y0=ypoly[0];
    double xp=xpoly[1]-xpoly[0],yp=ypoly[1]-ypoly[0];
    double d = 0;
    for(int i=2;i<npoly;++i){
      double nx=xpoly[i]-x0,ny=ypoly[i]-y0;
      d += xp*ny - yp*nx;
      xp = nx; yp = ny;
    }
    return(d/2);
  }

  public String toString(){
    String result="[";
    for(int i=0;i<npoints;++i){
      result += "("+xpoints[i]+","+ypoints[i]+")";
    }
    return(result);
  }
}
