/*
 * Empty type that PleasureDatabase only stores and returns through accessors.
 */
package com.lanlaren.pleasure.pldb;

public class ScaledButtonInfo{
}
