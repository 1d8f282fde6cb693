/*
 * Runs an in-place radix-2 FFT on the first 2^point samples of a real signal, then derives a
 * one-sided amplitude spectrum and its frequency axis. setData sizes the arrays, stores the
 * sampling interval in the static dt and calls calc. calc performs the butterfly stages, reorders
 * the result with ibr and fills alltitude and t. mremove subtracts the mean of x and repeats calc
 * on whatever x then holds.
 */
package agc.tool.fourieTransfer;

import java.awt.Frame;

/**
 *  FFT（高速フーリエ変換）ルーチン（基数-2）
 *
 *  x         :実部が入った配列（x[0]からx[n-1]まで）
 *  y         :虚部が入った配列（y[0]からy[n-1]まで）
 *  dt        :サンプリング時間間隔
 *  t         :DFT解のフーリエ周波数の配列（変数は内部で用意）
 *  alltitude : 各周波数に対応する振幅（変数は内部で用意）
 *  n         :点数（２のべき乗）＝2^r
 *  r         :2^rの「r」
 *  ibr       :ビット逆転を計算する関数
 *  fmin      :計算結果へ出力する周波数（範囲）の最小値
 *  fmax      :計算結果へ出力する周波数（範囲）の最大値
 */


public class fftCalculator{
	public float[] x, y;
	public int n;
	public int nu;
	public int r;
	public int n22;
	public static double dt;/*dtはサンプリング時間*/
	public static double fmin, fmax; /*fminは計算されたスペクトルの内、出力で必要になる最小周波数値、fmaxはnyquest周波数*/
	public Frame input;

public float[] alltitude;
public float[] t;

  public void setData(float[] dft, float weight,int point){
      int i;
      // The input array must hold at least n values; point 5 gives n = 32 and 16-entry output
      // arrays.
      n = (int) Math.pow(2.0,point); /*nは点数*/
      x = new float[n];
      y = new float[n];
      // 配列初期化
      alltitude = new float[(int) Math.pow(2.0,point - 1)];
      t = new float[(int) Math.pow(2.0,point - 1)];
      dt = weight;/*時間間隔*/
      nu = point;
      r = point;
      for(i = 0;i<n;i++){
    	  x[i] = dft[i];
    	  y[i] = 0;
      }
      calc();
      }
     
  public void mremove(){
	  float sum = 0;
	  for(int i = 0;i < n;i++){
		  sum += x[i];
	  }
	  double mean = sum/n;
	  for(int i = 0;i < n;i++){
		  x[i] = (float) (x[i] - mean);
	  }
	  calc();
  }
     
  /**
   * Reverses the lowest nu bits of mm; with nu = 3, 1 (001) becomes 4 (100).
   */
  private int ibr(int mm){
      int l = 0;
      int m = mm;
      int b;
      int k;

      for( k = 1; k <= nu; k++)
      {
          b = m/2;
          l = 2*l+(m-2*b);
          m = b;
      }
      return l;
  }

  public void calc(){

      /****************** 複素数の周波数成分計算 *******************/
     
      int i, j, k, l, m, xx;
      double vr, vi;

      int it;

      double ftheta;
     
      fmax = 1/(2*dt);
      fmin = 1/(n*dt);
     
      for( m = 1; m <= r; m++){
     
        it = 0;
     
        ftheta = (double) 6.283185307/n;
        // 段ごとにバタフライの間隔を半分にする
        k = n/2;
     
        // Halving m-1 times leaves k = n/2^m, so stage 1 pairs elements n/2 apart and the last
        // stage pairs neighbours.
        for(l = 1; l <= m-1; l++)
          k = k / 2;
     
        for(l =1; l <= n/(2*k); l++){
          for(j = 1; j <= k; j++){
           
            // The twiddle exponent is the bit-reversed block number it / 2^(r-m); on stage 1 it is
            // 0 for every butterfly.
            xx = ibr((int)(it/Math.pow(2,r-1-m+1)));
     
            vr = x[it+k] * Math.cos(ftheta*xx) + y[it+k] * Math.sin(ftheta*xx);
            vi = y[it+k] * Math.cos(ftheta*xx) - x[it+k] * Math.sin(ftheta*xx);
            x[it+k] = (float) (x[it]-vr);
            y[it+k] = (float) (y[it]-vi);
            x[it] = (float) (x[it]+vr);
            y[it] = (float) (y[it]+vi);
           
            it= it+1;
       
          }
         
          it = it + k;
        }
      }
     
      for(i =0; i <= n-1; i++){
          j = ibr(i);
          // Swapping only when j > i exchanges each pair once instead of swapping it back.
          if(j > i){
            vr = x[i];
             x[i] = x[j];
             x[j] = (float) vr;
             vi = y[i];
             y[i] = y[j];
             y[j] = (float) vi;
          }
      }
     
      n22 = (n/2); /* folding frequency*/
     
      for(i = 0; i<n22; i++){
          alltitude[i] = x[i]*x[i]+y[i]*y[i];
          alltitude[i] = (float) Math.sqrt(alltitude[i]);
          // Dividing by n/2 maps a sinusoid of amplitude A to a peak near A, while the DC bin
          // comes out as twice the mean.
          alltitude[i] = (float) alltitude[i]/(n22);
      }
     
      for(i = 0;i < n22;i++){
      	// Bin i sits at i/(n*dt); with n = 32 and dt = 0.1, bins are 0.3125 apart, equal to fmin,
      	// and fmax is 5.
      	t[i] = (float) (i/(n*dt));
      }
                 
  }

  public static void main(String[] args) {
	  float[] dft = new float[300];
	  float weight = 0.1f;
	  int point = 5;
	  
	  //サンプルデータ制作（正弦波）
	  for(int i = 0;i < 300;i++){
		  dft[i] = (float) Math.sin(6.283185307 * i * weight) + 2;
	  }
	  fftCalculator tmp = new fftCalculator();
	  tmp.setData(dft,weight,point);
	  
	  //あらためて出力
	  for(int i = 0;i < tmp.n/2;i++)
		System.out.println(tmp.t[i] + "," + Math.sqrt(tmp.alltitude[i]));
}

}
