/*
 * Hands out primitive arrays from the default MemoryManager, rounding most sizes up to a power of
 * two. Float arrays can also be shared: requests with the same rounded size and id get one array,
 * counted until the last matching free releases it. A Reporter label polls the heap size on its
 * own thread.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pub.appl.MemoryManager;

import java.awt.Component;
import java.awt.Label;
import java.util.Hashtable;

public class MemoryAllocator {

	public static class SharedMemory {
		public int linkCount= 0;
		public Object buf;
		public SharedMemory(Object buf) {
			this.buf= buf;
		}
	}

	static Hashtable sharedFloat= new Hashtable();
	/**
	 * Requests for 1500 and 2000 floats with id 7 both round to 2048 and share the key "2048:7".
	 */
	static String toKey(int n, int id) {
		return (n + ":" + id);
	}

	public static float [] getSharedFloatArray(int size, int id) {
		int n=toAllocateSize(size);
		String key= toKey(n, id);

		SharedMemory smem= (SharedMemory)sharedFloat.get(key);
		if (smem == null) {
			float [] buf= allocFloatArray(n);
			smem= new SharedMemory(buf);
			sharedFloat.put(key, smem);
		}
		smem.linkCount++;
		return (float [])smem.buf;
	}

	public static void freeSharedFloatArray(float [] buf, int id) {
		// The key is rebuilt from buf.length, so it matches only when the array's length equals
		// the rounded size it was stored under; an unknown key calls D.bug().
		String key= toKey(buf.length, id);
		SharedMemory memory= (SharedMemory)sharedFloat.get(key);
		if (memory == null)
			D.bug();
		memory.linkCount--;
		// Once the last holder frees the array, the entry is removed, so a later request allocates
		// a new array.
		if (memory.linkCount <= 0) {
			freeFloatArray(buf);
			sharedFloat.remove(key);
		}
	}

	public static byte [] allocByteArray(int n) {
		return allocByteArray(n, false);
	}
	public static byte [] allocByteArray(int n, boolean exactSize) {
		if (! exactSize)
			n=toAllocateSize(n);
		return MemoryManager.getDefault().allocByte(n);
	}

	public static void freeByteArray(byte [] buf) {
		MemoryManager.getDefault().free(buf);
	}

	public static boolean [] allocBooleanArray(int n) {
		n=toAllocateSize(n);
		return MemoryManager.getDefault().allocBoolean(n);
	}

	public static void freeBooleanArray(boolean [] buf) {
		MemoryManager.getDefault().free(buf);
	}

	public static float [] allocFloatArray(int n) {
		n=toAllocateSize(n);
		return MemoryManager.getDefault().allocFloat(n);
	}

	public static void freeFloatArray(float [] buf) {
		MemoryManager.getDefault().free(buf);
	}

	public static int [] allocIntArray(int n) {
		n=toAllocateSize(n);
		return MemoryManager.getDefault().allocInt(n);
	}

	public static void freeIntArray(int [] buf) {
		MemoryManager.getDefault().free(buf);
	}

	/**
	 * Smallest power of two, at least 1024, not below n; -1 on overflow.
	 */
	protected static int toAllocateSize(int n) {
		// Example: n = 3000 steps 1024, 2048, 4096 and returns 4096; any n up to 1024, including
		// zero or negative values, returns 1024.
		int m= 1024;
		while (true) {
			if (m >= n)
				return m;
			m*=2;
			// Doubling 2^30 wraps to a negative int, which is reported as -1.
			if (m < 0)
				return -1;
		}
	}

	public static Component createReporterComponent() {
		Reporter reporter= new Reporter();
		reporter.start();
		return reporter;
	}

	public static class Reporter extends Label implements Runnable {
		Thread kikker;
		public void start() {
			kikker=new Thread(this);
			kikker.start();
		}

		public void run() {
			try {
				while (true) {
					showValues();
					Thread.sleep(5000);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		public void showValues() {
			Runtime rt= Runtime.getRuntime();
			long total= rt.totalMemory();
			// Dividing by 100000 and truncating gives tenths of a decimal megabyte: 123,456,789
			// bytes becomes 1234, shown as 123.4MB.
			float totalInMB= (int)(total/100L/1000L)/10f;
			setText(totalInMB + "MB");
		}

		public static void printValues() {
			Runtime rt= Runtime.getRuntime();
			long total= rt.totalMemory();
			long free= rt.freeMemory();
			float freeInMB= (int)(free/100L/1000L)/10f;
			float totalInMB= (int)(total/100L/1000L)/10f;
			D.b("Total mem " + totalInMB + " M" + " " + "Free mem " + freeInMB + " M");
		}
	}
}
