/*
 * Combines a list of light sources into one lighting model that sums their contributions per point
 * or face. Each apply overload sizes a result and calls computeIntensity, which may zero the
 * target first and then lets every source add into it through the matching addIntensity overload.
 * The sums are then scaled, or turned into clamped java.awt.Color values. Float scratch buffers
 * are taken from the shared MemoryManager and freed after use, while Vcolor scratch arrays are
 * kept there under a key built from the array length. A derived sky lighting without the main
 * parallel light is cached and dropped whenever a source is added, and static factories build
 * preset and solar setups.
 */
package std.awt3d.light;

import com.lanlaren.pub.appl.MemoryManager;
import com.lanlaren.pub.visualizer.Lightings;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

import std.basic.Matrix44;
import std.basic.Vcolor;
import std.basic.Vector3;

/**
 * 各光源の複合型です。<br>
 */
public class Lighting implements Serializable, Lightings {

    /** このインスタンスに含まれる<code>LightSource</code>サブクラスの集まりです。		*/
    protected Vector lightSources = new Vector();

    /** 天空ライティング*/
    protected Lighting skyLighting;
    
    /** 天空光率	*/
    public static float skyLightRatio   = 0.3f;    

    /** 直射光取得時　環境光率	*/
    public static float shadowAmbRatio  = 0.8f;    

    /**	インスタンスの生成を行なう． */
    public Lighting() { }

    /**	<code>LightSource</code>の配列からインスタンスの生成を行なう．
     * 		@param sources        LightSourceのサブクラスインスタンスの配列
     */
    public Lighting(LightSource[] sources) {
        // Sources are appended in array order, which fixes the order seen by getLightSourceAt,
        // getMainLight and getMainParallelLight.
        for (int i = 0; i < sources.length; i++)
            this.lightSources.addElement(sources[i]);
    }

    /**	光源インスタンスを加えます。
     **/
    public void addLightSource(LightSource x) {
        lightSources.addElement(x);
        // The cached sky lighting was built from the old list, so it is dropped here and rebuilt
        // on the next getSkyLighting call.
        skyLighting = null;
    }

