/*
 * Base class for a long job run on its own thread, tracking progress as currentMark out of
 * totalMark plus a status message. startRun spawns a thread that calls run, which times the job,
 * calls the subclass's execute and then clears the thread reference. Most setters fire a model
 * event so views refresh. Stopping is cooperative: stopRun only sets a flag that execute must poll
 * through isStopIssued.
 */
package com.lanlaren.apputil.task;

import com.lanlaren.apputil.mvc.AbstractMVCModel;

public abstract class TaskModel extends AbstractMVCModel
  implements Runnable{

  /**
   * Non-null only while a run is in progress; run sets it to null when execute returns.
   */
  Thread runStarter;

  double totalMark=1.0,currentMark=0.0;
  boolean stopIssued=false;
  int threadPriority=Thread.MIN_PRIORITY;
  String message="";
  /**
   * Progress fraction last read by getProgressAlpha, used as the baseline in increaseProgress.
   */
  double lastProgressAlpha;
  long startTime;

  public int getThreadPriority(){
    return threadPriority;
  }

  public void setThreadPriority(int p){
    threadPriority=p;
  }

  public double getTotalMark(){
    return totalMark;
  }

  public void setTotalMark(double mark){
    this.totalMark=mark;
    fireModelEvent();
  }

  public double getCurrentMark(){
    return currentMark;
  }

  public void setCurrentMark(double mark){
    this.currentMark=mark;
    fireModelEvent();
  }

  public boolean isStartable(){
    return runStarter==null || !runStarter.isAlive();
  }

  public boolean isStoppable(){
    return !isStartable();
  }

  /**
   * Ignored while a run is alive; otherwise the stop flag and progress are reset before the new
   * thread starts.
   */
  public void startRun(){
    if (!isStartable()) return;
    stopIssued=false;
    setCurrentMark(0.0);
    runStarter=new Thread(this);
    runStarter.setPriority(threadPriority);
    runStarter.start();
    fireModelEvent();
  }

  public void stopRun(){
    stopIssued=true;
    fireModelEvent();
  }

  public boolean isStopIssued(){
    return stopIssued;
  }

  /**
   * Runs on the worker thread, so the final model event also fires there.
   */
  public void run(){
    startTime=System.currentTimeMillis();
    execute();
    runStarter=null;
    fireModelEvent();
  }

  public double getProgressAlpha(){
    lastProgressAlpha=currentMark/totalMark;
    return lastProgressAlpha;
  }

  public String getMessage(){
    return message;
  }

  public void setMessage(String message){
    this.message=message;
    fireModelEvent();
  }

  /**
   * Extrapolates the remaining time from elapsed time, e.g. 30000 ms at alpha 0.25 gives 30000*3 =
   * 90000 ms, shown as "1 : 30"; below 1% progress it returns an empty string.
   */
  public String getEstimateMessage(){
    long cost=System.currentTimeMillis()-startTime;
    double alpha=currentMark/totalMark;
    if (alpha<0.01) return "";
    long rest=Math.round(cost*((1-alpha)/alpha));
    return "Estimated time    "+toTimeString(rest);
  }

  /**
   * E.g. 45000 ms gives "45 sec", 125000 ms gives "2 : 05", and 3725000 ms gives "1 hr 02 min".
   */
  public static String toTimeString(long ms){
    int sec=(int)(ms/1000);
    if (sec<60) return sec+" sec";
    int min=sec/60, s=sec-min*60;
    if (min<60){
      String ssec=(s<10)? "0"+s : ""+s;
      return min+" : "+ssec;
    }
    else{
      int h=min/60, m=min-h*60;
      String smin=(m<10)? "0"+m : ""+m;
      return h+" hr "+smin+" min";
    }
  }

  /**
   * Fires an event only when progress exceeds the last value read through getProgressAlpha by more
   * than 0.001.
   */
  public void increaseProgress(double d){
    double oldAlpha=lastProgressAlpha;
    currentMark+=d;
    if ( (currentMark/totalMark-oldAlpha)>0.001)
      fireModelEvent();
  }

  public abstract void execute();
}
