/*
 * Monitor on itself: enterWait blocks the caller until some thread calls exitWait, which wakes all
 * waiters.
 */
package branodex;

class WaitSet {
	public synchronized void enterWait() {
		try {
			wait();
		} catch(Exception e) {
		}
	}

	public synchronized void exitWait() {
		//待機中のスレッドをすべて起こす
		try {
			System.out.println("before notify");
			notifyAll();
		} catch(Exception e) {
		}
		System.out.println("after notify");
	}
}
