/*
 * Marker interface with no members, usable only as a type tag.
 */
package com.lanlaren.pub.visualizer;

public interface ValueSourceAttributes {
}
