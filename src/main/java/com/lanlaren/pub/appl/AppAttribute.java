/*
 * Holds the location at which a new application window should appear. One constructor places it
 * just to the right of an existing component.
 */
package com.lanlaren.pub.appl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * アプリケーション属性を保持するクラス<br>
 */

public class AppAttribute {
    Point location;

    public AppAttribute() {
    }

    // 現在のコンポーネントの右隣を位置とする
    public AppAttribute(Component current) {
        location = current.getLocation();
        Dimension size = current.getSize();
        // Component.getLocation returns a new Point, so this shift leaves the component unmoved;
        // for example, location (100,50) and width 300 give (400,50).
        location.x += size.width;
    }

    public void setLocation(Point p) {
        location = p;
    }

    public Point getLocation() {
        return location;
    }
}
