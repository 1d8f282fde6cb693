package agc.gui.meta2d;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Pol;

/**
 * Converts 2D metafiles into Pol files.
 */
public class Meta2DToPol
{

public static void main(String[] args) throws IOException {
 Cmdline cmd = new Cmdline("agc.gui.meta2d.Panel2D", args);
 String[] infiles = cmd.getArgs("2D Metafiles", 99);
 cmd.check();

 for(int i=0;i<infiles.length;i++) {
	GraphicsMetaData m = GraphicsMetaData.load(infiles[i]);
	Msg.infoln(infiles[i]+": "+m.getMetaShapeCount()+" shapes");
	Pol p = toPol(m);
	p.save(infiles[i]+".pol");
 }
}

/**
 * Convert the polygon shapes into a Pol object.
 * @param gmd Object to convert to a real surface element.
 */
static Pol toPol(GraphicsMetaData gmd) {
	Pol ret = new Pol();
	ret.ve.col = new int[gmd.getMetaShapeCount()];
	for(int i=0;i<gmd.getMetaShapeCount();i++) {
		MetaShape ms = gmd.metaShapeAt(i);
		if(ms instanceof PolygonShape) {
			float[] x = ((PolygonShape)ms).x,
					y = ((PolygonShape)ms).y;
			
			int[] nd = new int[x.length];
			for(int j=0;j<x.length;j++) {
				nd[j] = ret.nnd;
				ret.addNode(new Vector3(x[j],-y[j],0.0f));
			}
			ret.ve.col[ret.nelm] = ms.getColor().getRGB();
			ret.addElement(nd);
		}
	}
	return ret;
}
}
