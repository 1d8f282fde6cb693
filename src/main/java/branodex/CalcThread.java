/*
 * Prints its name, sleeps three seconds, then calls exitWait to wake every thread blocked in the
 * shared WaitSet.
 */
package branodex;

class CalcThread extends Thread {
	WaitSet ws;
	String name;

	public CalcThread(WaitSet ws, String name) {
		this.ws = ws;
		this.name = name;
	}

	public void run() {
		try {
			//計算する(時間がかかる)
			System.out.println("Thread "+name
		);
			Thread.sleep(3000);
			//終了を通知する
			ws.exitWait();
		} catch(Exception e) {
		}
	}
}
