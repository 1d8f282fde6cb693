package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.util.EdgSmoother;
import std.geo.util.Smoother;
import std.io.uds.UDS;
import std.math.geom3d.EdgeEdge;
import std.math.geom3d.PointEdge;

/***
	Edges between nodes given as 3D coordinates.
***/
public class Edg extends Mus
{
	public Edg(){ super(); }

	public Edg(float[] xyz,int[][] elm)
		{ super(xyz,elm); }


	public Edg(double[] xyz,int[][] elm)
		{ super(xyz,elm); }

	public Edg(float[][] xyz,int[][] elm)
		{ super(xyz,elm); }

	public Edg(Vector3[] nd,int[][] elm)
		{ super(nd,elm); }

	public Edg(String url_or_path)throws IOException
		{ load(url_or_path,256);}

	public Edg(File file)throws IOException
		{ load(file,256);}

	// link to URL
	public Edg(URL url)throws IOException
		{ load(url,256);}

	public Edg(InputStream is)throws IOException
		{ load(is,256);}

	/**********************************************************/
	/**
		Creates from edg.
	**/
	/**********************************************************/
	public Edg(Edg edg) { super(edg); }

	/**********************************************************/
	/**
		Creates from uds.
	**/
	/**********************************************************/
	public Edg(UDS uds) { super(uds); }

	/***
		Converts nodes to edge.
		(Note: The same reference with nd is used.)
		@param nd Monotonous nodes. Node(2*n) and node(2*n+1) are a pair of segment.
	***/
	public Edg(Vector3[] nd) {
		// Node i pairs with node i+1 for each even i. With an odd count the last node gets no
		// edge, e.g. 5 nodes give 2 edges.
		nnd=nd.length;
		this.nd=nd;
		nelm=nnd/2;
		elm  =new int[nelm][];
		int nd_i=0;
		for(int i=0;i<nelm;i++){
			int[] eltmp = { nd_i++, nd_i++ };
			elm[i]=eltmp;
		}
	}

	/**********************************************************/
	/**
		Smoothing.
		@param  nloopMax    Number of iteration to perform
		@param  factor      How much do neighboring nodes affect a node.
		@param  fixPoint    If fixPoint[i]==true then the i node
						is not smoothed.
	**/
	/**********************************************************/
	public void smoothing(int nloopMax,float factor,boolean[] fixPoint)
	{
		int[][] ndeLink = UtilMus.getEdgeNdNdLinkList(nnd,nelm,elm);
		Smoother.ndSmoothing(nloopMax,nnd,nd,ndeLink,fixPoint,factor);
	}

/**
* Smoothing along the curve.
* @param nloopMax Number of iteration to perform
* @param factor Overall factor
* @param fixPoint If fixPoint[i]==true then the i node is not moved.
*/
public void smoothingOnCurv(int nloopMax ,float factor,
boolean[] fixPoint)
    {
        int[][] ndeLink = UtilMus.getEdgeNdNdLinkList(nnd,nelm,elm);
	EdgSmoother.smoothingOnCurv(nloopMax,nnd,nd,ndeLink,fixPoint,factor);
    }

	/**********************************************************/
	/**
		Merges edg into this one.
	**/
	/**********************************************************/
	public void merge(Edg edg){ super.merge(edg); }

	public int[][] getNdNdLink(){
		return UtilMus.getEdgeNdNdLinkList(nnd,nelm,elm);
	}

	public int[][] getSideTable(){
		int[][] list = {
			{ 0 }, //0	       (0)*-------------*(1)
			{ 1 }, //1
		};
		return list;
	}

	public void addElement(int[] nds)  { 
		if(nds.length!=2)throw new RuntimeException("Bad element1");
		super.allocAndAddElement(nds,elmAllocSize); 
	}

	public void addElement(int nd0,int nd1)  { 
		super.allocAndAddElement(new int[]{nd0,nd1},elmAllocSize); 
	}

