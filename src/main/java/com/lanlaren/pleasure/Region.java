/*
 * Holds an x position and a width; equals compares both exactly, and toString joins them with a
 * comma.
 */
package com.lanlaren.pleasure;

public class Region {
    public double x, width;
    public Region(double x_, double width_){
	x = x_;
	width = width_;
    }
    public boolean equals(Region other){
	return (x==other.x && width==other.width);
    }
    public String toString(){ return ""+x+","+width; }
}