    /**
     * 各点、各面の光源からの強度を0クリアした配列に求めます
     */
    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl)
    {
        // The point count is derived from the array, so a length of 12 gives 4 rgb triplets, and
        // all of them are zeroed first because clear is true.
        this.computeIntensity(intensity, 0, controls, normalsOfCtrl, 0, intensity.length / 3,true);
        return;
    }

    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl,
        float ratR, float ratG, float ratB)
    {
        // The scratch buffer receives the unscaled sums (clear is false, so it is used as
        // callocFloat returns it). Each channel is then multiplied by its own ratio, so a red sum
        // of 0.5 with ratR 0.8 stores 0.4.
        float[] wk = MemoryManager.getDefault().callocFloat(intensity.length*3);
        this.computeIntensity(wk, 0, controls, normalsOfCtrl, 0, intensity.length / 3,false);
        for(int i = 0 ; i < intensity.length / 3 ; i++){
            intensity[i*3  ]     = wk[i*3  ] * ratR;
            intensity[i*3+1]     = wk[i*3+1] * ratG;
            intensity[i*3+2]     = wk[i*3+2] * ratB;
        }
        // The buffer goes back to the MemoryManager after the copy, so wk must not be used past
        // this point.
        MemoryManager.getDefault().free(wk);
        return;
    }

    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl, int n)
    {
        // Works like the three-argument form, but only the first n points are zeroed and lit, and
        // the rest of intensity is left untouched.
        this.computeIntensity(intensity, 0, controls, normalsOfCtrl, 0, n, true);
        return;
    }

    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl,float ratRGB[] ) {
        float[] wk = MemoryManager.getDefault().callocFloat(intensity.length * 3);
        this.computeIntensity(wk, 0, controls, normalsOfCtrl, 0, intensity.length / 3, false);
        // Here the ratio array is per component, not per channel, so ratRGB needs at least
        // intensity.length entries; index 4 scales the green value of the second point.
        for (int i = 0; i < intensity.length; i++) {
            intensity[i] = wk[i] * ratRGB[i];
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl,float ratRGB[], int n)
    {
        // n is a point count, so the buffer holds n triplets.
        float[] wk = MemoryManager.getDefault().callocFloat(n*3);
        this.computeIntensity(wk, 0, controls, normalsOfCtrl, 0, n,false);
        // Only the first 3n components of intensity are overwritten; later entries keep their
        // values.
        for(int i = 0; i < n*3; i++){
            intensity[i]     = wk[i]*ratRGB[i];
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    /**
     * Works like the channel-ratio form above, but is limited to the first n points, so intensity
     * needs only 3n entries.
     */
    public void apply(
        float[] intensity,
        float[] controls,
        float[] normalsOfCtrl,
        float ratR, float ratG, float ratB, int n)
    {
        float[] wk = MemoryManager.getDefault().callocFloat(n*3);
        this.computeIntensity(wk, 0, controls, normalsOfCtrl, 0, n,false);
        for(int i = 0 ; i < n ; i++){
            intensity[i*3  ]     = wk[i*3  ] * ratR;
            intensity[i*3+1]     = wk[i*3+1] * ratG;
            intensity[i*3+2]     = wk[i*3+2] * ratB;
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    /**
     * Each face's rgb sum becomes one Color through newColor, which clamps every channel to the 0
     * to 1 range that the float Color constructor accepts.
     */
    public void apply(java.awt.Color[] colorsOfFace, float[] ctrls, float[] normalsOfCtrl) {
        float[] wk = MemoryManager.getDefault().callocFloat(colorsOfFace.length*3);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            colorsOfFace[i] = newColor(wk[i * 3], wk[i * 3 + 1], wk[i * 3 + 2]);
        }
        MemoryManager.getDefault().free(wk);
    }

    public void apply(java.awt.Color[] colorsOfFace, float[] ctrls, float[] normalsOfCtrl, int color) {
        float[] wk = MemoryManager.getDefault().callocFloat(colorsOfFace.length*3);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        // The single packed colour is split once into per-channel factors by Vcolor, and each
        // face's light sum is multiplied by them before clamping.
        float ir = Vcolor.getRed(color), ig, ib;
        ig = Vcolor.getGreen(color);
        ib = Vcolor.getBlue(color);
        for (int i = 0; i < colorsOfFace.length; i++){
            colorsOfFace[i] = newColor(wk[i * 3] * ir, wk[i * 3 + 1] * ig, wk[i * 3 + 2] * ib);
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    /**
     * Unlike the packed-colour form above, each face carries its own packed colour, so the factors
     * are read inside the loop.
     */
    public void apply(Color[] colorsOfFace, float[] ctrls, float[] normalsOfCtrl, int[] color) {
        float ir,ig,ib;
        float[] wk = MemoryManager.getDefault().callocFloat(colorsOfFace.length*3);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            ir = Vcolor.getRed(color[i]);
            ig = Vcolor.getGreen(color[i]);
            ib = Vcolor.getBlue(color[i]);
            wk[i*3]   *= ir;
            wk[i*3 +1]*= ig;
            wk[i*3 +2]*= ib;
            colorsOfFace[i] = newColor(wk[i*3],wk[i*3 +1],wk[i*3 +2]);
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    public void apply(Color[] colorsOfFace, float[] ctrls, float[] normalsOfCtrl, Color[] color) {
        int c ;
        float ir,ig,ib;
        float[] wk = MemoryManager.getDefault().callocFloat(colorsOfFace.length*3);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            // The Color is turned into its packed int through getRGB, so the same Vcolor channel
            // helpers as in the int[] overload apply.
            c = color[i].getRGB();
            ir = Vcolor.getRed(c);
            ig = Vcolor.getGreen(c);
            ib = Vcolor.getBlue(c);
            wk[i*3]   *= ir;
            wk[i*3 +1]*= ig;
            wk[i*3 +2]*= ib;
            colorsOfFace[i] = newColor(wk[i*3],wk[i*3 +1],wk[i*3 +2]);
        }
        MemoryManager.getDefault().free(wk);
        return;
    }

    public void apply(java.awt.Color[] colorsOfFace, Vector3[] ctrls, Vector3[] normalsOfCtrl) {
        // The Vcolor work array is looked up by a key made of "Vcolor" and the face count, is
        // created only when none is stored, and is stored back under the same key at the end, so
        // calls with the same face count share one array.
        Vcolor[] wk = (Vcolor[])MemoryManager.getDefault().retrieve("Vcolor" + colorsOfFace.length);
        if (wk == null)
            wk = Vcolor.newArray(colorsOfFace.length);
        // The Vector3 arguments route through the Vcolor overload of computeIntensity, so each
        // source's Vcolor addIntensity runs here.
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            colorsOfFace[i] = wk[i].toColor();
        }
        MemoryManager.getDefault().store("Vcolor" + colorsOfFace.length, wk);
        return;
    }
    
    public void apply(java.awt.Color[] colorsOfFace, Vector3[] ctrls, Vector3[] normalsOfCtrl, int[] rgbs) {
        Vcolor[] wk = (Vcolor[])MemoryManager.getDefault().retrieve("Vcolor" + colorsOfFace.length);
        if (wk == null)
            wk = Vcolor.newArray(colorsOfFace.length);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            // The light sum of face i is tinted in place by its packed colour before conversion,
            // so the stored work array keeps the tinted values.
            wk[i].r *= Vcolor.getRed(rgbs[i]);
            wk[i].g *= Vcolor.getGreen(rgbs[i]);
            wk[i].b *= Vcolor.getBlue(rgbs[i]);
            colorsOfFace[i] = wk[i].toColor();
        }
        MemoryManager.getDefault().store("Vcolor" + colorsOfFace.length, wk);
        return;
    }

    public void apply(java.awt.Color[] colorsOfFace, Vector3[] ctrls, Vector3[] normalsOfCtrl, java.awt.Color[] rgbs) {
        Vcolor[] wk = (Vcolor[])MemoryManager.getDefault().retrieve("Vcolor" + colorsOfFace.length);
        if (wk == null)
            wk = Vcolor.newArray(colorsOfFace.length);
        this.computeIntensity(wk, 0, ctrls, normalsOfCtrl, 0,	colorsOfFace.length, false);
        for (int i = 0; i < colorsOfFace.length; i++){
            // getRGB is called once per channel; each call packs the same colour, so the three
            // factors come from one value.
            wk[i].r *= Vcolor.getRed(rgbs[i].getRGB());
            wk[i].g *= Vcolor.getGreen(rgbs[i].getRGB());
            wk[i].b *= Vcolor.getBlue(rgbs[i].getRGB());
            colorsOfFace[i] = wk[i].toColor();
        }
        MemoryManager.getDefault().store("Vcolor" + colorsOfFace.length, wk);
        return;
    }
    
    /** 現在は各光源を変更しません。 */
    public void brighten(double intens) {
        for (int i = 0; i < lightSources.size(); i++) {
            LightSource l = (LightSource) lightSources.elementAt(i);
        }
    }

    /**
     * 各点、各面の光源からの強度を全光源分加算して返します。clearがtrueならば先に0クリアします
     */
    public void computeIntensity(
        float[] intensity,int intoffset, float[] controls,
        float[] normalsOfCtrl,
        int startPoint,
        int n,boolean clear)
    {
        // Zeroing covers triplets intoffset to intoffset+n-1, the same range the shown sources
        // write to when they map point i to i+intoffset-startPoint.
        if(clear){
            for(int i = intoffset ;i < intoffset + n ; i++){
                intensity[i * 3  ]     = 0; 
                intensity[i * 3+1]     = 0; 
                intensity[i * 3+2]     = 0; 
            }
        }
        // Every listed source is called; AmbientLight and ParallelLight return at once when
        // disabled, so disabled entries leave the sums alone.
        for (int i = 0; i < lightSources.size(); i++){
            ((LightSource) lightSources.elementAt(i)).addIntensity(
                intensity, intoffset, controls, normalsOfCtrl, startPoint, n);
        }
        return;
    }

    public void computeIntensity(
        float[] intensity,int intoffset, Vector3[] v3,
        Vector3[] normalsOfCtrl,
        int startPoint,
        int n,boolean clear)
    {
        // In this overload intensity holds one scalar per point, so the zeroed range is intoffset
        // to intoffset+n-1 without the factor 3.
        if(clear) {
            for(int i = intoffset; i < intoffset + n; i++){
                intensity[i]    = 0;
            }
        }
        for(int i = 0; i < lightSources.size(); i++){
            ((LightSource) lightSources.elementAt(i)).addIntensity(
            intensity, intoffset, v3, normalsOfCtrl, startPoint, n);
        }
        return;
    }

    public void computeIntensity(Vcolor[] vc,int intoffset, Vector3[] v3,
        Vector3[] normalsOfCtrl,
        int startPoint,
        int n,boolean clear)
    {
        // Clearing resets the existing Vcolor objects, so every entry in that range must already
        // be non-null.
        if(clear) {
            for(int i = intoffset; i < intoffset + n; i++){
                vc[i].set(0f,0f,0f);
            }
        }
        for(int i = 0; i < lightSources.size(); i++){
            ((LightSource) lightSources.elementAt(i)).addIntensity(vc,intoffset,
            v3, normalsOfCtrl, startPoint, n);
        }
        return;
    }
    
    /**
     * 各点、各面のポリゴン用の法線が１点のみの場合の色を返します。
     * スムースシェイドには使用できません。
     * 標準光源を使用する場合に使います<br>
     */
    public final Color getColor(Vector3 pos, Vector3 normal, Color color) {
        return getColor(pos, normal, new Vcolor(color));
    }

    /**
     * 各点、各面のポリゴン用の法線が１点のみの場合の色を返します。
     * スムースシェイドには使用できません。
     * 頂点色を利用した場合に使います<br>
     */
    public final Color getColor(Vector3 pos, Vector3 normal, Vcolor color) {
        // The single point is wrapped into arrays of length one so the array-based source code
        // serves one face; the fresh Vcolor is the starting sum because clear is false.
        Vector3[] pos1 = new Vector3[]{ pos };
        Vector3[] normal1 = new Vector3[]{ normal };
        Vcolor[] col1   = new Vcolor[]{ new Vcolor() };

        this.computeIntensity(col1, 0, pos1, normal1, 0, 1, false);
        col1[0].multiply(color);
        return col1[0].toColor();
    }
    
    public final LightSource getLightSourceAt(int index) {
        return (LightSource) lightSources.elementAt(index);
    }

    /**
     * LightSourceの配列を返します。
     * 光源が空の場合は長さ０の配列が返ります
     */
    public LightSource[] getLightSourceList() {
        LightSource[] wk = new LightSource[lightSources.size()];
        lightSources.copyInto(wk);
        return wk;
    }

    /**
     * 最初のパラレルライトまたはポイントライトを取り出します
     * 無ければ最後のライトを、光源が空ならnullを返します
     */
    public LightSource getMainLight() {
        // If no ParallelLight or PointLight is found, wk still holds the last element checked, so
        // a list with only an ambient light returns that light, and an empty list leaves it null.
        LightSource wk = null;
        for (int i = 0;  i < size(); i++) {
            wk = getLightSourceAt(i);
            if (wk != null
                    && (wk instanceof ParallelLight
                            || wk instanceof PointLight))
                break;
        }
        return wk;
    }

    /**
     * パラレルライトを取出します
     * 無ければnullを返します
     */
    public ParallelLight getMainParallelLight() {
        LightSource wk = null;
        for (int i = 0;  i < size(); i++) {
            wk = getLightSourceAt(i);
            // The match uses instanceof, so a subclass instance also qualifies, and the first one
            // in list order wins.
            if (wk instanceof ParallelLight)
                return (ParallelLight) wk;
        }
        return null;
    }

    /**
     * 主パラレルライトを除いた天空ライティングを返します
     * 
     * @return 天空ライティング
     */
    public Lighting getSkyLighting() {
        // The cached result shares the same LightSource objects, so enabling or transforming a
        // light affects both lightings; only addLightSource resets the cache.
        if (skyLighting == null) {
            ParallelLight mpp = getMainParallelLight();
            skyLighting = new Lighting();
            for (int i = 0;  i < size(); i++) {
                LightSource l = getLightSourceAt(i);
                // The comparison is by identity, so only the exact main parallel light instance is
                // skipped; when there is none, mpp is null and every non-null light is copied.
                if (l == mpp)
                	continue;
                skyLighting.addLightSource(l);
            }
        }
        return skyLighting;
    }

    public static Lighting getStdLighting() {
        // Method 0 falls to the default branch: ambient 0.2 plus two parallel lights of 0.4.
        return getStdLighting(0);
    }

    /**
     * 光源一覧
     * <p>
     * <br>
     * 0:ambient環境強い+パラレル二点
     * <p>
     * <br>
     * 1:ambient環境+パラレル二点
     * <p>
     * <br>
     * 2:パラレル二点
     * <p>
     * <br>
     * 3〜5:パラレル一点
     */
    public static Lighting getStdLighting(int method) {
        // Any method outside 1 to 5, negative values included, gets the default setup. Every
        // preset passes true, so its parallel lights also light back faces.
        switch (method) {
            case 1 :
                return new Lighting(new LightSource[] {
                    new AmbientLight(0.1, 0.1, 0.1),
                    new ParallelLight(
                        0.45,
                        0.45,
                        0.45,
                        new Vector3(-0.7, 0.3, 1.0),
                        true),
                    new ParallelLight(
                        0.45,
                        0.45,
                        0.45,
                        new Vector3(-0.2, 1.0, 0.3),
                        true) });
            case 2 :
                return new Lighting(new LightSource[] {
                    new ParallelLight(
                        0.6,
                        0.6,
                        0.6,
                        new Vector3(-0.2, 0.3, 1.0),
                        true),
                    new ParallelLight(
                        0.4,
                        0.4,
                        0.4,
                        new Vector3(0.7, 1.0, 0.3),
                        true) });
            case 3 :
                return new Lighting(new LightSource[] { new ParallelLight(
                    1.0,
                    1.0,
                    1.0,
                    new Vector3(-0.2, -1.0, -0.3),
                    true)});
            case 4 :
                return new Lighting(new LightSource[] { new ParallelLight(
                    1.0,
                    1.0,
                    1.0,
                    new Vector3( 0.2,  1.0,-0.5),
                    true)});
            case 5 :{
                return new Lighting(new LightSource[] { new ParallelLight(
                    1.0,
                    1.0,
                    1.0,
                    new Vector3( 0.7,  1.0,-0.9),
                    true)});
            }
            default :
                return new Lighting( new LightSource[] {
                    new AmbientLight(0.2, 0.2, 0.2),
                    new ParallelLight(
                        0.4,
                        0.4,
                        0.4,
                        new Vector3(0.7, 0.3, 1.0),
                        true),
                    new ParallelLight(
                        0.4,
                        0.4,
                        0.4,
                        new Vector3(0.2, 1.0, 0.3),
                        true) });
        }
    }
    /**
     * 太陽光源設定　日影の輝度を設定する太陽光源用です<br>
     * @param ray 太陽光方向ベクトル
     */
    public static Lighting getStdSolarLighting(Vector3 ray) {
    	// With the default ratios the three strengths sum to one: sun 0.7, diffuse sky 0.3 times
    	// 0.2 = 0.06, shadow ambient 0.3 times 0.8 = 0.24. The static ratios are read on each
    	// call, so changing them affects only setups built later.
    	float sun = 1.0f - skyLightRatio;
    	float skr = skyLightRatio * (1f - shadowAmbRatio);
    	float shd = skyLightRatio * shadowAmbRatio;
        // A positive z component keeps the sun light enabled and one-sided. Otherwise the same
        // light is built disabled, so setMainParallelLightEnabled(true) can switch it on later. A
        // zero ray makes the ParallelLight constructor throw.
        if(ray.z > 0){
            return new Lighting(new LightSource[] {
 		new ParallelLight(
				    sun, sun, sun,
				    new Vector3(ray.x,ray.y,ray.z)
				    ),
				new ParallelLight(
                       skr,	skr, skr,
				    new Vector3(0.6, 0.4, 0.7),
				    true),
				new AmbientLight(
				    shd, shd, shd)});
        }
        // 太陽が地中にある場合は直射光を無効にする
        return new Lighting(
	      new LightSource[] {
		new ParallelLight(
		    sun, sun, sun,
		    new Vector3(ray.x,ray.y,ray.z),
		    false,false),
		 new ParallelLight(
		    skr, skr, skr,
		    new Vector3(0.6, 0.4, 0.7),
		    true),
		 new AmbientLight(
		    shd, shd, shd)
	    });
   }

    private static Color newColor(float red, float green, float blue) {
        // Each channel is clamped separately, so 1.3 becomes 1.0 and -0.2 becomes 0, because the
        // float Color constructor rejects values outside 0 to 1.
        if (red < 0)
            red = 0;
        else if (red > 1.0f)
            red = 1.0f;
        if (green < 0)
            green = 0;
        else if (green > 1.0f)
            green = 1.0f;
        if (blue < 0)
            blue = 0;
        else if (blue > 1.0f)
            blue = 1.0f;
        return new Color(red, green, blue);
    }

    /**
     * 主パラレルライトのイネーブルを設定します
     */
    public void setMainParallelLightEnabled(boolean bool) {
        // Only the first ParallelLight in list order is affected; with none, the call does
        // nothing.
        LightSource l = getMainParallelLight();
        if (l != null)
            l.setEnabled(bool);
    }

    public void setMatrix(Matrix44 m) {
        for (int i = 0;  i < lightSources.size(); i++) {
            LightSource s = (LightSource) lightSources.elementAt(i);
            // Only parallel lights receive the matrix; ambient and other sources keep their state.
            if (s instanceof ParallelLight)
                ((ParallelLight) s).setMatrix(m);
        }
    }

    /**
     * 現在のlightSource収容数を返します
     * 
     * @return 収容数
     */
    public final int size() {
        return lightSources.size();
    }

    @Override
    public String toString() {
        // Builds a header line followed by each source's toString on its own line, indented by two
        // spaces.
        String wk = "Lighint:\n";
        for (int i = 0;  i < lightSources.size(); i++)
            wk += "  "
                + lightSources.elementAt(i)
                + "\n";
        return wk;
    }
}
