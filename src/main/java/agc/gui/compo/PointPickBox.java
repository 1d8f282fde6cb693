package agc.gui.compo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * 点選択可能座標付イメージボックス．
 * <p>
 * <code>PointPickBox</code> は，位置決め点を持つ画像が表示されているボックスである．
 * ボックスのサイズ，バウンディングボックスの大きさ等を設定することで，
 * 画像の一点をマウスでピックできる．
 */

public class PointPickBox extends ImagePickBox {

	/**
	 * pointX and pointY are parallel arrays and must have the same length; they are in image
	 * coordinates bounded by xmin..xmax and ymin..ymax.
	 */
	double[] pointX;
	double[] pointY;

	// 当該イメージ中の座標に対するmin-max
	double xmin, xmax, ymin, ymax;

	Color pointColor = Color.white;
	int pointSize = 4;
	int pickedIndex = -1;
	/**
	 * Pick tolerance in pixels, derived from the inherited pickPointSize1; it is converted to
	 * image units in selectXY.
	 */
	int errorPixelMargin = pickPointSize1/2+1;

	/**
	 * パラメータなしの空のイメージボックスを生成する．
	 */
	public PointPickBox() {
		super();
	}

	/**
	 * アイコンを指定して生成する．
	 * @param icon イメージアイコン
	 */
	public PointPickBox(ImageIcon icon) {
		super(icon);
	}

	/**
	 * ファイル名を指定して生成する．
	 * <br>指定されたファイルから画像を読み込む．
	 * @param fileName ファイル名
	 */
	public PointPickBox(String fileName) {
		super(fileName);
	}


	/**
	 * 点座標を指定して生成する．
	 * <br>ファイル名で指定された画像と，ピック可能点を設定する．
	 * @param fileName ファイル名
	 * @param x,y x,y points
	 * @param minx,miny,maxx,maxy 画像の座標範囲
	 */
	public PointPickBox(String fileName,
						double[] x,double[] y,
						double minx,double miny,
						double maxx,double maxy) {
		super(fileName);

		setPoints(x,y);
		setMinmax(minx,miny,maxx,maxy);
	}

	/**
	 * マウスの位置からピックする．
	 * <br>ピックされた結果は，{@link #setSelectedIndex}または{@link #setTouchPoint}
	 * で設定される．
	 * @param p 点座標
	 * @param setOrTouch trueなら選択，falseならタッチ
	 */
	public void selectXY(Point p,boolean setOrTouch) {
		Dimension d = getSize();

		// 選択
		int index
			= selectXY(xmin+(xmax-xmin)*p.x/d.width,
					   ymax-(ymax-ymin)*p.y/d.height,
					   (xmax-xmin)*errorPixelMargin/d.width,
					   (ymax-ymin)*errorPixelMargin/d.height);
		// A miss yields -1, which clears the selection or touch point.
		if (setOrTouch) setSelectedIndex(index);
		else setTouchPoint(index); // 確定してない
		repaint();
	}

	/**
	 * ある座標に対して，その近傍でピックする．
	 * <br>座標はコンポーネントの画像における座標系に合わせる．
	 * @param x X座標
	 * @param y Y座標
	 * @param xe,ye x,yピックマージン
	 * @return ピック結果のindex
	 */
	public int selectXY(double x,double y,
							   double xe,double ye) {
		// With no points nothing can be picked; -1 means no hit.
		if (pointX == null) return -1;
		double minDistance = Double.MAX_VALUE;
		int closestIndex = -1;

		for (int i = 0; i < pointX.length; i++) {
			double ex = x-pointX[i];
			double ey = y-pointY[i];
			// A rectangular window filters candidates first; among those inside, the nearest by
			// Euclidean distance wins, and the first index wins on ties.
			if (ex < -xe || ex > xe
				|| ey < -ye || ey > ye) continue; // 外れ
			double d2 = ex*ex+ey*ey;
			if (d2 < minDistance) {
				// 許容される最近点
				minDistance = d2;
				closestIndex = i;
			}
		}
		return closestIndex;
	}

