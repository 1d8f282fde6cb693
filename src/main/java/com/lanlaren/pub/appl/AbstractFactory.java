/*
 * Declares a factory that builds an object from a class name string.
 */
package com.lanlaren.pub.appl;

public interface AbstractFactory {
    Object createObject(String className);
}
