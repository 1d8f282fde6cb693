/*
 * Maps numeric values onto a table of Colors spread between min and max. The table is filled by
 * linear interpolation between key colours, which come either from one of eight named standard
 * sets or from a parsed colour string. setColorset rebuilds the table, and setNumColors rebuilds
 * it at a new size. getColorNum scales a value into an index: onColor picks rounding to the
 * nearest of n points, otherwise truncation into n equal bins, and out-of-range values are
 * clamped. The valueToRGB and valueToColor overloads apply this lookup to whole arrays. colorTable
 * must be allocated before any regeneration, because regeneration fills the table's existing
 * length.
 */
package std.awt;

import java.awt.Color;
import java.io.Serializable;

import std.basic.Minmax;
import std.basic.MultiInterpolation;
import std.basic.Str;
import std.basic.Vcolor;

/**
		ColorbarData はカラーバーを描くための色、範囲、単位などを保存します。
		setMinmax() などでデータの範囲を変更できます。
		getRGB() でデータ値に対応した色の RGB値を取得できます。
	<pre>
	
	<b>色セット</b><br>
		ColorbarData の色セットは、setColorset() で設定できます。
		ColorbarData では名前の付いたもの (StdColorset) をもつこともできます。
	</pre>
*/

public class ColorbarData implements com.lanlaren.pub.visualizer.ColorbarData, Serializable
{
	/** デフォルトの色セットを設定します。
		インスタンス作成時点以降の色セットのデフォルトが行われます。
	*/
	public static void setDefaultColorset(String colorset)
	{
		defaultColorset = colorset;
	}
	/**
	 * Read when each instance is constructed, so changing it affects only instances created
	 * afterwards.
	 */
	public static String defaultColorset = "Rainbow";

	protected String name = "Undefined";
	protected String unit = "Undefined";
	protected double min  = 0.0;
	public    double max  = 1.0;
	/**
	 * Chooses the rounding mode in getColorNum; the full constructor sets it from its fixed
	 * argument.
	 */
	protected boolean onColor = false;
	protected String colorset;
	/**
	 * Set alongside each colour set and compared in equals.
	 */
	protected Color  altColor = Color.white;	// 定義されていない色
	/**
	 * Its length is the number of colours; regeneration overwrites its entries in place.
	 */
	protected Color[] colorTable;
	/**
	 * Rows of R,G,B key colours; setColorset(String) skips regeneration when the name is unchanged
	 * and this field is non-null.
	 */
	protected float[][] currentKeyColors;
	
