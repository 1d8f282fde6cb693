/*
 * Declares one method, createClone, which returns an Object.
 */
package com.lanlaren.apputil;

public
interface CloneableObject {
   Object createClone();
}
