/*
 * Holds one edge of a doubly linked chain that a Polyedge owns. Each edge stores only its start
 * vertex, and its end vertex is the next edge's start. The crossing tests use only x and y, so
 * they work on the projection onto the XY plane. getZcross finds where two edges cross and which
 * of them to split. divideZcross and divide then insert new edges through insertAt, which also
 * registers them with the owning list. setList must run before any test that uses eps.
 */
package agc.geoms.vpolygon;

import java.io.PrintStream;

import std.basic.Epsilon;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

public class Edgeobj implements Cloneable
{

/**
starting vertex,ending vertex is not stored here.
**/
protected Vector3 start;
/**
 * Taken from the owning list in setList; it stays null until then.
 */
protected Epsilon eps;
public Edgeobj next,prev;
public Polyedge list;
public boolean mark;
public Edgeobj cloned;

public Edgeobj(Vector3 node0){
	this.start=node0;
	}
public final void setList(Polyedge list){
	this.list=list;
	this.eps=list.getEpsilon();
	}
public final Vector3 getNode0(){
	return start;
	}
/**
 * Dereferences next, so it must not be called on a terminator edge.
 */
public final Vector3 getNode1(){
	return next.start;
	}
public final Epsilon getEpsilon(){
	return eps;
	}
public final boolean isTerminator(){
	if(next!=null)return false;
	return true;
	}
public final Vector3[] getNodePair(){
	return new Vector3[]{getNode0(), getNode1()};
	}
public final Vector3 getDir(){
	return (Vect.subtract(getNode1(),getNode0()));
	}
public final Vector3 getZnorm(){
	return getZnorm(getDir());
	}
/**
 * Turns the direction a quarter turn in the XY plane; for example dir (2,0,0) gives (0,-2,0). The
 * signs of dot products with this normal tell the side of the line.
 */
private final static Vector3 getZnorm(Vector3 dir){
	return new Vector3(dir.y,-dir.x,0);
	}
public final void divide(Vector3 point){
	Edgeobj e=new Edgeobj(point);
	insertAt(e);
	}
public final Edgeobj appendAfter(Edgeobj src){
	// The clone is shallow, so its next and prev are reset by insertAt. The following edge's start
	// moves to the clone's end vertex, which needs both next and src.next to be non-null.
	Edgeobj e=(Edgeobj)src.clone();
	next.start=e.next.start;
	return insertAt(e);
	}
public final Edgeobj insertAt(Edgeobj src){
	// next.prev is fixed before next is overwritten, because after that the old successor could no
	// longer be reached.
	if(next!=null)next.prev=src;
	src.next=next;
	src.prev=this;
	src.setList(list);
	next=src;
	list.addElement(src);
	return src;
}

public Vector3 getYCrossPoint(float y0)
	{
	Vector3[] v=getNodePair();
	float y1=v[1].y;
	float y2=v[0].y;
	float d0=y2-y0;
	float d1=y0-y1;
	// A horizontal edge gives a zero denominator, and then the start vertex is returned.
	if(d0+d1==0)return v[0];
	// t=(y_start-y0)/(y_start-y_end); for example with start y=0, end y=4 and y0=1: d0=-1, d1=-3,
	// t=0.25, so x and z are taken a quarter of the way along the edge.
	float t=d0/(d0+d1);
	float ut=1-t;
	Vector3 q=
	     new Vector3(
	          ut*v[0].x+t*v[1].x,
		  y0,
		  ut*v[0].z+t*v[1].z
		  );
	return q;
	}

public final boolean isOnLine(Vector3 pt)
	{
	Vector3[] v=getNodePair();
	// A point near either end counts as on the edge before any projection is done.
	if(eps.isVeryClose(v[0],pt))return  true;
	if(eps.isVeryClose(v[1],pt))return  true;
	Vector3 dir=getDir();
	float L=dir.length();
	dir.scale(1/L);
	Vector3 ptdir=Vect.subtract(pt,v[0]);
	float dst=Vect.innerProduct(dir,ptdir);
	// Projections before the start or past the end are outside the segment, even if the point lies
	// on the infinite line.
	if(dst < 0) return false;
	if(dst > L) return false;
	Vector3 o=Vect.multiply(dir,dst);
	Vector3 O=Vect.add(v[0],o);
	// The squared distance from the foot point is compared, which avoids a square root.
	float dist=Vect.squareDistance(O,pt);
	return eps.isVeryCloseSquared(dist);
	}

public void  divideZcross(Edgeobj a)
	{
	Edgecross e=getZcross(a);
	if(e==null)return;

	// This edge is split before a; each split adds a new edge after the one split, so the other
	// edge's vertices stay the same.
	if(e.divide0)this.divide(e.coord);
	if(e.divide1)a.divide(e.coord);
	}

/**
* the condition is that both three points are not colinear.
**/
public boolean isCrossing(Vector3[] a)
	{
	Vector3[] v=getNodePair();
	Vector3[] b=a;

	// Edges that share an endpoint within eps count as crossing, unlike in getZcross, where this
	// case returns null.
	if(eps.isVeryClose(v[0],b[0]))return  true;
	if(eps.isVeryClose(v[1],b[0]))return  true;
	if(eps.isVeryClose(v[0],b[1]))return  true;
	if(eps.isVeryClose(v[1],b[1]))return  true;

	/*----------------------------------
	Vertical (Z) direction cross check
	It is found that the line a and this is crossed for Z direction.
	----------------------------------*/

	Vector3 myZ=getZnorm();
	Vector3 tmp,tmp2;

	tmp=Vect.subtract(b[0],v[0]);
	// s1 and -s2 are the signed offsets of a's endpoints from this edge's line; t1=s1/(s1+s2)
	// falls in [0,1] only when the endpoints are on opposite sides or touch the line. Parallel
	// edges give a zero sum and return false.
	float s1=myZ.x*tmp.x+myZ.y*tmp.y;

	tmp2=Vect.subtract(b[1],v[0]);
	float s2= -(myZ.x*tmp2.x+myZ.y*tmp2.y);

	if(s1+s2==0)return false;
	float t1=s1/(s1+s2);
	if(t1<0.0f)return false;
	if(t1>1.0f)return false;

	// The same test is run the other way round, so both segments must straddle each other's line.
	Vector3 yourZ=getZnorm( Vect.subtract(a[1],a[0]));
	tmp=Vect.subtract(v[0],b[0]);
	float s3=yourZ.x*tmp.x+yourZ.y*tmp.y;

	tmp2=Vect.subtract(v[1],b[0]);
	float s4= -(yourZ.x*tmp2.x+yourZ.y*tmp2.y);

	if(s3+s4==0)return false;
	float t2=s3/(s3+s4);
	if(t2<0.0f)return false;
	if(t2>1.0f)return false;

	return true;

	}

public Edgecross getZcross(Edgeobj a)
	{
	Vector3[] v=getNodePair();
	Vector3[] b=a.getNodePair();

	// A shared endpoint gives no crossing, so edges that only meet at a vertex are never split.
	if(eps.isVeryClose(v[0],b[0]))return  null;
	if(eps.isVeryClose(v[1],b[0]))return  null;
	if(eps.isVeryClose(v[0],b[1]))return  null;
	if(eps.isVeryClose(v[1],b[1]))return  null;

	/*----------------------------------
	Vertical (Z) direction cross check
	It is found that the line a and this is crossed for Z
	----------------------------------*/

	Vector3 myZ=getZnorm();
	Vector3 tmp,tmp2;

	tmp=Vect.subtract(b[0],v[0]);
	float s1=myZ.x*tmp.x+myZ.y*tmp.y;

	tmp2=Vect.subtract(b[1],v[0]);
	float s2= -(myZ.x*tmp2.x+myZ.y*tmp2.y);

	if(s1+s2==0)return null;
	float t1=s1/(s1+s2);
	if(t1<0.0f)return null;
	if(t1>1.0f)return null;

	Vector3 yourZ=a.getZnorm();
	tmp=Vect.subtract(v[0],b[0]);
	float s3=yourZ.x*tmp.x+yourZ.y*tmp.y;

	tmp2=Vect.subtract(v[1],b[0]);
	float s4= -(yourZ.x*tmp2.x+yourZ.y*tmp2.y);

	if(s3+s4==0)return null;
	// t2 is the fraction along this edge, from this edge's endpoints measured against a's line, so
	// the point is v[0]+t2*dir.
	float t2=s3/(s3+s4);
	if(t2<0.0f)return null;
	if(t2>1.0f)return null;

	float t=t2;
	Vector3 dir=getDir();
	dir.scale(t);
	Vector3 point=Vect.add(v[0],dir);

	/***** what if it touches ************/

	if(eps.isVeryClose(v[0],point)){
		if(eps.isVeryClose(b[0],point)){
			
			}
		if(eps.isVeryClose(b[1],point)){
			
			}
		Vector3 crossAt= v[0];
		// Returns v[0] itself rather than the computed point, so both edges share the same vertex
		// object.
		return new Edgecross(crossAt,false,true);
		}

	if(eps.isVeryClose(v[1],point)){
		if(eps.isVeryClose(b[0],point)){
			
			}
		if(eps.isVeryClose(b[1],point)){
			
			}
		Vector3 crossAt= v[1];
		return new Edgecross(crossAt,false,true);
		}

	if(eps.isVeryClose(b[0],point)){
		Vector3 crossAt= b[0];
		return new Edgecross(crossAt,true,false);
		}

	if(eps.isVeryClose(b[1],point)){
		Vector3 crossAt= b[1];
		return new Edgecross(crossAt,true,false);
		}

	else
		return new Edgecross(point);

	}

public void print(String l){
	print(System.err,l);
	}

public void print(PrintStream out,String l){
	printTitle(out,l);
	out.println(toString());
	}

public void printTitle(PrintStream o,String l){
	o.println(l);
	}

public String toString(){
	String s;
	if(isTerminator()){
		s="from="+start+" to=Terminator";
		}
	else {
		s="from="+start+" to="+getNode1();
		}
	if(mark){
		s+=" Marked";
		}
	return s;
	}


/**
shallow copy
**/
public Object clone(){
	Object result;
	try { result=super.clone(); }
	  catch(CloneNotSupportedException e){
				throw new InternalError(e.getMessage());
				}
	// The copy is recorded in the original's cloned field; the copy keeps whatever the original
	// held there before.
	cloned=(Edgeobj)result;
	return result;
	}

public static void main(String[] args)
	{
	Msg.allOn();
	float[][] a00={ {0,0,0},{2,0,0}};
	float[][] a11={ {0,1,0},{1,0,0}};
	Polyedge ee0=new Polyedge(a00,false);
	Polyedge ee1=new Polyedge(a11,false);
	System.out.println("Before division");
	System.out.println("ee0:");
	ee0.print(System.out);
	System.out.println("ee1:");
	ee1.print(System.out);

	Edgeobj e0=ee0.getEdge(0);
	Edgeobj e1=ee1.getEdge(0);
	// Here e0 runs from (0,0) to (2,0) and e1 from (0,1) to (1,0): t1=-2/(-2+0)=1 and
	// t2=1/(1+1)=0.5, which gives the point (1,0,0). That is e1's end, so the result is
	// Edgecross((1,0,0),true,false), and only e0 is split.
	Edgecross c=e0.getZcross(e1);
	System.out.println("Z-cross="+c);
	e0.divideZcross(e1);

	System.out.println("After division");
	System.out.println("ee0:");
	ee0.print(System.out);
	System.out.println("ee1:");
	ee1.print(System.out);

	}

}