	/**
	 * Both array fields are assigned by reference, so regenerateColors on either object writes
	 * into the same table until one of them calls setNumColors.
	 */
	public ColorbarData(ColorbarData cb) {
		this.colorset = cb.colorset;
		this.name = cb.name;
		this.unit = cb.unit;
		this.min = cb.min;
		this.max = cb.max;
		this.onColor = cb.onColor;
		this.altColor = cb.altColor;
		this.colorTable = cb.colorTable;
		this.currentKeyColors = cb.currentKeyColors;
	}
	/** 別のカラーバーを示すクラスのインスタンスから自己のタイプに変更します。*/
	public ColorbarData(com.lanlaren.pub.visualizer.ColorbarData cb) {
		this.name = cb.getName();
		this.unit = cb.getName();
		this.min  = cb.getMin();
		this.max  = cb.getMax();
		this.onColor = cb.getOnColor();

		// The table is allocated before setColorset because regeneration fills its current length;
		// colorset is still null here, so the colours are always generated.
		this.colorTable = new Color[cb.getNumColors()];
		this.setColorset( cb.getColorset() );
	}
	/** 作成します。 */
	public ColorbarData(String name, String unit, double min, double max, int numColors) {
		this(name, unit, min, max, numColors, false);
	}
	/** デフォルトの色数 (128色)でインスタンスを作成します。*/
	public ColorbarData(String name, String unit, double min, double max) {
		this(name, unit, min, max, 128);
	}
	/** 以下の特別値でインスタンスを作成します。
			"Temperature" -> (min=0, max=20)
			other name -> (min=0, max=1)
	*/
	public ColorbarData(String name) {
		// Matched without regard to case, so "temperature" also gets max 20; name must be
		// non-null.
		this(name, null, 0, (name.equalsIgnoreCase("Temperature")) ? 20:1);
	}
	/** 指定したminmax(double) で、デフォルト名、デフォルトの色数でインスタンスを作成します。*/
	public ColorbarData(double min, double max) {	// デフォルト名とデフォルト色数
		this("undefined", null, min, max);
	}
	/** 指定した minmax であとはデフォルトの名前、色数でインスタンスを作成します。*/
	public ColorbarData(Minmax mm) {
		this("undefined", null, mm.min, mm.max);
	}
	/** 指定した名前・minmax で単位・色数が指定しないデフォルトのインスタンスを作成します。*/
	public ColorbarData(String name, Minmax mm) {
		this(name, null, mm.min, mm.max);
	}
	/** 指定した名前・単位・minmax で色数が指定しないデフォルトのインスタンスを作成します。*/
		public ColorbarData(String name, String unit, Minmax mm) {
		this(name, unit, mm.min, mm.max);
	}
	/** 指定した名前・単位・minmax・色数のインスタンスを作成します。*/
		public ColorbarData(String name, String unit, Minmax mm, int numColors) {
		this(name, unit, mm.min, mm.max, numColors, false);
	}
	/** デフォルト値のインスタンスを作成します。*/
	public ColorbarData() {
		// Keeps the field defaults (name and unit "Undefined", range 0 to 1) with 128 colours.
		this.setColorset(defaultColorset, 128);
	}
	/** 全指定のコンストラクタです。
	 *	@param	numColors	色数。2 未満は 2、256 を超える値は 256 に補正されます。
	*/
	public ColorbarData(String name, String unit, double min, double max, int numColors, boolean fixed) {
		this.name = name;
		this.unit = unit;
		this.min = min;
		this.max = max;
		this.onColor = fixed;
		// For example 1 becomes 2 and 300 becomes 256; regeneration divides by n-1, so at least
		// two entries are needed.
		if( numColors < 2 )   numColors = 2;	// 色数を 2-256 の範囲に収める
		else if( numColors > 256 ) numColors = 256;

		this.setColorset(this.defaultColorset, numColors);
	}
	/**
	 * Compares two strings that may be null; two nulls count as equal.
	 */
	private boolean isEqual(String s1, String s2)
	{
		if( s1 == null ) {
			if( s2==null ) return true;
			return false;
		} else {
			if( s2==null ) return false;
			return s1.equals(s2);
		}	
	}

	/**
	 * Compares the colour set name, name, unit, range, onColor and altColor (by reference), but
	 * not the table or the colour count.
	 */
	public boolean equals(Object o)
	{
		if( !(o instanceof ColorbarData) ) return false;
		ColorbarData cb = (ColorbarData)o;
		if( !isEqual(colorset, cb.colorset) ) return false;
		if( !isEqual(name, cb.name) ) return false;
		if( !isEqual(unit, cb.unit) ) return false;
		if( min != cb.min ) return false;
		if( max != cb.max ) return false;
		if( onColor != cb.onColor ) return false;
		if( altColor != cb.altColor ) return false;
		return true;
	}

	public void setName(String s) { this.name = s; }
	public String getName() { return name; }
	public String getUnit() { return unit; }
	public boolean getOnColor() { return onColor; }
	public void setOnColor(boolean onColor) { this.onColor = onColor; }

	public Color[] getColorTable() { return colorTable; }
	/**
	 * Equal bounds count as invalid; ColorbarBox uses this to set the colorbar's visibility.
	 */
	public boolean isValid() { return max > min; }

	/** min パラメータをセットします。*/
	public void setMin(double min) { this.min = min; }
	/** min パラメータを取得します。 */
	public double getMin() { return min; }

	/** max パラメータをセットします。*/
	public void setMax(double max) { this.max = max; }
	/** max パラメータを取得します。*/
	public double getMax() { return max; }

