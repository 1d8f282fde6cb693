/*
 * Hashtable supplies get and put matching Attributes, so null keys or values throw
 * NullPointerException.
 */
package com.lanlaren.pub.comm;

import java.util.Hashtable;

public class DefaultAttributes extends Hashtable implements Attributes
{
}
