package com.lanlaren.pleasure;

/* Marker interface for value data objects.
 */
public interface ValueData {
}
