package std.basic;

import java.util.Stack;

/**
 * 4x4の変換(transform)マトリックスを表すクラス。
 * 一般的なアフィン変換(affine transformation)を実装する変換マトリックスです。
 */
public class Matrix44 implements Cloneable {

  /** 単位マトリックスの実態です。
    * 単位マトリックスとは恒等変換を表す4x4マトリックスです。
    */
  public static final float IDENTITY[][] = {
      {   1.0f,  0.0f,  0.0f,  0.0f  },
      {   0.0f,  1.0f,  0.0f,  0.0f  },
      {   0.0f,  0.0f,  1.0f,  0.0f  },
      {   0.0f,  0.0f,  0.0f,  1.0f  }};

  /** Matrix44(4x4マトリックス)の実態です。 */
  public float val[][] = new float[4][4];
  /**
   * Scratch buffers shared by every builder method. One instance must not be used by two threads
   * at once, and clone() leaves the copy sharing these arrays and the stack with this matrix.
   */
  private float tmp[][] = new float[4][4];
  private float multbuf[][] = new float[4][4];

  /**
   * s and t hold one point during the point-transform loops. They are overwritten on every call.
   */
  private float s[] = new float[4];
  private float t[] = new float[4];

  /** ユーザからの停止要求の状態を表します。
    * この値がtrueになると、点群変換の処理は途中で停止します。
    */
  private boolean stopRequest;

  /** このマトリックスのクローンのスタックです。 */
  private Stack stack = new Stack();
  /**
   * 単位マトリックスで 4x4マトリックス Matrix44 を初期化します。
   */
  public Matrix44() {
      // New float arrays start at zero, so setting the diagonal is enough to make the identity.
      val[0][0] = 1;
      val[1][1] = 1;
      val[2][2] = 1;
      val[3][3] = 1;
  }

  /**
   * 引数に指定したマトリックスで 4x4マトリックス Matrix44 を初期化します。
   * @param val マトリックス
   */
  public Matrix44(float val[][]) {
    set(val);
  }

  /**
   * ユーザからの停止要求をクリアします。
   */
  public void clearStopRequest() {
    // stop() is never undone by the transform loops themselves. Every later loop returns at once,
    // with partial output, until this is called.
    stopRequest = false;
  }

  /**
   * このマトリックスのコピーを作成します。
   * @return このマトリックスのコピー
   */
  public synchronized Object clone() {
    try {
      // super.clone() is shallow, so val is the only array given a fresh copy here.
      Matrix44 mat = (Matrix44)super.clone();
      mat.val = new float[4][4];
      copyBuf(this.val, mat.val);
      return mat;
    } catch (CloneNotSupportedException e) {
      // 決してあってはならない事態です。
      throw new InternalError();
    }
  }

  /**
   * 配列srcの値を配列dstにコピーします。
   * @param dst 配列値のコピー先
   * @param src 配列値のコピー元
   */
  public static final void copy(float dst[][], float src[][]) {
    // The loop follows src's shape, so dst must be at least as large as src. Note the argument
    // order is (dst, src), the reverse of copyBuf.
    for (int i = 0; i < src.length; i++) {
      for (int j = 0; j < src[i].length; j++) {
        dst[i][j] = src[i][j];
      }
    }
  }

