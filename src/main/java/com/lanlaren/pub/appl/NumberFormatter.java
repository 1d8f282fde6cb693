package com.lanlaren.pub.appl;

/**
 * Number to string formatting; the members stand in std.basic.Str.
 */
public class NumberFormatter extends std.basic.Str {
}
