/*
 * Models a directional light that adds a per-point brightness based on the angle between its
 * direction and each normal. The constructor normalizes the direction. Each addIntensity overload
 * takes the dot product with a normal, adds a fixed offset and scales the colour inherited from
 * AmbientLight, writing point i to index i+offs-p1 of the target. Back faces are lit only when the
 * light is bidirected, using the negated cosine. setMatrix keeps the direction seen on its first
 * call as the base for every later transform.
 */
package std.awt3d.light;

import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.Vcolor;
import std.basic.Vector3;

/** 平行光線を表す<code>LightSource</code>の具象クラスです。
 */
public class ParallelLight extends AmbientLight {
    /** 平行光線の方向ベクトル								*/
    public std.basic.Vector3 direction = new std.basic.Vector3();	//方向ベクトル

    /**
     * The offset is added to the cosine of every lit point. A normal facing the light head on gets
     * 1.3 times the colour; one at a right angle gets nothing, or 0.3 times if the light is
     * bidirected.
     */
    public float offsetIntensity = 0.3f;	// 基礎強度定数

    /** この光線が、回りこむ場合はtrue(default:false)です									*/
    public boolean	bidirected = false;

    /**
     * Set on the first setMatrix call from the current direction and never reset, so a later
     * setDirection does not change the base that setMatrix transforms.
     */
    public Vector3 origDirection;
    /**
     * デフォルト値のインスタンスを生成します
     * 色はVcolorの既定値で方向はz軸正方向です
     **/
    public ParallelLight() {
        // The default light is one-sided and enabled, points along positive z and uses Vcolor's
        // default colour.
        this(new Vcolor(),  new std.basic.Vector3( 0, 0, 1),false,true);
    }
    /** 各光の3原色の強度をdoubleで指定してインスタンスを生成します． <br> */
    public ParallelLight(double r, double g, double b, std.basic.Vector3 direction) {
        this(new Vcolor( r, g, b),  direction);
    }
    /** 各光の3原色の強度をdoubleで指定してインスタンスを生成します． <br> */
    public ParallelLight(double r, double g, double b, std.basic.Vector3 direction,boolean bidirected) {
        this(new Vcolor( r, g, b),  direction,bidirected);
    }
    /** 各光の3原色の強度をdoubleで指定してインスタンスを生成します． <br> */
    public ParallelLight(double r, double g, double b, std.basic.Vector3 direction,boolean bi,boolean no) {
        this(new Vcolor( r, g, b),  direction,bi,no);
    }
    public ParallelLight(float m, std.basic.Vector3 direction) {
        this(new Vcolor(m , m , m), direction);
    }
    /**
     * @param dir    平行光線の方向ベクトル。自動的に正規化されるが、ゼロベクトルはERROR。
     */
    public ParallelLight( Vcolor color,std.basic.Vector3 dir) {
        this( color, dir,false, true	);
    }
    /**
     * @param dir    平行光線の方向ベクトル。自動的に正規化されるが、ゼロベクトルはERROR。
     * @param bi 両方向に浴するものにはtrue::default>false
     */
   public ParallelLight( Vcolor color,std.basic.Vector3 dir,boolean bi){
        this( color, dir,bi, true	);
    }
    /**
     * @param bi 両方向に浴するものはtrue::default>false
     * @param no 光源を有効にする場合はtrue
     */
    public ParallelLight( Vcolor color,std.basic.Vector3 dir,boolean bi, boolean no	) {
        super(color);
        direction.set(dir);
        bidirected = bi;
        // The inherited flag defaults to true, so passing false here builds a light that stays off
        // until setEnabled(true).
        enabled = no;
        try{
            // Normalizing lets the dot product with a unit normal serve as the cosine; a zero
            // vector makes normalize throw GeomException, which is rethrown as an unchecked
            // RuntimeException.
            direction.normalize();		// 念のため...
        }catch(GeomException e){ // 不正な、ゼロ平行光線ベクトル
            throw new RuntimeException("Zero direction vector!");
        }
    }
    /** 各点、各面の光源からの強度を引数に応じた配列に加算します． <br>
     * @param inten 結果の強度の配列．各点は[r,g,b]の3要素
     * @param offs	書き込み開始位置
     * @param ctrls 入力点座標配列
     * @param normalsOfCtrl 各点の法線の配列．サイズは点と等しくなければならない
     * @param p1 開始位置
     * @param n 処理数
     */
    public void addIntensity(
        float[] inten,int offs,
        float[] ctrls, float[] normalsOfCtrl, int p1, int n
    ) {
        if (!enabled)
            return;

        float cosin,incr,strR,strG,strB;
        for(int i = p1;i < p1 + n;i++){
            // Normals are read at absolute triplet i*3, while results go to triplet i+offs-p1, so
            // p1 selects the input slice and offs the output position.
            cosin = direction.x*normalsOfCtrl[i*3  ]
            +direction.y*normalsOfCtrl[i*3+1]
            +direction.z*normalsOfCtrl[i*3+2]
            ;
            // A cosine of exactly 0 falls to the else branch. With direction (0,0,1) and normal
            // (1,0,0), a bidirected light adds 0.3 times the colour and a one-sided light adds
            // nothing.
            if (cosin > 0) {	// 片面である
                incr =  cosin + offsetIntensity;
                strR = incr*color.r;
                strG = incr*color.g;
                strB = incr*color.b;
                int ii = i + offs-p1;
                inten[ii*3  ] += strR;
                inten[ii*3+1] += strG;
                inten[ii*3+2] += strB;
            } else if(bidirected){
                // For a back face the cosine is negated: normal (0,0,-1) against direction (0,0,1)
                // gives -1, so incr is 1.3, the same as a front face.
                incr = -cosin + offsetIntensity;
                strR = incr*color.r;
                strG = incr*color.g;
                strB = incr*color.b;
                int ii = i + offs-p1;
                inten[ii*3  ] += strR;
                inten[ii*3+1] += strG;
                inten[ii*3+2] += strB;
            }
        }
    }

