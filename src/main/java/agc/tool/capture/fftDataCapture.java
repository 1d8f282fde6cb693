/*
 * Same as binDataCapture except that the start button is relabelled for running FFT.
 */
package agc.tool.capture;

/**
 * FFT 用のデータ取り込みクラス。
 *
 */

public class fftDataCapture extends binDataCapture{

  /** コンストラクタ。 */
  public fftDataCapture(){

  startButton.setText("FFTを実行");
	}
	
	public static void main(String[] args){
		new fftDataCapture();
	}
}