	public int[] getIntElems(){
		int[] elms_array=new int[nelm*2];
		int k=0;
		for(int i=0;i<nelm;i++){
			elms_array[k++]=elm[i][0];
			elms_array[k++]=elm[i][1];
		}
		return elms_array;
	}

	/**********************************************************/
	/**
		Reverses a elm.
	**/
	/**********************************************************/
	public void reverseElem(int elNo){
		int[] nodes=new int[2];
		nodes[0]=elm[elNo][1];
		nodes[1]=elm[elNo][0];
		elm[elNo]=nodes;
	}

	/**********************************************************/
	/**
		Reverses the flow of elements.
		1->2    2<-1
		|   to  |
		4<-3    3->4
	**/
	/**********************************************************/
	public void reverseElems(){
		int[][] nelm=new int[this.nelm][];
		for(int i=0;i<this.nelm;i++){
			int[] ends=new int[2];
			ends[0]=elm[i][1];
			ends[1]=elm[i][0];
			nelm[i]=ends;
		}
		this.elm=nelm;
	}

	/**********************************************************/
	/**
		Returns element-node table. EdgeTable.
		@return int[][] EdgeTable: the single edge runs from node 0 to node 1.
	**/
	/**********************************************************/
        public int[][] getEdgeTable(){
                return new int[][]{
		  { 0, 1},
                };
        }

	/**********************************************************/
	/**
		Splits an element at a node. <br>
		@param elmNo element number <br>
		@param ndInserted nd number to insert. add-element will be created. <br>
			1--3--2      is divided into >1--3< and >3--2< <br>
	**/
	/**********************************************************/
	public void subdivideElement(int elmNo,int ndInserted){
  		int  iend =elm[elmNo][1];
		// The element keeps its start and now ends at the inserted node, and a new element covers
		// the rest. The new element goes at the end, so loops that scan forward will visit it too.
		elm[elmNo][1]=ndInserted;
		addElement(new int[]{ndInserted,iend});
	}

	/**********************************************************/
	/**
		Removes items which start and end coord are the same. (zero edge)
		@param epsilon Near zero.
		@param packing Passed to removeElementAt.
	**/
	/**********************************************************/
	public void removeZeroEdge(float epsilon,boolean packing){
		float small2=epsilon*epsilon;
		int i=0;
		// The index moves on only when nothing was removed, since removal shifts the next element
		// into slot i.
		while(i<nelm){
			float distance2=
				Vect.squareDistance(nd[elm[i][0]],nd[elm[i][1]]);
			if(distance2<small2){
				removeElementAt(i,packing);
			}else{
				i++;
			}
		}
	}

	/**********************************************************/
	/**
		Removes edges whose start and end are the same node object.
	**/
	/**********************************************************/
	public void removeUniqueNodeEdge(boolean packing){
		int i=0;
		while(i<nelm){
			// This compares object references, not coordinates; coincident but separate nodes are
			// kept.
			if( nd[elm[i][0]]==nd[elm[i][1]] ){
				removeElementAt(i,packing);
			}else{
				i++;
			}
		}
	}

	/**********************************************************/
	/**
		Removes edges that repeat an earlier edge with the same start and end nd.
	**/
	/**********************************************************/
	public void removeDupplicatedEdge(boolean packing){
		for(int a=0;a<nelm-1;a++){
			for(int b=a+1;b<nelm;){
				// Only same-direction duplicates are matched; opposite pairs are handled by
				// removeZeroLoop.
				if(elm[a][0]==elm[b][0] && elm[a][1]==elm[b][1]){
					removeElementAt(b,packing);
				}else{
					b++;
				}
			}
		}
	}

	/**********************************************************/
	/**
		Removes pairs of edges running between the same two nodes
		in opposite directions.
	**/
	/**********************************************************/
	public void removeZeroLoop(boolean packing){
		for(int a=0;a<nelm-1;a++){
			for(int b=a+1;b<nelm;){
				if(elm[a][0]==elm[b][1] && elm[a][1]==elm[b][0]){
					removeElementAt(b,packing);
					// b is removed before a so that a's index is still valid. The b-- makes up for
					// the shift caused by removing a.
					removeElementAt(a,packing); b--;
				}else{
					b++;
				}
			}
		}
	}

