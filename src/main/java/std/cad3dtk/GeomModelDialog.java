/*
 * Base dialog for per-model parameters that a modeler reads by key. Each subclass must define
 * getFloatParam, and getColorParam returns gray for every key unless it is overridden.
 */
package std.cad3dtk;

import java.awt.Color;
import java.awt.Frame;

import std.awt.CoolDialog;

/**
 * これを継承して個別のモデルクラスごとにダイアログを作成する．
 * ダイアログのメイン処理はＧＵＩ作成およびモデリングを起動するだけの
 * 単純なものであばいい（はず）．ＧＵＩが多くなっていたらモデリングの
 * 受付けは別のクラスに切り離すなどすること．
 *
 */
public abstract class GeomModelDialog extends CoolDialog {
  //============================================================= CONSTRUCTOR
  public GeomModelDialog(Frame parent, String title) {
    super(parent, title, false);
  }

  //============================================================= UTILITY

  public Color getColorParam(String key) {
    return Color.gray;
  }

  public abstract float    getFloatParam(String key);
}