	/** min,max 値を Minmax で取得します。*/
	public Minmax getMinmax() {
		return new Minmax(min, max);
	}
	/** min,max 値を Minmax で設定します。 */
	public void setMinmax(Minmax mm) {
		setMinmax(mm.min, mm.max);
	}
	/** min,max 値を (double) で設定します。値は float 精度に丸められます。 */
	public void setMinmax(double min, double max) {
		// The values are rounded to float precision; a reversed pair such as (5,3) becomes (5,6),
		// while equal bounds are kept as they are.
		this.min = (float)min;
		this.max = (float)max;
		
		if( this.min > this.max ) this.max = this.min + 1.0f;
	}
	/** min,max 値を (float) で設定します。*/
	public void setMinmax(float min, float max) {
		this.min = min;
		this.max = max;
		
		if( this.min > this.max ) this.max = this.min + 1.0f;
	}
	/** min,max 値を Minmax#adjust10 で調整します。*/
	public void adjustMinmax() {
		// Lets Minmax.adjust10 work on a copy, then takes back its bounds.
		Minmax mm = new Minmax(min, max);
		mm.adjust10();
		min = mm.min;
		max = mm.max;
	}

	/** 色数を取得します。
		これは色テーブルのサイズになります。
	*/
	public int getNumColors()
	{
		return colorTable.length;
	}
	/** 色数を設定します。 
	*/
	public void setNumColors(int n)
	{
		// Unlike the full constructor, this does not clamp n; the table is refilled from the
		// current key colours.
		colorTable = new Color[n];
		regenerateColors();
	}
	public void setColorset(String s)
	{
		// s must be non-null.
		if( s.equals(colorset) && currentKeyColors != null ) return;
		colorset = s;
		// Standard names are matched without regard to case; any other string is parsed as key
		// colours.
		int id = parseStdColorsetID(colorset);
		if( id != -1 ) {
			regenerateStandardColors(id);
		} else {
			float keycolors[][] = parseColorset(colorset);
			regenerateColors( keycolors );
			altColor = Color.white;
		}
	}

	public String getColorset()
	{
		return colorset;
	}
	protected void setColorset(String s, int n)
	{
		// Because colorset is assigned first, the inner call passes its early-return check only
		// while currentKeyColors is null, as it is in the constructors that call this.
		colorset = s;
		colorTable = new Color[n];
		setColorset(s);
	}
	/**
	 * These ids are what parseStdColorsetID returns and what regenerateStandardColors switches on.
	 */
	private final static int STD_COLSET = 0;
	private final static int DARKRAINBOW_COLSET = 1;
	private final static int LIGHTRAINBOW_COLSET = 2;
	private final static int GRAY_COLSET = 3;
	private final static int GAMMA_GRAY_COLSET = 4;
	private final static int BLUERED_COLSET = 5;
	private final static int BLUE_ORANGE_RED_COLSET = 6;
	private final static int CYANRED_COLSET = 7;

	protected void setColorset(int id)
	{
		regenerateStandardColors(id);
	}
	protected void setColorset(int id, int n)
	{
		colorTable = new Color[n];
		regenerateStandardColors(id);
	}
	protected void regenerateStandardColors(int id)
	{
		// Each case sets key colours and an altColor; any id outside 0 to 7 throws a
		// RuntimeException.
		switch(id) {
		case STD_COLSET: 
			regenerateColors( getRainbowColors(0) );
			altColor = Color.white;
			break;
		case DARKRAINBOW_COLSET:
			regenerateColors( getRainbowColors(-1) );
			altColor = Color.white;
			break;
		case LIGHTRAINBOW_COLSET:
			regenerateColors( getRainbowColors(1) );
			altColor = Color.white;
			break;
		case GRAY_COLSET:
			regenerateColors( new float[][]{{0,0,0}, {1,1,1}} );
			altColor = Color.cyan;
			break;
		case GAMMA_GRAY_COLSET:
			regenerateColors( new float[][]{{0,0,0}, {0.5f,0.5f,0.5f}, {0.75f, 0.75f, 0.75f}, {0.9f, 0.9f, 0.9f}, {1,1,1}} );
			altColor = Color.blue;
			break;
		case BLUERED_COLSET:
			regenerateColors( new float[][]{{0,0,1}, {0.5f,0.5f,1}, {1, 1, 1}, {1f, 0.5f, 0.5f}, {1,0,0}} );
			altColor = Color.green;
			break;
		case BLUE_ORANGE_RED_COLSET:
			regenerateColors( new float[][]{{0,0,1}, {0,1,1}, {1, 1,1}, {1f, 0.8f, 0f}, {1,0,0}} );
			altColor = Color.green;
			break;
		case CYANRED_COLSET:
			regenerateColors( new float[][]{{0,1,1}, {0f, 0.5f, 0.5f}, {1f, 1f, 1f}, {1f, 0.8f, 0f}, {1f,0f,0f}} );
			altColor = Color.green;
			break;
		default:
			throw new java.lang.RuntimeException("Bad colorset id!");
		}
	}

