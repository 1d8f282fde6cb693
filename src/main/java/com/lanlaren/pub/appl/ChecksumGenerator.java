/*
 * Declares a method that returns a long checksum for the implementer's data.
 */
package com.lanlaren.pub.appl;

/**
 * 対象としたデータのチェックサム値を提供するインタフェース。<br>
 * このインタフェースは具体的なアルゴリズムを<br>
 * 提示するものではない。<br>
 */

public interface ChecksumGenerator {
    long getChecksum();
}
