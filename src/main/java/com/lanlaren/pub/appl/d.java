package com.lanlaren.pub.appl;

/**
 * Debug printer of the pub library; the members stand in com.lanlaren.apputil.D.
 */
public class d extends com.lanlaren.apputil.D {
}
