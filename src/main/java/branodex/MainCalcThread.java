/*
 * Starts three CalcThreads in sequence, waiting on the shared WaitSet after each of the first two.
 */
package branodex;

class MainCalcThread extends Thread {
	public WaitSet ws = new WaitSet();

	public void run() {
	
		new CalcThread(ws, "1").start();
		//計算終了まで待つ
		ws.enterWait();

		new CalcThread(ws, "2").start();
		//計算終了まで待つ
		ws.enterWait();

		new CalcThread(ws, "3").start();

	}
}
