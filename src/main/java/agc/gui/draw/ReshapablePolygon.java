/*
 * Holds a java.awt.Polygon whose point arrays can be edited in place: vertices can be inserted,
 * deleted and moved, and the whole shape can be rotated, scaled, reversed or hit-tested.
 * getScaledPolygon and getExtendedInstance build new polygons instead of changing this one. The
 * edit methods write xpoints, ypoints and npoints directly. getBounds therefore drops the cached
 * bounds on every call, so the box always matches the current points. The rectangle and polygon
 * intersects tests are approximate: they sample corners, vertices and centre points rather than
 * testing whether edges cross.
 */
package agc.gui.draw;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import std.basic.D;

public class ReshapablePolygon extends Polygon{
	public static final long serialVersionUID = -8638657364477211154L;

	
	public ReshapablePolygon(){
		super();
	}
	public ReshapablePolygon(int[] x,int[] y,int npoints){
		super(x,y,npoints);
	}
	/**
	 * Copies only the first npoints entries, so the copy's arrays are exactly full even when the
	 * source's arrays have spare capacity left by insertVertex.
	 */
	public ReshapablePolygon(ReshapablePolygon other){
		super();
		this.npoints = other.npoints;
		this.xpoints = new int[npoints];
	 	this.ypoints = new int[npoints];
	 	System.arraycopy(other.xpoints,0,this.xpoints,0,npoints);
	 	System.arraycopy(other.ypoints,0,this.ypoints,0,npoints);
	 	
	}
	public ReshapablePolygon getScaledPolygon(float sx,float sy,int tx,int ty){
		int[] x = new int[npoints];
		int[] y = new int[npoints];
		for(int i = 0;i < npoints;++i){
			// Adding 0.5 before the int cast rounds half up for non-negative products: with x=3,
			// sx=1.5 the sum 4.5+0.5 gives 5, to which tx is added.
			x[i] = tx + (int)(xpoints[i] * sx + 0.5f);
			y[i] = ty + (int)(ypoints[i] * sy + 0.5f);
		}
		return new ReshapablePolygon(x,y,npoints);
	}
	public ReshapablePolygon getExtendedPolygon(double distance){
		return getExtendedInstance(this,distance);
	}
	public static ReshapablePolygon getExtendedInstance(Polygon pol,double size){
		
		// After negation, the square in main with distance 5 moves every corner to (5,5), toward
		// its interior. Reversing the vertex order flips the sign of the denominator below, so the
		// corners move the other way.
		size *= -1;

		int n = pol.npoints;
		double ux,uy;
		double dx1,dy1,l1,A1,B1;
		double dx2,dy2,l2;
		double k,vertShiftX1,vertShiftY1,vertShiftX2,vertShiftY2;

		//points
		int[] xpts = new int[n];
		int[] ypts = new int[n];

		//fill in arrays of extended polygon
		int m0;
		int m1;
		int m2;
		for (int i = 0; i < n; i++){
			m0 = (i + n - 1) % n;
			m1 = i;
			m2 = (i + 1) % n;
			
			//edge from the previous vertex to this vertex
			dx1 = pol.xpoints[m1]-pol.xpoints[m0];
			dy1 = pol.ypoints[m1]-pol.ypoints[m0];
			l1 = Math.sqrt(dx1*dx1+dy1*dy1);

			//edge from this vertex to the next vertex
			dx2 = pol.xpoints[m2]-pol.xpoints[m1];
			dy2 = pol.ypoints[m2]-pol.ypoints[m1];
			l2 = Math.sqrt(dx2*dx2+dy2*dy2);

			// A zero-length edge, from a repeated adjacent vertex, has no direction, so that
			// vertex is copied unchanged.
			if(l1>0 && l2>0){
				//unit vector along the next edge
				ux = dx2/l2;
				uy = dy2/l2;
				//unit vector pointing back along the previous edge
				A1 = -dx1/l1;
				B1 = -dy1/l1;

				//length to move along both edges so that the vertex is shifted by size from each edge
				k = size/(ux*B1 + uy*(-A1));

				vertShiftX2 = -k*ux;
				vertShiftY2 = -k*uy;
				vertShiftX1 = -k*A1;
				vertShiftY1 = -k*B1;

				xpts[i] = Math.round((float)(pol.xpoints[m1]+vertShiftX2+vertShiftX1));
				ypts[i] = Math.round((float)(pol.ypoints[m1]+vertShiftY2+vertShiftY1));
			}
			else{
				xpts[i] = pol.xpoints[m1];
				ypts[i] = pol.ypoints[m1];
			}
		}
		return new ReshapablePolygon(xpts,ypts,n);
	}
	public void reverse(){
		int[] nx = new int[this.npoints];
		int[] ny = new int[this.npoints];

		int i;
		for(i= 0;i<this.npoints;++i){
			nx[i] = this.xpoints[this.npoints - 1 - i];
			ny[i] = this.ypoints[this.npoints - 1 - i];
		}
		this.xpoints = nx;
		this.ypoints = ny;
	}
		
