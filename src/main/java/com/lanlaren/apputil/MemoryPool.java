package com.lanlaren.apputil;

/**
 * Array pool of the apputil library; the members stand in com.lanlaren.apputil.util.MemoryPool.
 */
public class MemoryPool extends com.lanlaren.apputil.util.MemoryPool {
}
