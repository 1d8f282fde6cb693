/*
 * Renders surface meshes as filled, per-element coloured polygons on an AWT Graphics, and
 * hit-tests them for picking. addData wraps each Surf as a triangle, quad or general-polygon
 * object. The three draw methods each walk the elements in z-sort order, cull them by facing, map
 * projected coordinates to pixels, skip elements that are off screen or past the depth limit, and
 * then fill, outline, highlight and label each one. The xx/yy arrays are shared scratch state:
 * each draw step fills them for the current element, and drawElemString reads them back to centre
 * its label, so it must run before the next element overwrites them. pickElement repeats the same
 * projection and tests, but walks the elements in reverse order.
 */
package std.awt3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import std.basic.CommandExecuter;
import std.basic.Minmax;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.GeneralGeo;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Surf;

/**
 * 画像で Shading 表示を行う Box である。
 */
public class Shading3DBox extends Wire3DBox {
	/**
	 * Sets the size of the shared xx/yy buffers; a polygon with more vertices is cut to this many
	 * before it is drawn or picked, so the buffers are never overrun.
	 */
	static final private int MAX_VERTS = 100;
	/**
	 * Pixel x of the current element's vertices, rewritten for each element by every draw method
	 * and by pickElement.
	 */
	private int[] xx = new int[MAX_VERTS];
	private int[] yy = new int[MAX_VERTS];
	private final boolean printCoordFlag = true;

	/**
	 * Taken from the Graphics of the latest draw call made with numberDrawMode on; while it is
	 * null, drawElemString still updates valMinmax but draws no label.
	 */
	private FontMetrics fontMetrics = null;

	/**
	 * Range of the drawn label values, created lazily when element labels are drawn and fed by
	 * drawElemString.
	 */
	Minmax valMinmax = null;

	/**
	 * インスタンスを初期化する。
	 */
	public Shading3DBox() {
		super();
	}

	/**
	 * インスタンスを初期化する。
	 * @param master CommandExecuter 型のマスタオブジェクトを指定する。
	 */
	public Shading3DBox(CommandExecuter master) {
		super(master);
	}

	/**
	 * 幾何データを追加する。
	 * @param algo アルゴリズムオブジェクト
	 * @param s 幾何データ
	 */
	public void addData(String algo, Surf s) {
		// When memory saving is off, tags each element with its number, counted from
		// GeneralGeo.indexBase; for example, indexBase 1 with nelm 3 gives Patch-Num [1, 2, 3].
		if (!saveMemoryMode) {
			//// 有限要素パッチ番号の付加
			int[] pn = new int[s.nelm];
			for (int i = 0; i < s.nelm; i++)
				pn[i] = i + GeneralGeo.indexBase;
			s.ve.addNamedData("Patch-Num", pn);
		}
		//// データの型により、専用オブジェクトを生成する。
		if (s instanceof Mt2) {
			if (!isOutlineSet())
				setOutline(s);
			addData(algo, new Triangles3D(algo, (Mt2) s));

		} else if (s instanceof Mq2) {
			if (!isOutlineSet())
				setOutline(s);
			addData(algo, new Quadrangles3D(algo, (Mq2) s));

		} else {
			if (!isOutlineSet())
				setOutline(s);
			addData(algo, new Polygons3D(s));
		}
	}