	/**
	 * 最後に選択された点を返す．
	 * @return point index
	 */
	public int getSelectedIndex() {
		return pickedIndex;
	}
	/**
	 * 点を選択する．
	 * <br>確定された選択点を選択する．
	 * @param index point index
	 */
	public void setSelectedIndex(int index) {
		if (index == -1) setSelectedPoint(null);
		else {
			Dimension d = getSize();
			// Inverse of the mapping in selectXY: image coordinates back to pixels, with y
			// flipped. Index must be valid; no bounds check is made.
			setSelectedPoint(new Point((int)((pointX[index]-xmin)/(xmax-xmin)*d.width),
									   (int)((ymax-pointY[index])/(ymax-ymin)*d.height)
									   )
				);
		}
		pickedIndex = index;
	}

	/**
	 * タッチした(選択ではなく)点を選択する．
	 * @param index point index
	 */
	public void setTouchPoint(int index) {
		// Unlike setSelectedIndex, this also tolerates a null point array.
		if (index == -1 || pointX == null) touchPoint = null;
		else {
			Dimension d = getSize();
			touchPoint = new Point((int)((pointX[index]-xmin)/(xmax-xmin)*d.width),
								   (int)((ymax-pointY[index])/(ymax-ymin)*d.height)
					);
		}
	}

	/**
	 * ピック可能な点群を設定する．
	 * @param x,y x,y points
	 */
	public void setPoints(double[] x,double[] y) {
		pointX = x; pointY = y;
	}
	/**
	 * ピック可能な点を追加する．
	 * @param x,y X,Y座標
	 */
	public void addPoint(double x,double y) {
		// Builds new arrays instead of growing the old ones in place, so arrays passed to
		// setPoints are not modified.
		double[] pX;
		double[] pY;
		int i = 0;
		if (pointX != null) {
			pX = (double[])pointX.clone();
			pY = (double[])pointY.clone();
			i = pX.length;
		} else {
			pX = new double[0];
			pY = new double[0];
		}
		double[] newx = new double[i+1];
		double[] newy = new double[i+1];
		System.arraycopy(pX,0,newx,0,i);
		System.arraycopy(pY,0,newy,0,i);
		newx[i] = x;
		newy[i] = y;
		pointX = newx; pointY = newy;
		repaint();
	}

	/**
	 * 座標範囲を指定する．
	 * @param minx,miny,maxx,maxy 座標範囲
	 */
	public void setMinmax(double minx,double miny,double maxx,double maxy) {
		// xmax must differ from xmin and ymax from ymin; every mapping divides by these spans.
		xmin = minx; xmax = maxx;
		ymin = miny; ymax = maxy;
	}

	/**
	 * オーバーライドする．
	 * @param g renderer
	 */
	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = getSize();
		
		g.setColor(pointColor);
		if (pointX != null) {
			for (int i = 0; i < pointX.length; i++) {
				// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
				// values.
				drawPoint(g,
						  (int)((pointX[i]-xmin)/(xmax-xmin)*d.width+0.5),
						  (int)((ymax-pointY[i])/(ymax-ymin)*d.height+0.5),
						  pointSize);
			}
		}
		drawPickPoint(g);
	}

	/**
	 * テストコーディング．
	 * @param a[] コマンドライン引数
	 */
	public static void main(String a[]) {
		PointPickBox pb = new PointPickBox(a[0],
										   new double[]{0.1,0.2,0.3,0.4,0.5},
										   new double[]{0.1,0.2,0.3,0.4,0.5},
										   0,0,1,1);
		// Widening the range to 0..2 draws the 0.1..0.5 points in the upper-left quarter of the
		// image.
		pb.setMinmax(0,0,2,2); // 座標範囲を変更する
		JFrame f = new JFrame();
		f.getContentPane().add(pb);
		f.pack();
		f.setVisible(true);
	}

}
