/*
 * Extrudes a polygon outline into a solid added to data: a bottom face moved by offset along the
 * outline's normal, a top face at offset+height, and one four-sided face per edge. mainAction
 * checks there are at least three vertices, closes the outline, builds the solid and clears the
 * polyline.
 */
package std.cad3dtk;

import java.awt.Color;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vect;
import std.basic.Vector3;

public class BuildingModeler extends PolygonModeler {
	public float offset = 0.f;
	public float height = 1.f;
	public int layer = 10;
	public Color color = Color.gray;

	public BuildingModeler(ModelableStation stn, ModelableStorage dat, View view, CommandExecuter exe) {
		super("Building Modeler", stn, dat, view, exe);
	}
	protected String createSolid() {
		String setCode = "BLD";
		// All polygon additions are bracketed between the true and false multi-op calls.
		data.setMultiOpMode(true);
		// The faces use the first listLen-1 entries, while the side loop pairs each entry with the
		// next up to the last one.
		Polygon3D bot = new Polygon3D(vertexList, listLen-1, setCode+"BOT", color, layer);
		Polygon3D top = new Polygon3D(vertexList, listLen-1, setCode+"TOP", color, layer);
		bot.reverse();
		// With offset 0.5, height 3 and normal (0,0,1), the bottom sits 0.5 and the top 3.5 above
		// the outline.
		Vector3 v = Vect.multiply(top.normal, offset);
		Vector3 w = Vect.multiply(top.normal, offset+height);
		for(int i=0; i<bot.length; i++) bot.vertex[i].add(v);
		for(int i=0; i<top.length; i++) top.vertex[i].add(w);
		bot.recompute();
		top.recompute();
		data.addPolygon(bot);
		data.addPolygon(top);
		for(int i=0; i<listLen-1; i++) {
			// Quad order is bottom i, bottom i+1, top i+1, top i.
			Vector3[] pnds = {
				vertexList[i], vertexList[i+1], vertexList[i+1], vertexList[i]};
			// Copies keep the shifts out of vertexList.
			for(int j=0; j<pnds.length; j++) pnds[j] = new Vector3(pnds[j]);
			pnds[0].add(v); pnds[1].add(v);
			pnds[2].add(w); pnds[3].add(w);
			// Side faces are named BLD1, BLD2 and so on by edge.
			Polygon3D sde = new Polygon3D(pnds, pnds.length, setCode+(i+1), color, layer);
			data.addPolygon(sde);
		}
		data.setMultiOpMode(false);
		return setCode;
	}
	public boolean mainAction() {
		if(listLen<3) {
			message("At least 3 verteces must be defined to create a polygon!");
			return false;
		}
		if(!closed) closeVertex();
		String setCode = createSolid();
		// The vertex list is emptied once the solid is built.
		listLen = 0;
		data.clearCurPolyline();
		message(setCode+"  Generated.");
		return true;
	}
	public void setParams(GeomModelDialog dlg) {
		offset = dlg.getFloatParam("Offset");
		height = dlg.getFloatParam("Height");
		color = dlg.getColorParam("Foreground");
	}
}
