/*
 * Hands out primitive arrays from MemoryManager.getDefault(), rounding each requested length up to
 * a power of two of at least 1024, and passes freed arrays back to it. Float arrays can also be
 * shared by length and id, with a link count deciding when the array is really freed. The alloc,
 * free and shared methods are static and synchronized on the class, which also guards the shared
 * table.
 */
package com.lanlaren.apputil.util;

import com.lanlaren.apputil.D;
import com.lanlaren.pub.appl.MemoryManager;

import java.awt.Component;
import java.awt.Label;
import java.util.Hashtable;

public class MemoryPool { //Minimum Size=1024
		
	static final boolean debug = false;
	static final boolean debugF = false;

	/**
	 * Holds one shared array and the number of callers currently holding it.
	 */
	static public class SharedMemory {
		public int linkCount = 0;
		public Object buf;

		public SharedMemory(Object buf) {
			this.buf = buf;
		}
	}

	//////////public static interface

	static Hashtable sharedFloat = new Hashtable();

	static String toKey(int size, int id) {
		return size+":"+id;
	}
	

	public synchronized static float []getSharedFloatArray(int requestedSize, int id) {
		int size = toAllocateSize(requestedSize);
		// The key joins rounded length and id, so requests of 1000 and 1024 with the same id both
		// map to "1024:id" and get the same array.
		String key = toKey(size, id);

		SharedMemory obj = (SharedMemory)sharedFloat.get(key);
		float []value;
	
		if (obj==null) {
			value = allocFloatArray(size);
			obj = new SharedMemory(value);
			sharedFloat.put(key, obj);
		}

		// Every call, first or repeated, adds one link; two gets need two frees before the array
		// goes back.
		obj.linkCount ++;
		return (float [])obj.buf;
	}

	public synchronized static void freeSharedFloatArray(float [] buf, int id) {
		// The key is rebuilt from buf.length, so it matches only when that length equals the
		// rounded size used when the array was handed out.
		String key = toKey(buf.length, id);

		SharedMemory obj = (SharedMemory)sharedFloat.get(key);
		if (obj == null) {
			throw new IllegalArgumentException("buf="+buf);
		}

		obj.linkCount --;
		if (obj.linkCount <= 0) {
			freeFloatArray(buf);
			sharedFloat.remove(key);
		}
	}

	public synchronized static byte []allocByteArray(int argSize) {
		return allocByteArray(argSize,false);
	}
		
	public synchronized static byte []allocByteArray(int argSize, boolean exact) {	
		int aSize;
			
		if (!exact)	aSize = toAllocateSize(argSize);
		else aSize = argSize;
	
		return MemoryManager.getDefault().allocByte(aSize);
	}
		
	public synchronized static void freeByteArray(byte []buf) {
		MemoryManager.getDefault().free(buf);
	}

	public synchronized static boolean []allocBooleanArray(int anInt) {
		int size = toAllocateSize(anInt);
		return MemoryManager.getDefault().allocBoolean(size);
	}
		
	public synchronized static void freeBooleanArray(boolean []buf) {
		MemoryManager.getDefault().free(buf);
	}

	public synchronized static float []allocFloatArray(int anInt) {
		int size = toAllocateSize(anInt);
		return MemoryManager.getDefault().allocFloat(size);
	}

	public synchronized static void freeFloatArray(float []buf) {
		MemoryManager.getDefault().free(buf);
	}

	public synchronized static double []allocDoubleArray(int anInt) {
		int size = toAllocateSize(anInt);
		return MemoryManager.getDefault().allocDouble(size);
	}

	public synchronized static void freeDoubleArray(double []buf) {
		MemoryManager.getDefault().free(buf);
	}

	public synchronized static int []allocIntArray(int anInt) {
		int size = toAllocateSize(anInt);
		return MemoryManager.getDefault().allocInt(size);
	}

	public synchronized static void freeIntArray(int []buf) {
		MemoryManager.getDefault().free(buf);
	}
		
	///////////// support method	
	/**
		Compute the actual allocation size.
		1024 - 2048 - 4096 - 8192 - :
		Returns -1 if the size would overflow.
	 */
	public static int toAllocateSize(int argSize) {
		int theDefaultValue = 1024;  //初期値
		int size = theDefaultValue;
		
		// Doubling from 1024: a request of 1500 passes 1024 and gets 2048; any request up to 1024,
		// including zero or negative, gets 1024.
		for (;;size*=2) {
			if (size>=argSize) return size;

			// Past 2^30 the next doubling wraps negative, so requests above 1073741824 return -1.
			if (size<0) return -1;
		}		
	}

	//////////////// utility attributes

	public static Component createReporterComponent() {
		Reporter r = new Reporter();
		r.start();
		return r;
	}

	
	public static class Reporter extends Label implements Runnable {

		Thread thr;
		
		public void start() {
			thr = new Thread(this);
			thr.start();
		}
	
		public void run() {
			try {
				for (;;) {
					showValues();
					Thread.sleep(5000);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		public void showValues() {
			// Bytes are divided by 100,000 and cut to an integer before the last division by 10,
			// so 123456789 bytes becomes 1234, shown as 123.4MB.
			float v = (int)(Runtime.getRuntime().totalMemory()/100/1000)/10.0f;
			
			setText(v+"MB");
		}

		public static void printValues() {
			Runtime r = Runtime.getRuntime();		
			long t = r.totalMemory();
			long f = r.freeMemory();

			float v1 = (int)(t/100/1000)/10.0f;
			float v2 = (int)(f/100/1000)/10.0f;
			D.b("Total mem "+v1+" M"+" "+"Free mem "+v2+" M");
		}

	}


}