    public void addIntensity(
        float[] intensity,int offs,
        Vector3[] v3, Vector3[] normalsOfCtrl, int p1, int n)
    {
        if (!enabled)
            return;
        // This scalar overload uses Vcolor.getIntensity as a single brightness and adds the offset
        // before the sign test, so a dot product of -0.2 gives b = 0.1 and still counts as lit.
        float col = color.getIntensity();
        for (int i = p1; i < p1 + n; i++) {
            float b = direction.innerProduct(normalsOfCtrl[i]) + offsetIntensity;
            if (b > 0) {
                intensity[i + offs - p1] += col * b;
            } else if(bidirected){
               // Subtracting col times a negative b adds its magnitude: a dot product of -1 gives
               // b = -0.7 and adds 0.7 times col.
               intensity[i + offs - p1] -= col * b;
            }
        }
    }

    /** 各点、各面の光源からの強度を引数に応じた配列に加算します． <br>
     * @param intensity 結果の強度の配列
     * @param offs	書き込み開始位置
     * @param v3 入力点座標配列
     * @param normalsOfCtrl 各点の法線の配列．サイズは点と等しくなければならない
     * @param p1 開始位置
     * @param n 処理数
     *
     */
    public void addIntensity(Vcolor[] intensity,int offs,
            Vector3[] v3, Vector3[] normalsOfCtrl, int p1, int n)
    {
    float cosin,incr,strR,strG,strB;
        if (!enabled)
            return;

        for (int i = p1; i < p1 + n; i++) {
            // Normals are indexed by i while targets use i+offs-p1; each target entry must be
            // non-null because add is called on it.
            cosin = direction.innerProduct(normalsOfCtrl[i]);
            if (cosin > 0) {
                incr =  cosin + offsetIntensity;
                strR = incr*color.r;
                strG = incr*color.g;
                strB = incr*color.b;
                intensity[i + offs - p1].add(strR,strG,strB);
            } else if(bidirected){
                incr = -cosin + offsetIntensity;
                strR = incr*color.r;
                strG = incr*color.g;
                strB = incr*color.b;
                intensity[i + offs - p1].add(strR,strG,strB);
            }
        }
    }

    public std.basic.Vector3 getDirection() {
        return direction;
    }

    public void setDirection(std.basic.Vector3 direction) {
        // The given vector is stored as the new reference without the normalization the
        // constructor applies.
        this.direction = direction;
    }

    public void setMatrix(Matrix44 m) {
        // The first call takes the snapshot; every later call passes that same snapshot to
        // translate along with direction.
        if (origDirection == null)
            origDirection = new Vector3(direction);
        m.translate(direction, origDirection);
    }

    public String toString() {
        return super.toString()
             + "dir="
             + direction;
    }
}