	/** キーカラーを設定して色テーブルを再生成します。 */
	public void regenerateColors(float keycolors[][]) 
	{
		// Keeps the caller's array by reference, so later changes to it show up at the next
		// regeneration.
		currentKeyColors = keycolors;
		regenerateColors();
	}
	/** 現在の currentKeyColors を使って色テーブルを再生成します。
	*/
	public void regenerateColors() {
		float keycolors[][] = currentKeyColors;
		// Entry i sits at fraction i/(n-1), which MultiInterpolation turns into a key index itemNo
		// and a weight alpha; for example n=128, i=64 gives about 0.504.
		int n = colorTable.length;

		for( int i = 0; i < n; ++i ) {
			MultiInterpolation inter = new MultiInterpolation((float)i/(n-1), keycolors.length);

			// 線形補間の求値
			float r0 = keycolors[inter.itemNo][0]*(1f-inter.alpha) + keycolors[inter.itemNo+1][0]*inter.alpha;
			float g0 = keycolors[inter.itemNo][1]*(1f-inter.alpha) + keycolors[inter.itemNo+1][1]*inter.alpha;
			float b0 = keycolors[inter.itemNo][2]*(1f-inter.alpha) + keycolors[inter.itemNo+1][2]*inter.alpha;

			// Color(float,float,float) throws IllegalArgumentException for a component outside 0
			// to 1, so key colours must stay within that range.
			colorTable[i] = new Color(r0, g0, b0);
		}
	}

	/** ColorTable の色を取得します。
	 * @return 色。Color#getRGB で int 値に変換されます。
	    getColor().getRGB() をまとめたものです。
	*/
	public final int getRGB(double v) {
		// Returns the packed ARGB int of the table colour.
		return getColor(v).getRGB();
	}

	/** ColorTable の色を取得します。*/
	public final Color getColor(double v) {
		return colorTable[getColorNum(v)];
	}

	/**
		指定したデータ値に対応した ColorTable 番号を取得します。
	*/
	public final int getColorNum(double val) {
		int n = colorTable.length;
		// For example min 0, max 20, n 128, val 5 gives d=0.25, which maps to index 32 in both
		// modes; val 20 gives 128 without onColor, clamped to 127. When max equals min, d is
		// infinite or NaN, and the cast and clamp give 0 or n-1.
		double d = (val-min)/(max-min);

		int id;

		// Rounding places the n colours at evenly spaced points, so the two end colours get
		// half-width ranges; truncation gives n equal bins.
		if( onColor ) {
			id = (int)(d*(n-1)+0.5);	//四捨五入
		} else {
			id = (int)(d*(n));
		}

		if( id < 0 )
			id = 0;
		else if( id >= n ) {
			id = n-1;
		}

		return id;
	}