  /**
   * 配列srcの値を配列dstにコピーします。
   * ただし、4x4マトリックスにおける値のみが対象となります。
   * @param dst 配列値のコピー先
   * @param src 配列値のコピー元
   */
  public static final void copyBuf(float src[][], float dst[][]) {
    // Always copies exactly 4x4, and the argument order is (src, dst).
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        dst[i][j] = src[i][j];
      }
    }
  }
  /**
   * U,V,W 変換マトリックスをこのマトリックスに乗算します。
   * つまり U、V、W軸の座標系を同次座標系（斉次座標系）に変換するマトリックスを乗算します。
   * @param U 変換するマトリックスのU軸上の座標を表すベクトル
   * @param V 変換するマトリックスのV軸上の座標を表すベクトル
   * @param W 変換するマトリックスのW軸上の座標を表すベクトル
   * @see #toUVW(Vector3 U, Vector3 V, Vector3 W)
   */
  public void fromUVW(Vector3 U, Vector3 V, Vector3 W) {
    // Rows are the axes U, V, W. A point is a row vector multiplied on the left, so (1,0,0) maps
    // to U.
    tmp[0][0] = U.x; tmp[0][1] = U.y; tmp[0][2] = U.z; tmp[0][3] = 0;
    tmp[1][0] = V.x; tmp[1][1] = V.y; tmp[1][2] = V.z; tmp[1][3] = 0;
    tmp[2][0] = W.x; tmp[2][1] = W.y; tmp[2][2] = W.z; tmp[2][3] = 0;
    tmp[3][0] =   0; tmp[3][1] =   0; tmp[3][2] =   0; tmp[3][3] = 1;
    // val = val * tmp. Because points are row vectors, the new transform is applied after the ones
    // already in val.
    multiply(tmp);
  }

  /**
   * このマトリックスを単位マトリックスにします。
   */
  public final void identity() {
    set(IDENTITY);
  }

  /**
   * 配列dstを単位マトリックスにします。
   * @param dst 配列dst
   */
  public static final void identity(float dst[][]) {
    copy(dst, IDENTITY);
  }
  /**
   * このマトリックスを平行移動します。
   * @param x X 平行移動距離
   * @param y Y 平行移動距離
   * @param z Z 平行移動距離
   */
  public final void move(float x, float y, float z) {
    identity(tmp);
    // The translation sits in the bottom row, because points are row vectors (x, y, z, 1) * val.
    tmp[3][0] = x;
    tmp[3][1] = y;
    tmp[3][2] = z;
    multiply(tmp);
  }

  /**
   * このマトリックスを平行移動します。
   * @param v 平行移動ベクトル
   */
  public final void move(Vector3 v) {
    move(v.x, v.y, v.z);
  }

  /**
   * このマトリックスを平行移動します。
   * @param v 平行移動ベクトル
   * @param dt ベクトルvにかける係数
   */
  public final void move(Vector3 v, float dt) {
    move(v.x * dt, v.y * dt, v.z * dt);
  }

  /**
   * マトリックスMを乗算します。
   * @param M このマトリックスと乗算するマトリックス
   */
  public final void multiply(Matrix44 M) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        multbuf[i][j] = 0;
        for (int k = 0; k < 4; k++) {
          // Results go into multbuf first, because val is still being read while they are
          // computed.
          multbuf[i][j] += val[i][k] * M.val[k][j];
        }
      }
    }
    set(multbuf);
  }

  /**
   * マトリックスMを乗算し、その結果を
   * このマトリックスの内容に置き換えます。
   * @param M 乗算するマトリックス
   */
  public final void multiply(float M[][]) {
    // M must be at least 4x4. The product goes through multbuf, so passing val itself as M still
    // works.
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        multbuf[i][j] = 0;
        for (int k = 0; k < 4; k++) {
          multbuf[i][j] += val[i][k] * M[k][j];
        }
      }
    }
    set(multbuf);
  }
  /**
   * このマトリックスに透視変換のマトリックスを乗算します。
   * @param d 透視変換の係数
   */
  public void perspective(float d) {
    identity(tmp);
    // This makes w = 1 + z*d. For example, with d = 0.01 and z = 100, w = 2, so the translate
    // methods halve x and y.
    tmp[2][3] = d;
    multiply(tmp);
  }

  /**
   * スタックの内容を復元します。
   */
  public void pop() {
    // java.util.Stack throws EmptyStackException when pop() has no matching push(). Only val is
    // restored; the stop flag is not.
    Matrix44 mat = (Matrix44)stack.pop();
    copyBuf(mat.val, this.val);
  }
  /**
   * このマトリックスの内容をスタックに積みます。
   */
  public void push() {
    // A clone is stored so later edits to val do not change the saved state.
    stack.push(clone());
  }
  /**
   * 指定した軸に対して一般的な、任意軸正方向に angle 度回転させます。
   * @param angle 回転させる角度（度）
   * @param axis  回転させる軸
   */
  public void rotate(float angle, Vector3 axis) {
    Vector3 N = new Vector3(axis);
    try {
      // A zero-length axis cannot be normalized, so the matrix is left unchanged.
      N.normalize();
    } catch (GeomException e) {
      return;
    } 
    Vector3 T;
    // T is picked so it is not near-parallel to N, which keeps N x T well away from zero. Example:
    // for N = (0, 0, 1), T = (1, 0, 0).
    if (N.z < 0.7 && N.z > -0.7) {
      T = new Vector3(0, 0, 1);
    } else {
      T = new Vector3(1, 0, 0);
    }
    Vector3 U = Vect.outerProduct(N, T);
    try {
      U.normalize();
    } catch (GeomException e) {
      // 正規化できない場合はそのまま使用します。
    }
    // N and U are unit length and perpendicular, so V comes out unit length without normalizing.
    Vector3 V = Vect.outerProduct(N, U);
    // toUVW is the transpose of fromUVW, which is its inverse for an orthonormal basis. Order
    // matters: map N onto Z, spin about Z, then map back.
    toUVW(U, V, N);
    rotateZ(angle);
    fromUVW(U, V, N);
  }

  /**
   * X軸に対して angle 度回転させます。
   * @param angle 回転させる角度（度）
   */
  public void rotateX(float angle) {
    identity(tmp);
    // Angles are in degrees. For example, 90 becomes pi/2.
    float theta = (float)(angle * Math.PI / 180.0);
    float cost = (float)Math.cos(theta);
    float sint = (float)Math.sin(theta);
    // The sign layout suits row vectors. With this layout, (0, 1, 0) maps to (0, cos, sin).
    tmp[1][1] = cost;
    tmp[1][2] = sint;
    tmp[2][1] = -sint;
    tmp[2][2] = cost;
    multiply(tmp);
  }
  /**
   * Y軸に対して angle 度回転させます。
   * @param angle 回転させる角度（度）
   */
  public void rotateY(float angle) {
    identity(tmp);
    float theta = (float)(angle * Math.PI / 180.0);
    float cost = (float)Math.cos(theta);
    float sint = (float)Math.sin(theta);
    tmp[0][0] = cost;
    tmp[0][2] = sint;
    tmp[2][0] = -sint;
    tmp[2][2] = cost;
    multiply(tmp);
  }
  /**
   * Z軸に対して angle 度回転させます。
   * @param angle 回転させる角度（度）
   */
  public void rotateZ(float angle) {
    identity(tmp);
    float theta = (float)(angle * Math.PI / 180.0);
    float cost = (float)Math.cos(theta);
    float sint = (float)Math.sin(theta);
    tmp[0][0] = cost;
    tmp[0][1] = sint;
    tmp[1][0] = -sint;
    tmp[1][1] = cost;
    multiply(tmp);
  }
  /**
   * 変換の数値要素を eps の倍数に丸めます。
   * @param eps 丸める単位
   */
  public void roundBy(double eps) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        // Each element snaps to the nearest multiple of eps. With eps = 0.5, 1.3 / 0.5 = 2.6,
        // which rounds to 3 and gives 1.5. eps must not be zero.
        val[i][j] = (float)(Math.round(val[i][j] / eps) * eps);
      }
    }
  }
  /**
   * X、Y、Z軸方向に対してスケールを変更します。
   * @param sx X軸方向のスケール
   * @param sy Y軸方向のスケール
   * @param sz Z軸方向のスケール
   */
  public void scale(float sx, float sy, float sz) {
    identity(tmp);
    tmp[0][0] = sx;
    tmp[1][1] = sy;
    tmp[2][2] = sz;
    multiply(tmp);
  }
  /**
   * マトリックスを内容をマトリックスMのものに設定します。
   * @param M マトリックス
   */
  public final void set(Matrix44 M) {
    set(M.val);
  }

  /**
   * 配列の値をセットします。
   * @param val セットする配列の値
   */
  public final void set(float val[][]) {
    // Copies only the shape of the argument. A smaller array leaves the remaining elements
    // unchanged.
    for (int i = 0; i < val.length; i++) {
      for (int j = 0; j < val[i].length; j++) {
        this.val[i][j] = val[i][j];
      }
    }
  }
  /**
   * ユーザからの停止要求を受け付けます。
   */
  public void stop() {
    stopRequest = true;
  }
  /**
   * 文字列を取得します。
   * @return 文字列
   */
  public String toString() {
    String res = "\n";
    for (int i = 0; i < 4; i++) {
      res += "    ";
      for (int j = 0; j < 4; j++) {
        // Rounds half away from zero to 6 decimals. For example, 0.1234567 becomes 0.123457 and
        // -0.1234567 becomes -0.123457.
        res += (val[i][j] >= 0 ?
                  ( (int)(val[i][j] * 1e6f + 0.5f) / 1e6f)
                :
                  ( (int)(val[i][j] * 1e6f - 0.5f) / 1e6f)
                );
        if (j != 3) res += " ";
      }
      res += "\n";
    } 
    return res;
  }
  /**
   * U,V,W変換の逆向きのマトリックスをこのマトリックスに乗算します。
   * つまり同次座標系（斉次座標系）を U、V、W軸の座標系に変換するマトリックスを乗算します。
   * @param U 変換するマトリックスのU軸上の座標を表すベクトル
   * @param V 変換するマトリックスのV軸上の座標を表すベクトル
   * @param W 変換するマトリックスのW軸上の座標を表すベクトル
   * @see    #fromUVW(Vector3 U, Vector3 V, Vector3 W)
   */
  public void toUVW(Vector3 U, Vector3 V, Vector3 W) {
    // Columns are U, V, W here: the transpose of fromUVW.
    tmp[0][0] = U.x; tmp[0][1] = V.x; tmp[0][2] = W.x; tmp[0][3] = 0;
    tmp[1][0] = U.y; tmp[1][1] = V.y; tmp[1][2] = W.y; tmp[1][3] = 0;
    tmp[2][0] = U.z; tmp[2][1] = V.z; tmp[2][2] = W.z; tmp[2][3] = 0;
    tmp[3][0] =   0; tmp[3][1] =   0; tmp[3][2] =   0; tmp[3][3] = 1;
    multiply(tmp);
  }
  /**
   * NodeSharing ns の含む点群に対し、マトリックスを用いて変換を実行します。
   * @param ns NodeSharing オブジェクト
   */
  public void translate(NodeSharing ns) {
    SharedNodes sn = ns.getSharedNodes();
    // The node-sharing offset is used both as the dst/phases offset and as the src offset.
    translate(sn.getTrans4(), sn.getPhase(), sn.getCurrentPhase(), ns.getOffset(),
              sn.getNd(), sn.getFlag1(), sn.getFlag2(), ns.getSegmentNumber(),
              ns.getOffset(), ns.getItems());
  }

  /**
   * (x, y, z, 1)座標の4要素の同次座標の変換座標の 3次元座標を取得します。
   * @param v 座標
   * @return 変換座標
   */
  public final Vector3 translate(Vector3 v) {
    s[0] = v.x; s[1] = v.y; s[2] = v.z; s[3] = 1;
    t[0] = t[1] = t[2] = t[3] = 0;
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        // Multiplies the row vector by val: t[i] = sum over j of s[j] * val[j][i].
        t[i] += s[j] * val[j][i];
      }
    }
    // Only x and y are divided by w; z is returned as-is, undivided. A w of zero gives infinite or
    // NaN x and y.
    return new Vector3(t[0] / t[3], t[1] / t[3], t[2]);
  }

  /**
   * (x, y, z, 1)座標の4要素の同次座標を変換します。
   * 結果を代入する3次元座標 resultを介して変換座標の 3次元座標を返します。
   * @param result 変換座標を返す 3次元ベクトル
   * @param v 座標
   */
  public final void translate(Vector3 result, Vector3 v) {
    s[0] = v.x; s[1] = v.y; s[2] = v.z; s[3] = 1;
    t[0] = t[1] = t[2] = t[3] = 0;
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        t[i] += s[j] * val[j][i];
      }
    }
    result.x = t[0] / t[3]; 
    result.y = t[1] / t[3]; 
    result.z = t[2]; 
  }

  /**
   * マトリックスを用い、座標配列の点群変換を実行します。
   * @param dst xyzテーブル
   * @param src xyzテーブル
   * @param n 配列xyzテーブルの要素数 (0 <= n <= srcに代入される配列の大きさ / 3)
   */
  public void translate(float dst[], float src[], int n) {
    // j walks the packed xyz triples, three floats per point. Both src and dst must hold at least
    // 3*n floats.
    for (int i = 0, j = 0; i < n; i++) {
      // The stop flag is checked before each point, so output may be partly written.
      if (stopRequest) return;
      s[0] = src[j + 0];  s[1] = src[j + 1];  s[2] = src[j + 2];  s[3] = 1;

      for (int k = 0; k < 4; k++) {
        t[k] = 0;
        for (int l = 0; l < 4; l++) {
          t[k] += s[l] * val[l][k];
        }
      }
      // Same division rule as the single-point form: x and y are divided by w, z is not.
      dst[j + 0] = t[0] / t[3];  dst[j + 1] = t[1] / t[3];  dst[j + 2] = t[2];
      j += 3;
    }
  }
  /**
   * マトリックスを用い、点群変換を実行します。
   * @param dst 変換後の座標を格納する Vector3オブジェクトの配列
   * @param dstOffset 変換後の座標を格納する配列の先頭のオフセット
   * @param src Vector3オブジェクトの変換座標配列
   * @param srcOffset Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param n 有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector3 dst[], int dstOffset,
      Vector3 src[], int srcOffset, int n) {
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
      s[2] = src[i + srcOffset].z;  s[3] = 1;

      for (int k = 0; k < 4; k++) {
        t[k] = 0;
        for (int l = 0; l < 4; l++) {
          t[k] += s[l] * val[l][k];
        }
      }
      dst[i + dstOffset].x = t[0] / t[3];
      dst[i + dstOffset].y = t[1] / t[3];
      dst[i + dstOffset].z = t[2];
    }
  }

  /**
   * マトリックスを用い、点群変換を実行します。
   * @param dst            変換後の座標を格納する Vector3オブジェクトの配列
   * @param dstOffset      変換後の座標を格納する配列の先頭のオフセット
   * @param src            Vector3オブジェクトの変換座標配列
   * @param flag           src で有効な座標を示す配列
   * @param srcOffset      Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param n              有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector3 dst[], int dstOffset,
      Vector3 src[], boolean flag[], int srcOffset, int n) {
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      // flag is indexed by i, not by i + srcOffset.
      if (flag[i]) {
        s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
        s[2] = src[i + srcOffset].z;  s[3] = 1;

        for (int k = 0; k < 4; k++) {
          t[k] = 0;
          for (int l = 0; l < 4; l++) {
            t[k] += s[l] * val[l][k];
          }
        }
        dst[i + dstOffset].x = t[0] / t[3];
        dst[i + dstOffset].y = t[1] / t[3];
        dst[i + dstOffset].z = t[2];
      }
    }
  }

  /**
   * マトリックスを用いて点群変換します。
   * 各点に対応する位相番号 phases が currentPhase と異なる点のみ変換し、
   * 変換した点の位相番号を currentPhase にします。
   * 各点の seg1, seg2 フラグのいずれかが segment に等しい場合のみ変換を実行します。
   * @param dst           変換後の座標を格納する Vector3オブジェクトの配列
   * @param phases        この点が変換済みかどうかを示す位相番号配列
   * @param currentPhase  変換済みかどうかを示す位相番号 phases と比較される
   * @param offset        phases と dst の開始オフセット位置
   *
   * @param src           Vector3オブジェクトの変換座標配列
   * @param seg1          各点の所属フラグ1を表す配列
   * @param seg2          各点の所属フラグ2を表す配列
   * @param segment       変換対象とする所属フラグの値
   * @param srcOffset     Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param n             有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector3 dst[], int phases[], int currentPhase, int offset,
      Vector3 src[], int seg1[], int seg2[], int segment,
      int srcOffset, int n) {

    for (int i = 0; i < n; i++) {
      // Points already marked with currentPhase, or belonging to neither segment, are skipped. So
      // a point shared by two segments is transformed only once per phase.
      if (phases[i + offset] != currentPhase && (seg1[i + srcOffset] == segment ||
                                                 seg2[i + srcOffset] == segment)) {
        // The stop flag is checked only for points that will actually be transformed.
        if (stopRequest) return;
        s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
        s[2] = src[i + srcOffset].z;  s[3] = 1;

        for (int k = 0; k < 4; k++) {
          t[k] = 0;
          for (int l = 0; l < 4; l++) {
            t[k] += s[l] * val[l][k];
          }
        }
        dst[i + offset].x = t[0] / t[3];
        dst[i + offset].y = t[1] / t[3];
        dst[i + offset].z = t[2];
        // Marking the point means later calls in the same phase leave it unchanged.
        phases[i + offset] = currentPhase;
      }
    }
  }
  /**
   * 配列の 0〜 src.length を変換して Vector3オブジェクトの配列の座標を返します。
   * @param dst 変換先の座標群
   * @param src 変換前の座標群
   */
  public void translate(Vector3 dst[], Vector3 src[]) {
    translate(dst, 0, src, 0, src.length);
  }

  /**
   * 座標群 src を変換し、その結果を座標群 dst に設定します。
   * n は src に代入された座標群の点の数を意味します。
   * @param dst 変換後の座標を格納する Vector3オブジェクトの配列
   * @param src         Vector3オブジェクトの変換座標配列
   * @param n           有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector3 dst[], Vector3 src[], int n) {
    translate(dst, 0, src, 0, n);
  }

  /**
   * 座標群 src を変換し、その結果を座標群 dst に設定します。
   * n は src に代入された座標群の点の数を意味します。
   * flag はこの点が有効な点かどうかを示します。
   * @param dst           変換後の座標を格納する Vector3オブジェクトの配列
   * @param src           Vector3オブジェクトの変換座標配列
   * @param flag          この配列の各要素がtrueのときのみ処理を実行します
   * @param n             有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector3 dst[], Vector3 src[], boolean flag[], int n) {
    translate(dst, 0, src, flag, 0, n);
  }
  /**
   * 指定した 4x4マトリックスを用い、座標(x,y,z,1)の点群変換を実行します。
   * @param dst 変換後の座標を格納する Vector4オブジェクトの配列
   * @param dstOffset 変換後の座標を格納する配列の先頭のオフセット
   * @param src Vector3オブジェクトの変換座標配列
   * @param srcOffset Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param n 有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector4 dst[], int dstOffset,
                        Vector3 src[], int srcOffset, int n) {
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
      s[2] = src[i + srcOffset].z;  s[3] = 1;
      for (int k = 0; k < 4; k++) {
        t[k] = 0;
        for (int l = 0; l < 4; l++) {
          t[k] += s[l] * val[l][k];
        }
      }
      // The full homogeneous result is kept, with no division by w.
      dst[i + dstOffset].x = t[0];
      dst[i + dstOffset].y = t[1];
      dst[i + dstOffset].z = t[2];
      dst[i + dstOffset].w = t[3];
    }
  }

  /**
   * 指定した 4x4マトリックスを用い、座標(x,y,z,1)の点群変換を実行します。
   * @param dst 変換後の座標を格納する Vector4オブジェクトの配列
   * @param dstOffset 変換後の座標を格納する配列の先頭のオフセット
   * @param src Vector3オブジェクトの変換座標配列
   * @param srcOffset Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param flag          この配列の各要素がtrueのときのみ処理を実行します
   * @param n 有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector4 dst[], int dstOffset,
                        Vector3 src[], boolean flag[], int srcOffset, int n) {
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      // As in the Vector3 form, flag is indexed by i without srcOffset.
      if (flag[i]) {
        s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
        s[2] = src[i + srcOffset].z;  s[3] = 1;
        for (int k = 0; k < 4; k++) {
          t[k] = 0;
          for (int l = 0; l < 4; l++) {
            t[k] += s[l] * val[l][k];
          }
        }
        dst[i + dstOffset].x = t[0];
        dst[i + dstOffset].y = t[1];
        dst[i + dstOffset].z = t[2];
        dst[i + dstOffset].w = t[3];
      }
    }
  }

  /**
   * マトリックスを用いて座標変換します。
   * 各点に対応する位相番号 phases が currentPhase と異なる点のみ変換し、
   * 変換した点の位相番号を currentPhase にします。
   * 各点の seg1, seg2 フラグのいずれかが segment に等しい場合のみ変換を実行します。
   * @param dst           変換後の座標を格納する Vector4オブジェクトの配列
   * @param phases        この点が変換済みかどうかを示す位相番号配列
   * @param currentPhase  変換済みかどうかを示す位相番号 phases と比較される
   * @param offset        phases と dst の開始オフセット位置
   *
   * @param src           Vector3オブジェクトの変換座標配列
   * @param seg1          各点の所属フラグ1を表す配列
   * @param seg2          各点の所属フラグ2を表す配列
   * @param segment       変換対象とする所属フラグの値
   * @param srcOffset     Vector3オブジェクトの変換座標配列の先頭のオフセット
   * @param n             有効な座標の数 ( 0 <= n <= srcの配列サイズ)
   */
  public void translate(Vector4 dst[], int phases[], int currentPhase, int offset,
      Vector3 src[], int seg1[], int seg2[],
      int segment, int srcOffset, int n) {

    for (int i = 0; i < n; i++) {
      if (phases[i + offset] != currentPhase && (seg1[i + srcOffset] == segment ||
                                                 seg2[i + srcOffset] == segment)) {
        if (stopRequest) return;
        s[0] = src[i + srcOffset].x;  s[1] = src[i + srcOffset].y;
        s[2] = src[i + srcOffset].z;  s[3] = 1;

        for (int k = 0; k < 4; k++) {
          t[k] = 0;
          for (int l = 0; l < 4; l++) {
            t[k] += s[l] * val[l][k];
          }
        }
        dst[i + offset].x = t[0];
        dst[i + offset].y = t[1];
        dst[i + offset].z = t[2];
        dst[i + offset].w = t[3];
        // Marks the point as transformed for this phase, as in the Vector3 form.
        phases[i + offset] = currentPhase;
      }
    }
  }
  /**
   * 配列の 0〜 src.length を変換して Vector4オブジェクトの配列の座標を返します。
   * @param dst 変換先の座標群
   * @param src 変換前の座標群
   */
  public void translate(Vector4 dst[], Vector3 src[]) {
    translate(dst, 0, src, 0, src.length);
  }

  /**
   * 指定した 4x4マトリックスを用い、座標(x,y,z,1)の点群変換を実行します。
   * @param dst 変換先の座標群
   * @param src 変換前の座標群
   * @param n   0から n-1番目までの src の要素数だけ変換対象とします
   */
  public void translate(Vector4 dst[], Vector3 src[], int n) {
    translate(dst, 0, src, 0, n);
  }

  /**
   * 指定した 4x4マトリックスを用い、座標(x,y,z,1)の点群変換を実行します。
   * @param dst  変換先の座標群
   * @param src  変換前の座標群
   * @param flag この配列の各要素が trueのときのみ処理を実行します
   * @param n    0から n-1番目までの src の要素数だけ変換対象とします
   */
  public void translate(Vector4 dst[], Vector3 src[], boolean flag[], int n) {
    translate(dst, 0, src, flag, 0, n);
  }
  /**
   * マトリックスを用い、点群変換を実行します。
   * @param v マトリックスを用いた点群変換配列
   * @see #translate(Vector3 dst[], int dstOffset,
   *      Vector3 src[], int srcOffset, int n)
   */
  public final void translate(Vector3 v[][]) {
    for (int i = 0; i < v.length; i++) {
      // Each row is transformed in place, with src and dst the same array.
      translate(v[i], v[i], v[i].length);
    }
  }
  /**
   * xyz配列の 3xn点群をマトリックスを用い、 z配列に zだけ変換します。
   * @param z z配列
   * @param xyz xyz配列
   * @param n  dstの要素数
  */
  public void translateZ(float z[], float xyz[], int n) {
    float sum;
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      s[0] = xyz[i * 3 + 0];
      s[1] = xyz[i * 3 + 1];
      s[2] = xyz[i * 3 + 2];
      s[3] = 1;
      sum = 0;
      for (int j = 0; j < 4; j++) {
        // Only column 2 is used, so this gives the z of the row-vector product with no division by
        // w.
        sum += s[j] * val[j][2];
      }
      z[i] = sum;
    }
  }
  /**
   * Vector3配列の点群変換を実行し、z配列にz成分を設定します。
   * @param dst エントリーを入力する実数配列
   * @param src 変換する座標の Vector3 配列
   * @param n  dstの要素数
   * @see #translateZ(float z[], float xyz[], int n)
   */
  public void translateZ(float dst[], Vector3 src[], int n) {
    float sum;
    for (int i = 0; i < n; i++) {
      if (stopRequest) return;
      s[0] = src[i].x;
      s[1] = src[i].y;
      s[2] = src[i].z;
      s[3] = 1;
      sum = 0;
      for (int j = 0; j < 4; j++) {
        // Same as the packed form: z only, no division by w.
        sum += s[j] * val[j][2];
      }
      dst[i] = sum;
    }
  }
}