	/**
	 * The angle is in degrees, about (x,y), and the polygon changes in place. Turning (10,0) by 90
	 * about the origin gives rx≈0.5 and ry=10.5, which truncate to (0,10).
	 */
	public void rotate(float angle,float x,float y){
		
		double dd = angle*Math.PI/180;
		float dCos = (float)Math.cos(dd);
		float dSin = (float)Math.sin(dd);
		for(int idx =0;idx < npoints;idx++){
			float px = xpoints[idx] - x;
			float py = ypoints[idx] - y;
			float rx = x + (dCos * px) - (dSin * py) + 0.5f;
			float ry = y + (dCos * py) + (dSin * px) + 0.5f;

			xpoints[idx] = (int)rx;
			ypoints[idx] = (int)ry;
		}
	}
	
	public void scale(float rate,float x,float y){
		for(int idx = 0;idx < npoints;idx++){
			float newx = xpoints[idx] - x;
			float newy = ypoints[idx] - y;
			float sx = x + newx  * rate + 0.5f;
			float sy = y + newy  * rate + 0.5f;
			xpoints[idx] = (int)sx;
			ypoints[idx] = (int)sy;
		}
		
	}
	/**
	 * Returns the first vertex lying strictly within r of (x,y), or -1 if none does. Squared
	 * distances avoid a square root.
	 */
	public int pickNode(int x,int y,int r){
		int pos = -1;
		for(int idx = 0;idx < npoints;idx++){
			int cx = xpoints[idx];
			int cy = ypoints[idx];
			int dx = x - cx;
			int dy = y - cy;
			int mag = dx * dx + dy * dy;
			
			if(mag < r * r ) {
				pos = idx;
				break;
			}

		}
		return pos;
	}
	/**
	 * Returns the index of the start vertex of the edge idx→idx+1, with the last edge wrapping to
	 * vertex 0; that index suits insertVertex. The projection must fall strictly inside the
	 * segment. Edge (0,0)-(10,0) with point (5,3) and r=4 gives inpro=50, rsize=100, mag2=34, and
	 * 34-25=9<16 is a hit. A zero-length edge gives inpro 0 and is skipped before any division.
	 */
	public int pickEdge(int x,int y,int r){
		int pos = -1;
		int sx,sy,ex,ey,vx,vy,rsize,ux,uy;float inpro;float mag2;
		for(int idx = 0;idx < npoints;idx++){
			sx = xpoints[idx];
			sy = ypoints[idx];
			ex = xpoints[(idx + 1) % npoints];
			ey = ypoints[(idx + 1) % npoints];
			vx = ex - sx;
			vy = ey - sy;
			rsize = vx * vx + vy * vy;
			ux = x - sx;
			uy = y - sy;
			mag2 = ux * ux + uy * uy;
			inpro = ux * vx + uy * vy;
			if(inpro <=0|| inpro >= rsize)continue;

			// mag2 - inpro²/rsize is the squared perpendicular distance from the point to the
			// edge's line.
			if(mag2 - (inpro * inpro / rsize) < r * r){
				pos = idx;
				break;
			}
		}
		return pos;
	}

	public void deleteAllPoints(){
		this.npoints = 0;
		this.bounds = null;
	}
	public void deleteVertex(int pos){
		// Keeps at least three vertices. Removing the last vertex needs no shift, only the
		// decrement.
		if(npoints < 4) return;

		if(pos < npoints - 1){
			System.arraycopy(xpoints,pos + 1,xpoints,pos,npoints - 1 - pos);
			System.arraycopy(ypoints,pos + 1,ypoints,pos,npoints - 1 - pos);
		}
		npoints--;
	}

	/**
	 * Puts the new vertex at pos+1, right after pos. When the arrays are full, their capacity is
	 * doubled first. With four points and pos=1, entries 2..3 move to 3..4 and the new point lands
	 * at index 2.
	 */
	public void insertVertex(int x,int y,int pos){
		int[] tmpx,tmpy;
		if(npoints == xpoints.length){
			tmpx = new int[npoints*2];
			System.arraycopy(xpoints,0,tmpx,0,npoints);
			xpoints = tmpx;
			
			tmpy = new int[npoints*2];
			System.arraycopy(ypoints,0,tmpy,0,npoints);
			ypoints = tmpy;
		}
		
		if(pos != npoints - 1 ){
			System.arraycopy(xpoints,pos + 1,xpoints,pos + 2,npoints - pos - 1);
			System.arraycopy(ypoints,pos + 1,ypoints,pos + 2,npoints - pos - 1);
		}
		xpoints[pos + 1] = x;
		ypoints[pos + 1] = y;
		npoints++;
	}