	/**********************************************************/
	/**
		Repeatedly removes edges whose start node has no incoming edge
		or whose end node has no outgoing edge.
	**/
	/**********************************************************/
	public void removeFreeEdge(boolean packing){
		int[] nodeWeight    =new int[nnd];
		int[] nodeWeightBack=new int[nnd];
		for(int i=0;i<nelm;i++){
			int nd0 = elm[i][0];
			int nd1 = elm[i][1];
			nodeWeight[nd0]++;
			nodeWeightBack[nd1]++;
		}
		while(true){
			boolean done=true;
			int i=0;
			while(i<nelm){
			  int nd0 = elm[i][0];
			  int nd1 = elm[i][1];
			  // An edge stays only while its start has an incoming edge and its end has an
			  // outgoing edge. Each removal can strand neighbours, so passes repeat until one
			  // removes nothing.
			  if( nodeWeightBack[nd0]!=0  && nodeWeight[nd1]!=0 ){
				i++;
			  }else{
				// The counts are updated before removal to match the edges that are left.
				nodeWeight[nd0]--;
				nodeWeightBack[nd1]--;
				removeElementAt(i,packing);
				done=false;
				if( !(nodeWeight[nd0]>=0 && nodeWeightBack[nd1]>=0))
				  throw new RuntimeException("Special bug!");
			  }
			}
		if(done)break;
		}
	}

	/**********************************************************/
	/**
		Divides edges at nodes lying on them.
	**/
	/**********************************************************/
	public void divideJoining(float epsilon,boolean packing){
		float small2=epsilon*epsilon;
		int i=0;
		while(i<nelm){
			Vector3 a = nd[elm[i][0]];
			Vector3 b = nd[elm[i][1]];
			try{
				// If a node lies on the edge, the edge is split there, and the same index is
				// checked again against its shortened first half.
				int joined=PointEdge.getClosestNode(a,b,nd,0,nnd,epsilon);
				if(joined!=-1){
					subdivideElement(i,joined);
				}else{ i++; }
			}catch(GeomException e){
				e.printStackTrace(Msg.out);
				i++;
			}
		}
	}
	/**********************************************************/
	/**
		Calls divideCrossing(getDimension().getEpsilon(),false);
	**/
	/**********************************************************/
	public void divideCrossing(){
		divideCrossing(getDimension().getEpsilon(),false);
	}

	/**********************************************************/
	/**
		Divide all crossing lines.
	**/
	/**********************************************************/
	public void divideCrossing(float epsilon,boolean packing){
		// Nodes are merged and degenerate or repeated edges removed first, so the intersection
		// step sees fewer singular cases. The second merge uses a wider tolerance (10x versus 5x
		// epsilon) to fold nodes made near existing ones.
		mergeCloseNodes(epsilon*5.0f);
		// Performs pre-processing in order to eliminate
		// singular cases and reduce unique mergin error.
		removeUniqueNodeEdge(packing);
		removeDupplicatedEdge(packing);
		removeZeroLoop(packing);
		divideJoining(epsilon,packing);
		doDivideCrossing();
		mergeCloseNodes(epsilon*10.0f);
		removeUniqueNodeEdge(packing);
		removeDupplicatedEdge(packing);
		removeZeroLoop(packing);
		removeFreeEdge(packing);
	}

