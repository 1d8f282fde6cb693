/*
 * A label that shows the JVM's total allocated memory, refreshed every five seconds by a
 * background thread that start() launches. A static helper passes both total and free memory to
 * D.b as text.
 */
package com.lanlaren.apputil;

import java.awt.Label;

public class Reporter extends Label implements Runnable
{
////////////////////////////////////////////////////////////////////////////////
// Start
////////////////////////////////////////////////////////////////////////////////

  public void start()
  {
    kikker = new Thread(this);
    kikker.start();
  }

////////////////////////////////////////////////////////////////////////////////
// Thread
////////////////////////////////////////////////////////////////////////////////

  public void run()
  {
    try
    {
      // The loop has no exit condition; only an interrupt of the thread ends it, by landing in the
      // catch below.
      while(true)
      {
        showValues();
        Thread.sleep(5000);
      }
    }
    catch ( InterruptedException iex )
    {
      iex.printStackTrace();
    }
  }

////////////////////////////////////////////////////////////////////////////////
// Display
////////////////////////////////////////////////////////////////////////////////

  public void showValues()
  {
    Runtime rt = Runtime.getRuntime();
    long totalMem = rt.totalMemory();
    // Dividing by 100 and then 1000, then truncating to int, gives tenths of a megabyte of 10^6
    // bytes; dividing by 10.0f restores one decimal. For example, 123,456,789 bytes becomes 1234
    // and shows as 123.4MB.
    float MB = ((int) (totalMem / 100 / 1000)) / 10.0f;
    setText(MB + "MB");
  }

  public static void printValues()
  {
    Runtime rt = Runtime.getRuntime();
    long totalMem = rt.totalMemory();
    long freeMem = rt.freeMemory();
    // Both figures use the same one-decimal truncation as showValues, so free memory is rounded
    // down in the same way.
    float totalMB = ((int) (totalMem / 100 / 1000)) / 10.0f;
    float freeMB = ((int) (freeMem / 100 / 1000)) / 10.0f;
    D.b("Total mem " + totalMB + " M" + " " + "Free mem " + freeMB + " M");
  }

////////////////////////////////////////////////////////////////////////////////
// Membership
////////////////////////////////////////////////////////////////////////////////

  /**
   * The thread of this reporter
   */
  Thread kikker;

}
