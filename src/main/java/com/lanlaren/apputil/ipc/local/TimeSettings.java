package com.lanlaren.apputil.ipc.local;

public class TimeSettings{
  public static int timeout = 5000; // millisec. of __waiting reply from server__
  public static int check_interval = 500; // millisec. of checking incoming messages periodically
  public static int lease_interval = 2000; // millisec.
  /* used to determin whether the remote side has died, or suspended for
   * too long time. If you extend the lease, it means that winner-take-all
   * method is fine for the use. That is, if the remote side does not respond
   * long enough, the local side can assume that the remote side has exited.
   *
   * Note that suspended application can look meaningless when lease_far_out_of_date
   * period is brief. */
  public static int lease_far_out_of_date = lease_interval*10;
  static final int BUF_SIZE = 4092;
}