	public void moveNode(int index,int x,int y){
		// x and y are offsets added to the vertex's current position.
		moveNodeTo(index,x + xpoints[index],y + ypoints[index]);
	}

	public void moveNodeTo(int index,int x,int y){
		xpoints[index] = x;
		ypoints[index] = y;
	}

	public java.awt.Rectangle getBounds(){
		this.bounds = null;
		return super.getBounds();
	}
	/**
	 * Polygon reuses a non-null bounds field as its cached box, so the given rectangle stands in
	 * until the next getBounds call.
	 */
	public void setBounds(Rectangle rect){
		bounds = rect;
	}
	
	
	
	
	
	
	
	//-------------------------------------
	//
	// Collision
	//
	//-------------------------------------
	public boolean intersects(Rectangle srect,Point pos,int size){
		// 矩形のヒットテスト

		srect.x -= pos.x;
		srect.y -= pos.y;
		srect.x -= size; srect.y -= size;
		srect.width  += 2*size; srect.height += 2*size;
		
		if(contains(srect.x,srect.y))return true;
		if(contains(srect.x + srect.width,srect.y))return true;
		if(contains(srect.x + srect.width,srect.y + srect.height))return true;
		if(contains(srect.x,srect.y + srect.height))return true;

		if(contains(srect.x + srect.width / 2,srect.y + srect.height / 2))return true;

		int ix = 0,iy = 0;
		for(int i = 0;i < npoints;i++){
			if(srect.contains(xpoints[i],ypoints[i])) return true;
			ix += xpoints[i];iy += ypoints[i];
		}
		// Also tests the average of the vertices; npoints must be non-zero.
		if(srect.contains(ix/npoints,iy/npoints)) return true;
		return false;		
	}
	/**
	 * mpol is taken to be offset by pos from this polygon. Each vertex is pulled 20% toward its
	 * polygon's vertex average before the containment test, so points lying exactly on a shared
	 * boundary count less often.
	 */
	public boolean intersects(Polygon mpol,Point pos,int size){

		// 多角形1 内の点の一部が 多角形2 内に存在するか
		int x = 0,y = 0,  x1,y1,  cx,cy;
		for(int i = 0;i < npoints;i++){
			x += xpoints[i]; y += ypoints[i];
		}
		cx = x/npoints; cy = y/npoints;
		for(int i = 0;i < npoints;i++){
			x1 = Math.round(xpoints[i]*0.8f + cx*0.2f);
			y1 = Math.round(ypoints[i]*0.8f + cy*0.2f);
			if(mpol.contains(x1 + pos.x,y1 + pos.y))return true;
		}
		if(mpol.contains(cx + pos.x,cy + pos.y)) return true;

		// 多角形2 内の点の一部が 多角形1 内に存在するか
		x = 0;y = 0;
		for(int i = 0;i < mpol.npoints;i++){
			x += mpol.xpoints[i]; y += mpol.ypoints[i];
		}
		cx = x/mpol.npoints; cy = y/mpol.npoints;
		for(int i = 0;i < mpol.npoints;i++){
			x1 = Math.round(mpol.xpoints[i]*0.8f + cx*0.2f);
			y1 = Math.round(mpol.ypoints[i]*0.8f + cy*0.2f);
			if(contains(x1 - pos.x,y1 - pos.y)) return true;
		}
		if(contains(cx - pos.x,cy - pos.y)) return true;

		return false;
	}	

	// 面積処理
	public final float getArea(){ return getArea(xpoints,ypoints,npoints);}
	/**
	 * Fans triangles out from vertex 0 and sums their cross products, needing at least two points.
	 * For (0,0),(10,0),(10,10),(0,10) the two terms are 100 and 100, so the area is 200/2 = 100;
	 * the opposite vertex order gives a negative result.
	 */
	public static final float getArea(int[] x,int[] y,int size){
		int x1 = x[0];int y1 = y[0];
		int dx2 = x[1] - x1, dy2 = y[1] - y1;
		int dx1,dy1;
		int area = 0;
		for(int i = 2;i < size;i++){
			dx1 = x[i] - x1;dy1 = y[i] - y1;
			area  += dx2 * dy1 - dy2 * dx1;
			dx2 = dx1; dy2 = dy1;
		}
		return area / 2.0f;
	}
	/**
	 * Prints a 10x10 square and its copy extended by 5 through D.b.
	 */
	public static void main(String[] args){
		ReshapablePolygon p = new ReshapablePolygon(new int[]{0,10,10,0},new int[]{0,0,10,10},4);
		D.b("pol=" + p);
		ReshapablePolygon p2 = p.getExtendedPolygon(5);
		D.b("pol2=" + p2);
	}
	public String toString(){
		String str = "[";
		for(int idx = 0;idx < npoints;++idx){
			str += "("+xpoints[idx]+","+ypoints[idx]+")";
		}
		return str;
	}

}//ReshapablePolygon