	//------ (float => Color) --- 各数値システム間を変換 ---------
	/**	val データの色を取得します。
		n 個の色を取得します。 colors 配列にセットします。
		@param	val	色にマップするデータ
		@param	n	データ(val)の有効データ数
		@param	colors	計算した色
	*/
	public final void valueToColor(Color[] colors, float[] val, int n) {
		for( int i = 0; i < n; ++i )
		{
			colors[i] = getColor(val[i]);
		}
	}
	/**	valueToRGB(float[], float[], int) を呼び出します。*/
	public final void valueToRGB(float[] colors, float[] val) {
		valueToRGB(colors, val, val.length);
	}
	/** val データの RGB値を取得します。
		@param	val	色にマップするデータ
		@param	colors	計算した色テーブルの R,G,B (0.0 - 1.0)。n 個の RGBが入る (3*n 個の要素が確保されていること)。
		@param	n	データ(val)の有効データ数
	*/
	public final void valueToRGB(float[] colors, float[] val, int n) {
		// colors needs three slots for each of the n values.
		if( colors.length < n*3 ) {
			throw new ArrayIndexOutOfBoundsException("colors.length="+colors.length+"(x3="+(colors.length*3)+") n="+n);
		}
		if( val.length < n ) {
			throw new ArrayIndexOutOfBoundsException("val.length="+val.length+" n="+n);
		}
		for( int i = 0; i < n; ++i ) {
			Color col = getColor(val[i]);
			// Color components run from 0 to 255 and are scaled to 0 to 1.
			colors[i*3+0] = col.getRed()/255.0f;		// 0 - 255 の色の数値 => 0-1
			colors[i*3+1] = col.getGreen()/255.0f;
			colors[i*3+2] = col.getBlue()/255.0f;
		}
	}
	/** valueToRGB(float[], int[], int) を呼び出します。
	*/
	public final void valueToRGB(float[] colors, int[] val) {
		valueToRGB(colors, val, val.length);
	}
	/** val データの RGB値を取得します。この場合、colors[] 配列は 3倍のサイズが必要です。
	*	@param val	色にマップするデータ
	*	@param	colors	計算した色テーブルの R,G,B (0.0 - 1.0)。
	*	@param	n	データ(val)の有効データ数
	*/
	public final void valueToRGB(float[] colors, int[] val, int n) {
		// This overload does no size check; a short array fails inside the loop.
		for( int i = 0; i < n; ++i ) {
			Color col = getColor(val[i]);
			colors[i*3+0] = col.getRed()/255.0f;		// 0 - 255 の色の数値 => 0-1
			colors[i*3+1] = col.getGreen()/255.0f;
			colors[i*3+2] = col.getBlue()/255.0f;
		}
	}
	public final void valueToRGB(int[] colors, float[] val) {
		valueToRGB(colors, val, val.length);
	}
	public final void valueToRGB(int[] colors, float[] val, int n) {
		for( int i = 0; i < n; ++i ) {
			colors[i] = getRGB(val[i]);
		}
	}
	public final void valueToRGB(int[] colors, int[] val) {
		valueToRGB(colors, val, val.length);
	}
	public final void valueToRGB(int[] colors, int[] val, int n) {
		for( int i = 0; i < n; ++i ) {
			colors[i] = getRGB(val[i]);
		}
	}
	public final void valueToColor(Color[] colors, int[] val, int n) {
		for( int i = 0; i < n; ++i ) {
			colors[i] = getColor(val[i]);
		}
	}

	/**
		HSB から 32 段階の虹色キーカラーを生成します。
	 * @param	direction n>0 brighten, n==0 normal n<0 darkness
	*/
	private static float[][] getRainbowColors(int direction)
	{
		// 32 key colours, one row of R,G,B each.
		float[][] colors = new float[32][3];

		int n = colors.length;
		
		if( direction == 0 ) {
			// Rainbow — standard rainbow (from blue to red)
			for( int i = 0; i < n; ++i ) {
				// Hue runs from 0.67 at i=0 down to 0.01 at i=31, that is from blue to red.
				float h = 1-(float)i/(float)(n-1)*0.66f-0.33f;
				Color c = Color.getHSBColor(h, 1, 1);

				colors[i][0] = Vcolor.getRed(c.getRGB());
				colors[i][1] = Vcolor.getGreen(c.getRGB());
				colors[i][2] = Vcolor.getBlue(c.getRGB());
			}
		} else if( direction < 0 ) {
			// DarkRainbow — low end darkened
			for( int i = 0; i < n; ++i ) {
				float f = (float)i/(float)(n-1);

				// Hue runs from 0.7 to 0; brightness starts at 0.3 and reaches 1 from i=5 onward
				// (i=4 gives about 0.945).
				float h = 1-f*0.7f-0.3f;
				float s = 1f;
				float b = f*5.0f+0.3f;
				if( b > 1.0 ) b = 1f;
				Color c = Color.getHSBColor(h, s, b);

				colors[i][0] = Vcolor.getRed(c.getRGB());
				colors[i][1] = Vcolor.getGreen(c.getRGB());
				colors[i][2] = Vcolor.getBlue(c.getRGB());
			}
		} else {
			// LightRainbow — low end desaturated
			for( int i = 0; i < n; ++i ) {
				float f = (float)i/(float)(n-1);

				// Hue runs from 0.6 to 0; saturation starts at 0.75 and reaches 1 from i=3 onward.
				float h = 1-f*0.6f-0.4f;
				float s = f*3.0f+0.75f;
				if( s > 1.0 ) s = 1f;
				Color c = Color.getHSBColor(h, s, 1f);

				colors[i][0] = Vcolor.getRed(c.getRGB());
				colors[i][1] = Vcolor.getGreen(c.getRGB());
				colors[i][2] = Vcolor.getBlue(c.getRGB());
			}
		}

		return colors; 
	}

