/*
 * Marks the elements of an Mq2 mesh whose edges pass near any segment of an Edg line set. It sets
 * their segment number to the given value, saves the mesh over its input file, and writes a list
 * of the count followed by each selected element's 1-based index. Each element edge is sampled at
 * 20 points from its start vertex toward the next vertex. Each sample's perpendicular distance to
 * the line of every Edg segment is measured, and a projection is accepted only within 5% beyond
 * the segment ends. The bnd array caches per node: 1 when a sample from that node hit, -1 when the
 * node position itself missed.
 */
package agc.prepost.tools;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mq2;
import std.io.Fopen;

/**
 Extracts a set of mq2 elements contacted by EDG outline structure.
 <p>Makes an ASCII list which contains element IDs.

*/
public class Mq2SelectorOnEdg {
    public static void main(String[] args) throws IOException{
	Cmdline cmd=new Cmdline("agc.prepost.tools.Mq2SelectorOnEdg",args);
	String out =cmd.gout("selected.asc");
	String mq2  =cmd.gs("Mq2");
	String edg  =cmd.gs("Edg");
	int segnum  =cmd.gi("Segnum");
	cmd.check();

	Mq2 mq=new Mq2(mq2);
	Edg mu=new Edg(edg);
	int []bnd=new int[mq.nnd];
	boolean []selected=new boolean[mq.nelm];
	int nselected=0;
	float dlimit=500;
	// The limit scales with the mesh epsilon, and it is compared squared below to avoid a square
	// root.
	dlimit*=mq.getDimension().getEpsilon();
	D.b("Dist limit="+dlimit);

	int ie;
	D.b("Vertex node search.");
	for(ie=0; ie < mq.nelm; ie++){
	    int nej=mq.elm[ie].length;
	    // An element having an already found vertex is selected at once
	    boolean found=false;
	    for(int j=0; j < nej; j++){
		if(bnd[mq.elm[ie][j]]==1){
		    found=true;
		    break;
		}
	    }
	    if(found){
		selected[ie]=true;nselected++;
		continue;
	    }
	    search:for(int j=0; j < nej; j++){
		int nd =mq.elm[ie][j];
		int nd1;
		nd1=mq.elm[ie][(j+1)%nej];
		Vector3 pt1 =mq.nd[nd];
		Vector3 pt2 =mq.nd[nd1];
		int divnum=20;
		// Samples run from fraction 0 to 19/20, so the end vertex is covered when the loop reaches
		// the edge that starts there.
		for(int iter=0;iter<divnum;iter++){
		    // Skips only the vertex sample, which is already known to miss; the interpolated
		    // points are still tested.
		    if(iter==0 && bnd[nd]==-1)continue;
		    Vector3 pt=Vect.interpolation(
			pt1,pt2,((float)iter)/divnum);
		    float x0=pt.x;
		    float y0=pt.y;
		    float z0=pt.z;
		    for(int ie1=0;ie1<mu.nelm;ie1++){
			int na=mu.elm[ie1][0];
			int nb=mu.elm[ie1][1];
			float x1=mu.nd[na].x;
			float y1=mu.nd[na].y;
			float z1=mu.nd[na].z;
			float x2=mu.nd[nb].x;
			float y2=mu.nd[nb].y;
			float z2=mu.nd[nb].z;
			float x =x2-x1;
			float y =y2-y1;
			float z =z2-z1;
			float sq=x*x+y*y+z*z;
			if (sq != 0.0) {
			    float xsub=x0-x1;
			    float ysub=y0-y1;
			    float zsub=z0-z1;
			    float f=xsub*x+ysub*y+zsub*z;
			    // Squared distance to the infinite line through the segment; for a=(0,0,0),
			    // b=(2,0,0) and p=(1,1,0), f=2 and sq=4, so dst=1+1-4/4=1.
			    float dst=xsub*xsub+ysub*ysub+zsub*zsub
				-f*f/sq;
			    // fc is the projection parameter, 0 at the first end and 1 at the second; in the
			    // example above fc=0.5, which passes the 0.05 margin test.
			    float fc=f/sq;
			    final double edgtol=0.05;
			    if(fc<-edgtol || fc>1.0+edgtol)
				continue;
			    if(dst<dlimit*dlimit){
				bnd[nd]=1;
				selected[ie]=true;nselected++;
				break search;
			    }
			}
		    }
		    // Only the vertex sample records a miss, because interpolated points belong to no
		    // node.
		    if(iter==0)
			bnd[nd]=-1;
		}
	    }
	}

	for(int i=0;i<mq.nelm;i++){
	    if(selected[i])
		mq.ve.seg[i]=segnum;
	}
	mq.save(mq2);
	PrintWriter in =new Fopen(out,"w").getPrintWriter();
	// The count comes first, then one 1-based element index per line.
	in.println(nselected);
	for(int i=0;i<mq.nelm;i++)
	    if(selected[i])
		in.println(i+1);
	in.close();
    }
    
}
