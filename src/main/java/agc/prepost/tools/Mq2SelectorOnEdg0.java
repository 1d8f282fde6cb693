/*
 * Selects Mq2 elements by their vertices alone. An element is selected when any of its nodes lies
 * within 100 times the mesh epsilon of an Edg segment's line, with the projection at most 5%
 * beyond the segment ends. bnd caches each node's result (0 untested, 1 near, -1 not near), so a
 * node shared by several elements is measured only once. The mesh is saved over its input with the
 * given segment number on selected elements, and the list file receives the count followed by the
 * 1-based indices.
 */
package agc.prepost.tools;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.D;
import std.geo.Edg;
import std.geo.Mq2;
import std.io.Fopen;

/**
 Extracts a set of mq2 elements which have a vertex near the EDG outline.
*/
public class Mq2SelectorOnEdg0 {
    public static void main(String[] args) throws IOException{
	Cmdline cmd=new Cmdline("agc.prepost.tools.Mq2SelectorOnEdg0",args);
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
	float dlimit=100;
	dlimit*=mq.getDimension().getEpsilon();

	int ie;
	D.b("Vertex node search.");
	for(ie=0; ie < mq.nelm; ie++){
	    int nej=mq.elm[ie].length;
	    search:for(int j=0; j < nej; j++){
		int nd =mq.elm[ie][j];
		switch(bnd[nd]){
		case -1:
		    // This break leaves only the switch, so the next vertex of the element is still
		    // tested.
		    break;
		case 1:
		    selected[ie]=true;nselected++;
		    // A node already known to be near selects the element without another distance test.
		    break search;
		default:
		    float x0=mq.nd[nd].x;
		    float y0=mq.nd[nd].y;
		    float z0=mq.nd[nd].z;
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
			    // Squared distance from the vertex to the line through the segment, as a squared
			    // length minus the squared projection length.
			    float dst=xsub*xsub+ysub*ysub+zsub*zsub
				-f*f/sq;
			    final double edgtol=0.05;
			    float fc=f/sq;
			    if(fc<-edgtol || fc>1.0+edgtol)
				continue;
			    if(dst<dlimit*dlimit){
				bnd[nd]=1;
				selected[ie]=true;nselected++;
				break search;
			    }
			}
		    }
		    // This line is reached only when no segment matched, because a match leaves through
		    // break search.
		    bnd[nd]=-1;
		    break;
		}
	    }
	}

	for(int i=0;i<mq.nelm;i++){
	    if(selected[i])
		mq.ve.seg[i]=segnum;
	}
	mq.save(mq2);
	PrintWriter in =new Fopen(out,"w").getPrintWriter();
	in.println(nselected);
	for(int i=0;i<mq.nelm;i++)
	    if(selected[i])
		in.println(i+1);
	in.close();
    }
    
}