	/**
	 * Draws max_depth triangles whose node indices sit in sf.elems at a stride of 3; coord_proj
	 * holds x, y and depth for each node. A non-null color_array gives each element its own
	 * colour, otherwise c is used for all of them.
	 */
	protected void drawTriLocal(Graphics g, float[] coord_proj, int max_depth, Color c, Color[] color_array, Triangles3D sf, Object values, boolean pick) {

		Dimension size = this.getSize();
		int w = size.width;
		int h = size.height;
		int wc = w / 2;
		int hc = h / 2;
		// Projected units map to pixels by this factor; for example, a 400x300 box scaled by
		// height gives 150 pixels per unit.
		int scale = (windowScalingByH ? (size.height / 2) : (size.width / 4));

		if (color_array == null)
			g.setColor(c);

		Vector3 p0 = this.getViewPoint();

		if (numberDrawMode)
			fontMetrics = g.getFontMetrics();

		// When appearance control is off, every element is filled with no edge, whatever fillFlag
		// and edgeFlag say.
		boolean flag = (!sf.appearanceControl);
		for (int im = 0; im < max_depth; im++) {
			// zsortIndex maps drawing order to element index, so elements drawn later paint over
			// earlier ones; null means natural order.
			int im1 = ((sf.zsortIndex == null) ? im : sf.zsortIndex[im]);

			// Checked once per element, so a cancel stops drawing part way through the mesh.
			if (cancelRendering)
				return;

			// cull mode: 1 = none, 2 = front
			if (cullMode != 1 && (sf.normal != null)) {
				// pp is the dot product of (centroid minus viewpoint) with the normal; for
				// example, centroid (0,0,0), viewpoint (0,0,10) and normal (0,0,1) give pp = -10,
				// which is drawn in mode 2 and skipped in mode 3.
				float pp0 = sf.centroid[im1 * 3 + 0] - p0.x;
				float pp1 = sf.centroid[im1 * 3 + 1] - p0.y;
				float pp2 = sf.centroid[im1 * 3 + 2] - p0.z;
				float pp = pp0 * sf.normal[im1 * 3 + 0]
					+ pp1 * sf.normal[im1 * 3 + 1]
					+ pp2 * sf.normal[im1 * 3 + 2];
				if ((cullMode == 2) ? (pp > 0) : (pp < 0))
					continue;
			}

			int ip0 = sf.elems[im1 * 3 + 0];
			int ip1 = sf.elems[im1 * 3 + 1];
			int ip2 = sf.elems[im1 * 3 + 2];
			// Screen y grows downward, so y is subtracted from the centre; for example, (0.5, 0.5)
			// with scale 150 in a 400x300 box gives pixel x 275 and pixel y 75.
			xx[0] = (int) (wc + coord_proj[ip0 * 3 + 0] * scale + 0.5f);
			yy[0] = (int) (hc - coord_proj[ip0 * 3 + 1] * scale + 0.5f);
			xx[1] = (int) (wc + coord_proj[ip1 * 3 + 0] * scale + 0.5f);
			yy[1] = (int) (hc - coord_proj[ip1 * 3 + 1] * scale + 0.5f);
			xx[2] = (int) (wc + coord_proj[ip2 * 3 + 0] * scale + 0.5f);
			yy[2] = (int) (hc - coord_proj[ip2 * 3 + 1] * scale + 0.5f);

			// skip outside body
			if (xx[0] < 0 && xx[1] < 0 && xx[2] < 0 ||
				yy[0] < 0 && yy[1] < 0 && yy[2] < 0 ||
				xx[0] >= w && xx[1] >= w && xx[2] >= w ||
				yy[0] >= h && yy[1] >= h && yy[2] >= h)
				continue;
			// skip elements beyond the near limit of the projection
			if (coord_proj[ip0 * 3 + 2] > 3.6320002f ||
				coord_proj[ip1 * 3 + 2] > 3.6320002f ||
				coord_proj[ip2 * 3 + 2] > 3.6320002f)
				continue;

			// A per-element colour replaces c before the element is filled.
			if (color_array != null)
				g.setColor(color_array[im1]);

			if (flag)
				g.fillPolygon(xx, yy, 3);
			else if (fillFlag) {
				g.fillPolygon(xx, yy, 3);
				if (edgeFlag) {
					// Edges are drawn in the label colour; c is restored only when there is no
					// colour array, because otherwise the next element sets its own colour.
					g.setColor(stringColor);
					xx[3] = xx[0];
					yy[3] = yy[0];
					g.drawPolygon(xx, yy, 3);
					if (color_array == null) g.setColor(c);
				}
			} else if (edgeFlag) {
				xx[3] = xx[0];
				yy[3] = yy[0];
				g.drawPolygon(xx, yy, 3);
			}

			if (pick && im1 == currentPickElement) {
				// Pick 選択面を描画
				Color c2 = g.getColor();
				g.setColor(elemPickColor);
				g.fillPolygon(xx, yy, 3);
				g.setColor(elemPickEdgeColor);
				g.drawPolygon(xx, yy, 3);
				g.setColor(c2);
			}

			// 節点を描画
			if (nodeDrawMode) {
				int nn = 3;
				int i3 = im1 * nn;
				for (int i = 0; i < nn; i++) {
					int x = xx[i];
					int y = yy[i];
					// Each node is marked by a pointSize square centred on its pixel.
					g.fillRect(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
					if (numberDrawMode) {
						int index = sf.elems[i3 + i];
						String index_str = String.valueOf(index + indexBase);
						// The label shows the node number shifted by indexBase, together with its
						// model coordinates from sf.nodes, not the projected ones.
						g.drawString(index_str + " " + getCoordString(index, sf.nodes), x + 3, y);
					}
				}
			}
			if (numberDrawMode && fillFlag) {
				// 要素番号描画
				if (valMinmax == null) valMinmax = new Minmax(Float.MAX_VALUE, -Float.MIN_VALUE);
				// Must run while xx/yy still hold this element's vertices, since the label is
				// placed at their average.
				drawElemString(g, im1, values, 3);
				if (color_array == null) g.setColor(c);
			}
		} // each element

		// Dropping the range here means the next draw call starts a new one.
		if (valMinmax != null) {
			valMinmax = null;
		}
	}

	/**
	 * Follows the same steps as drawTriLocal for four-node elements, with a stride of 4 in
	 * sf.elems.
	 */
	protected void drawQuadLocal(Graphics g, float[] coord_proj, int max_depth, Color c, Color[] color_array, Quadrangles3D sf, Object values, boolean pick) {

		Dimension size = this.getSize();
		int w = size.width;
		int h = size.height;
		int wc = w / 2;
		int hc = h / 2;
		int scale = (windowScalingByH ? (size.height / 2) : (size.width / 4));

		if (color_array == null)
			g.setColor(c);

		Vector3 p0 = this.getViewPoint();

		if (numberDrawMode)
			fontMetrics = g.getFontMetrics();

		boolean flag = (!sf.appearanceControl);
		Polygon polygon = new Polygon(xx, yy, 4);

		for (int im = 0; im < max_depth; im++) {
			int im1 = ((sf.zsortIndex == null) ? im : sf.zsortIndex[im]);

			if (cancelRendering)
				return;

			// cull mode: 1 = none, 2 = front
			if (cullMode != 1 && (sf.normal != null)) {
				float pp0 = sf.centroid[im1 * 3 + 0] - p0.x;
				float pp1 = sf.centroid[im1 * 3 + 1] - p0.y;
				float pp2 = sf.centroid[im1 * 3 + 2] - p0.z;
				float pp = pp0 * sf.normal[im1 * 3 + 0]
					+ pp1 * sf.normal[im1 * 3 + 1]
					+ pp2 * sf.normal[im1 * 3 + 2];
				if ((cullMode == 2) ? (pp > 0) : (pp < 0))
					continue;
			}

			int ip0 = sf.elems[im1 * 4 + 0];
			int ip1 = sf.elems[im1 * 4 + 1];
			int ip2 = sf.elems[im1 * 4 + 2];
			int ip3 = sf.elems[im1 * 4 + 3];
			xx[0] = (int) (wc + coord_proj[ip0 * 3 + 0] * scale + 0.5f);
			yy[0] = (int) (hc - coord_proj[ip0 * 3 + 1] * scale + 0.5f);
			xx[1] = (int) (wc + coord_proj[ip1 * 3 + 0] * scale + 0.5f);
			yy[1] = (int) (hc - coord_proj[ip1 * 3 + 1] * scale + 0.5f);
			xx[2] = (int) (wc + coord_proj[ip2 * 3 + 0] * scale + 0.5f);
			yy[2] = (int) (hc - coord_proj[ip2 * 3 + 1] * scale + 0.5f);
			xx[3] = (int) (wc + coord_proj[ip3 * 3 + 0] * scale + 0.5f);
			yy[3] = (int) (hc - coord_proj[ip3 * 3 + 1] * scale + 0.5f);

			// skip outside body
			if (xx[0] < 0 && xx[1] < 0 && xx[2] < 0 && xx[3] < 0 ||
				yy[0] < 0 && yy[1] < 0 && yy[2] < 0 && yy[3] < 0 ||
				xx[0] >= w && xx[1] >= w && xx[2] >= w && xx[3] >= w ||
				yy[0] >= h && yy[1] >= h && yy[2] >= h && yy[3] >= h)
				continue;
			// skip elements beyond the near limit of the projection
			if (coord_proj[ip0 * 3 + 2] > 3.6320002f ||
				coord_proj[ip1 * 3 + 2] > 3.6320002f ||
				coord_proj[ip2 * 3 + 2] > 3.6320002f ||
				coord_proj[ip3 * 3 + 2] > 3.6320002f)
				continue;

			// A null colour entry keeps whatever colour is current instead of failing.
			if (color_array != null && color_array[im1] != null)
				g.setColor(color_array[im1]);

			if (flag)
				g.fillPolygon(xx, yy, 4);
			else if (fillFlag) {
				g.fillPolygon(xx, yy, 4);
				if (edgeFlag) {
					g.setColor(stringColor);
					xx[4] = xx[0];
					yy[4] = yy[0];
					g.drawPolygon(xx, yy, 4);
					if (color_array == null) g.setColor(c);
				}
			} else if (edgeFlag) {
				xx[4] = xx[0];
				yy[4] = yy[0];
				g.drawPolygon(xx, yy, 4);
			}

			if (pick && im1 == currentPickElement) {
				// Pick 選択面を描画
				Color c2 = g.getColor();
				g.setColor(elemPickColor);
				g.fillPolygon(xx, yy, 4);
				g.setColor(elemPickEdgeColor);
				g.drawPolygon(xx, yy, 4);
				g.setColor(c2);
			}

			// 節点を描画
			if (nodeDrawMode) {
				int nn = 4;
				int i4 = im1 * nn;
				for (int i = 0; i < nn; i++) {
					int x = xx[i];
					int y = yy[i];
					g.fillRect(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
					if (numberDrawMode) {
						int index = sf.elems[i4 + i];
						String index_str = String.valueOf(index + indexBase);
						g.drawString(index_str + " " + getCoordString(index, sf.nodes), x + 3, y);
					}
				}
			}
			if (numberDrawMode && fillFlag) {
				// 要素番号描画
				if (valMinmax == null) valMinmax = new Minmax(Float.MAX_VALUE, -Float.MIN_VALUE);
				drawElemString(g, im1, values, 4);
				if (color_array == null) g.setColor(c);
			}
		}
		if (valMinmax != null) {
			valMinmax = null;
		}
	}

	/**
	 * Draws polygons whose vertex counts vary. The first max_depth entries of sf.elems are running
	 * totals of vertex counts, and the node indices for all elements follow them.
	 */
	protected void drawPolLocal(Graphics g, float[] coord_proj, int max_depth, Color c, Color[] color_array, Polygons3D sf, Object values, boolean pick) {
		Dimension size = this.getSize();
		int w = size.width;
		int h = size.height;
		int wc = w / 2;
		int hc = h / 2;
		int scale = (windowScalingByH ? (size.height / 2) : (size.width / 4));

		if (color_array == null)
			g.setColor(c);

		Vector3 p0 = this.getViewPoint();

		if (numberDrawMode)
			fontMetrics = g.getFontMetrics();

		boolean flag = (!sf.appearanceControl);
		for (int im = 0; im < max_depth; im++) {
			int im1 = ((sf.zsortIndex == null) ? im : sf.zsortIndex[im]);

			if (cancelRendering)
				return;

			// cull mode: 1 = none, 2 = front
			if (cullMode != 1 && (sf.normal != null)) {
				float pp0 = sf.centroid[im1 * 3 + 0] - p0.x;
				float pp1 = sf.centroid[im1 * 3 + 1] - p0.y;
				float pp2 = sf.centroid[im1 * 3 + 2] - p0.z;
				float pp = pp0 * sf.normal[im1 * 3 + 0]
					+ pp1 * sf.normal[im1 * 3 + 1]
					+ pp2 * sf.normal[im1 * 3 + 2];
				if ((cullMode == 2) ? (pp > 0) : (pp < 0))
					continue;
			}

			// skip outside body
			boolean flagW = false;
			boolean flagH = false;
			boolean visible = true;
			// For example, with max_depth 2 and totals [3, 7], element 1 has 7 - 3 = 4 vertices
			// starting at position 2 + 3 = 5 in sf.elems.
			int nn = (im1 == 0 ? sf.elems[im1] : (sf.elems[im1] - sf.elems[im1 - 1]));
			if (nn > MAX_VERTS) nn = MAX_VERTS;
			int i_top = (im1 == 0 ? max_depth : max_depth + sf.elems[im1 - 1]);
			for (int i = 0; i < nn; i++) {
				int index0 = sf.elems[i_top + i];
				xx[i] = (int) (wc + coord_proj[index0 * 3 + 0] * scale + 0.5f);
				yy[i] = (int) (hc - coord_proj[index0 * 3 + 1] * scale + 0.5f);
				// Unlike the triangle and quad test, an element is kept if any vertex has x within
				// 0..w or any vertex has y within 0..h.
				if (w >= xx[i] && xx[i] >= 0) flagW = true;
				if (h >= yy[i] && yy[i] >= 0) flagH = true;

				// A vertex past the depth limit hides the whole polygon, and the loop stops early.
				if (coord_proj[index0 * 3 + 2] > 3.6320002f) {
					visible = false;
					break;
				}
			}
			if ((!flagW && !flagH) || !visible) continue;

			Polygon p = new Polygon(xx, yy, nn);

			if (color_array != null && color_array[im1] != null)
				g.setColor(color_array[im1]);

			if (flag)
				g.fillPolygon(p);
			else if (fillFlag) {
				g.fillPolygon(p);
				if (edgeFlag) {
					g.setColor(stringColor);
					g.drawPolygon(p);
					if (color_array == null)
						g.setColor(c);
				}
			} else {
				if (edgeFlag) g.drawPolygon(p);
			}

			if (pick && im1 == currentPickElement) {
				// Pick 選択面を描画
				Color c2 = g.getColor();
				g.setColor(elemPickColor);
				g.fillPolygon(p);
				g.setColor(elemPickEdgeColor);
				g.drawPolygon(p);
				g.setColor(c2);
			}

			// 節点を描画
			if (nodeDrawMode) {
				int i3 = i_top;
				for (int i = 0; i < nn; i++) {
					// The node marks read their pixels back from the Polygon, which holds the same
					// first nn vertices.
					int x = p.xpoints[i];
					int y = p.ypoints[i];
					g.fillRect(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
					if (numberDrawMode) {
						int index = sf.elems[i3 + i];
						String index_str = String.valueOf(index + indexBase);
						g.drawString(index_str + " " + getCoordString(index, sf.nodes), x + 3, y);
					}
				}
			}
			if (numberDrawMode && fillFlag) {
				// 要素番号描画
				if (valMinmax == null) valMinmax = new Minmax(Float.MAX_VALUE, -Float.MIN_VALUE);
				// nn is the count after clipping to MAX_VERTS, which matches what xx/yy hold.
				drawElemString(g, im1, values, nn);
				if (color_array == null) g.setColor(c);
			}
		}
		if (valMinmax != null) {
			valMinmax = null;
		}
	}

	/**
	 * Builds "(x y z)" from the model coordinates of one node, passing 2 to Str.toFixedString for
	 * each axis.
	 */
	private static String getCoordString(int index, float[] nodes) {
		float x = nodes[index * 3 + 0];
		float y = nodes[index * 3 + 1];
		float z = nodes[index * 3 + 2];
		String x_str = Str.toFixedString(x, 2);
		String y_str = Str.toFixedString(y, 2);
		String z_str = Str.toFixedString(z, 2);
		return "(" + x_str + " " + y_str + " " + z_str + ")";
	}

	/**
	 * 要素の中心に文字列を描画する。
	 */
	void drawElemString(Graphics g, int im1, Object values, int nn) {
		//// 文字列の取得
		int index = 0;
		String index_str = null;

		if (values != null) {
			if (values instanceof int[]) {
				index = ((int[]) values)[im1];
				index_str = String.valueOf(index);
				if (valMinmax != null) valMinmax.check(index);
			} else if (values instanceof float[]) {
				float value = ((float[]) values)[im1];
				index_str = Str.toString(value, 0.01f);
				if (valMinmax != null) valMinmax.check(value);
			}
		}
		if (index_str == null) {
			index = im1 + indexBase;
			index_str = String.valueOf(im1 + indexBase);
			if (valMinmax != null) valMinmax.check(index);
		}
		if (fontMetrics == null) return;

		// The label centre is the integer average of the first nn pixel vertices; for example,
		// (0,0), (30,0) and (0,30) give (10,10).
		int xs = 0;
		int ys = 0;
		for (int ii = 0; ii < nn; ii++) {
			xs += xx[ii];
			ys += yy[ii];
		}
		int width = fontMetrics.stringWidth(index_str);
		int height = fontMetrics.getAscent();
		int xx = xs / nn;
		int yy = ys / nn;
		g.setColor(stringBackground);
		// A background box slightly larger than the text is filled first so the label stays
		// readable over the fill.
		g.fillRect(xx - width / 2 - 1, yy - height / 2 + 1, width + 3, height + 2);
		g.setColor(stringColor);
		g.drawString(index_str, xx - width / 2 + 1, yy + height / 2 + 1);
	}

	/**
	 * Finds the element under screen point p using the same projection, cull and visibility rules
	 * as drawing, and stores its index in currentPickElement. Returns false when nothing is hit or
	 * obj is not a Surfaces3D.
	 */
	protected boolean pickElement(float[] coord_proj, GeomData3D obj, Point p) {
		Dimension size = this.getSize();
		int w = size.width;
		int h = size.height;
		int wc = w / 2;
		int hc = h / 2;
		int scale = (windowScalingByH ? (size.height / 2) : (size.width / 4));

		Vector3 p0 = this.getViewPoint();

		int max_depth = obj.numElems;
		int nn0 = -1;
		if (obj instanceof Surfaces3D) {
			if (obj instanceof Triangles3D) nn0 = 3;
			else if (obj instanceof Quadrangles3D) nn0 = 4;

			float[] normal = ((Surfaces3D) obj).normal;

			// Walks back from the last drawn element, so the one painted on top under the point
			// wins.
			for (int im = max_depth - 1; im >= 0; im--) {
				int im1 = ((obj.zsortIndex == null) ? im : obj.zsortIndex[im]);

				// cull mode: 1 = none, 2 = front
				if (cullMode != 1 && (normal != null)) {
					float pp0 = obj.centroid[im1 * 3 + 0] - p0.x;
					float pp1 = obj.centroid[im1 * 3 + 1] - p0.y;
					float pp2 = obj.centroid[im1 * 3 + 2] - p0.z;
					float pp = pp0 * normal[im1 * 3 + 0]
						+ pp1 * normal[im1 * 3 + 1]
						+ pp2 * normal[im1 * 3 + 2];
					if ((cullMode == 2) ? (pp > 0) : (pp < 0))
						continue;
				}

				// skip outside body
				boolean flagW = false;
				boolean flagH = false;
				boolean visible = true;
				int i_top = 0;
				int nn = nn0;
				// Polygons use the running-total layout described for drawPolLocal; triangles and
				// quads use a fixed stride nn0.
				if (obj instanceof Polygons3D) {
					nn = (im1 == 0 ? obj.elems[im1] : (obj.elems[im1] - obj.elems[im1 - 1]));
					i_top = (im1 == 0 ? max_depth : max_depth + obj.elems[im1 - 1]);
				} else
					i_top = im1 * nn0;
				if (nn > MAX_VERTS) nn = MAX_VERTS;
				for (int i = 0; i < nn; i++) {
					int ip0 = obj.elems[i_top + i];
					xx[i] = (int) (wc + coord_proj[ip0 * 3 + 0] * scale + 0.5f);
					yy[i] = (int) (hc - coord_proj[ip0 * 3 + 1] * scale + 0.5f);
					if (w >= xx[i] && xx[i] >= 0) flagW = true;
					if (h >= yy[i] && yy[i] >= 0) flagH = true;
					if (coord_proj[ip0 * 3 + 2] > 3.6320002f) {
						visible = false;
						break;
					}
				}
				if ((!flagW && !flagH) || !visible) continue;

				Polygon polygon = new Polygon(xx, yy, nn);
				// The first containing element ends the search.
				if (polygon.contains(p)) {
					currentPickElement = im1;
					return true;
				}
			}
			return false;

		}
		return false;
	}

}
