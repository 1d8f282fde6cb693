package com.lanlaren.apputil;

/**
 * String utilities of the apputil library; the members stand in std.basic.Str.
 */
public class Str extends std.basic.Str {
}
