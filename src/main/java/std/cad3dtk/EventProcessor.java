/*
 * Base for input handlers with a do-nothing method for each key and mouse callback, every one
 * returning false. A subclass overrides only the events it actually handles, and the rest fall
 * through to default processing.
 */
package std.cad3dtk;

import java.awt.Event;

public abstract class EventProcessor {

  //============================================================= EVENTHANDLER
  /**
   * 各種の入力イベントに対するハンドラを記述する．
   * 何もしないでデフォルトの処理にまかせる場合は false を，
   * イベント処理を行なった場合は true を返す．
   *
   */
  public boolean keyDown(Event evt, int key) { return false; }
  public boolean keyUp(Event evt, int key) { return false; }

  public boolean mouseDown(Event evt, int x, int y) { return false; }
  public boolean mouseDrag(Event evt, int x, int y) { return false; }
  public boolean mouseUp  (Event evt, int x, int y) { return false; }
}