	/** 標準カラーセット名 (大文字・小文字は区別しない) から ID を取得します。
		該当しない場合は -1 を返します。
	*/
	public static int parseStdColorsetID(String s)
	{
		// Returns -1 for an unknown name; s must be non-null.
		int id = -1;
		if( s.equalsIgnoreCase("Rainbow") ) 
			id = STD_COLSET;
		else if( s.equalsIgnoreCase("DarkRainbow") )
			id = DARKRAINBOW_COLSET;
		else if( s.equalsIgnoreCase("LightRainbow") )
			id = LIGHTRAINBOW_COLSET;
		else if( s.equalsIgnoreCase("Gray") )
			id = GRAY_COLSET;
		else if( s.equalsIgnoreCase("GammaGray") )
			id = GAMMA_GRAY_COLSET;
		else if( s.equalsIgnoreCase("BlueRed") )
			id = BLUERED_COLSET;
		else if( s.equalsIgnoreCase("BlueOrangeRed") )
			id = BLUE_ORANGE_RED_COLSET;
		else if( s.equalsIgnoreCase("CyanRed") )
			id = CYANRED_COLSET;
		else
			id = -1;
		return id;
	}

	/** 文字列からキーカラーを解析します。
			<code>
			1,1,1/0,0,0/1,1,1
			</code>　のように '/' 区切りで R,G,B を並べるか、
			',' 区切りで整数の RGB 値 (0x/0X で始まれば 16 進) を並べて記述します。
	*/
	public static float[][] parseColorset(String s)
	{
		float[][] rgb;
		String[] list = Str.toArray(s, "/");
		// More than one '/'-separated part selects the R,G,B float form; otherwise the string is
		// read as comma-separated packed integers.
		if( list.length > 1 ) {
			rgb = new float[list.length][3];
			for( int i = 0; i < rgb.length; ++i ) {
				String[] sublist = Str.toArray(list[i], ",", 3);
				// Each part must supply three components, read as floats.
				for( int j = 0; j < 3; ++j ) rgb[i][j] = Str.parseFloat(sublist[j]);
			}
		} else {		// /区切りの色指定が無い場合
			String[] sublist = Str.toArray(s, ",");
			rgb = new float[sublist.length][3];
			for( int i = 0; i < rgb.length; ++i ) {
				String p = sublist[i];
				int color;
				// The 0x or 0X prefix is removed and the rest is parsed in base 16; for example
				// "0xFF0000,0x0000FF" gives two key colours.
				if( p.startsWith("0x") || p.startsWith("0X") )
					color = Integer.parseInt(p.substring(2),16);
				else
					color = Integer.parseInt(p);
				rgb[i][0] = Vcolor.getRed(color);
				rgb[i][1] = Vcolor.getGreen(color);
				rgb[i][2] = Vcolor.getBlue(color);
			}
		}
		return rgb;
	}
	/**
		(min,max) 及び色数を出力します。
	*/
	public String toString()
	{
		return "ColorbarData:min/max="+min+"/"+max+" colors="+getNumColors()+" onColor="+onColor;
	}
}