	void doDivideCrossing(){
		for(int i=0;i<nelm-1;i++){
			for(int j=i+1;j<nelm;j++){
				int ix = elm[i][0];
				int jx = elm[i][1];
				int k  = elm[j][0];
				int l  = elm[j][1];
				// Edges that share an endpoint are not tested for crossing.
				if( ix!=k && ix!=l && jx!=k && jx!=l ){
					Vector3 a=nd[ix];
					Vector3 b=nd[jx];
					Vector3 c=nd[k];
					Vector3 d=nd[l];
					try{
						float hit=EdgeEdge.getTOfIntersectionPoint(a,b,c,d,true);
						// Hits at or very near an end of edge i are skipped so no split makes a
						// zero-length piece.
						if(hit<0.000001 || hit>0.999999f)continue;
						Vector3 xb  = Vect.subtract(b,a);
						xb.scale(hit);
						Vector3 hitnd=Vect.add(a,xb);
						// both edges are split at the node appended next
						subdivideElement(i,nnd);
						subdivideElement(j,nnd);
						int hitnd_nd=nnd;
						addNode(hitnd);
						Vector3 hitnd_tmp=nd[hitnd_nd];
					}catch(GeomException e){
						// no intersection point; skipped
					}
				}
			}
		}
	}

	/**
		Converts from closed edges to poly.
		(Simple tracing edges, not create polygon,
		simply traces the beginning and the end are
		the same nd, or two edges join.)
	**/
	public Pol toPol(){
		// weightBW counts outgoing edges per node and weightFW counts incoming ones. weightBW is
		// reset and reused as a fill cursor, so afterwards it holds how many outgoing edges are
		// still unused.
		int[] weightBW = new int[nnd];
		int[] weightFW = new int[nnd];
		for(int i=0;i<nelm;i++){
			weightBW[elm[i][0]]++;
			weightFW[elm[i][1]]++;
		}
		int[][] eachNDJoinEdge=new int[nnd][];
		for(int i=0;i<nnd;i++){
		  eachNDJoinEdge[i]=new int[weightBW[i]];
		  weightBW[i]=0;
		}
		for(int i=0;i<nelm;i++){
		  int p=elm[i][0];
		  eachNDJoinEdge[p][weightBW[p]++]=i;
		}
		Pol p=new Pol();
		// The polygon shares this node array rather than copying it.
		p.nd=nd;
		p.nnd=nnd;
		Vector nd_que=new Vector();
		int[]  used = new int[nnd];
		int round=0;
		int i=0;
		// Each round follows outgoing edges from node i until it gets back to the start node or
		// reaches a dead end. i only moves on once node i has no unused outgoing edges left.
		while(i<nnd){
		  round++;
		  int in=i;
		  int start=in;
		  while(true){
		    if(weightBW[in]==0){
			if(nd_que.size()!=0){
			  // dead end: give back the edges taken by the queued nodes
			  int size=nd_que.size();
			  for(int k=0;k<size;k++){
			    weightBW[((Integer)nd_que.elementAt(k)).intValue()]--;
			  }
			  nd_que.removeAllElements();
			  break;
			}
			i++;
			break;
		    }
		    // The last unused outgoing edge is taken, so edges at a node are used from the end of
		    // its list.
		    int edgeNo=eachNDJoinEdge[in][weightBW[in]-1];
		    // At a node with several incoming or outgoing edges, not yet seen this round, the path
		    // is restarted there so the ring is the loop through that node.
		    if( ( weightBW[ in]>1||
		          weightFW[ in]>1 ) && used[in] != round ){
			// branching node: restart the ring here
			nd_que.removeAllElements();
			start=in;
		    }
		    nd_que.addElement(new Integer(in));
		    used[in]=round;
		    int out=elm[edgeNo][1];
		    if(out==start){
			// ring closed; rings of three or more nodes become polygons
			int size=nd_que.size();
			if(size>=3){
			  int[] poly=new int[size];
			  for(int k=0;k<size;k++){
			    int ndNo=((Integer)nd_que.elementAt(k)).intValue();
			    poly[k]=ndNo;
			    // Nodes in a closed ring have all their outgoing counts cleared, which also throws
			    // away any other unused edges leaving those nodes.
			    weightBW[ndNo]=0;
			  }
			  p.addElement(poly);
			}else{
			  for(int k=0;k<size;k++){
			    weightBW[((Integer)nd_que.elementAt(k)).intValue()]=0;
			  }
			}
			nd_que.removeAllElements();
			break;
		    }
		    in=out;
		  }
		}
		return p;
	}

	public String className() { return "Edg"; }
	public int        classId()   { return 256; }
}
