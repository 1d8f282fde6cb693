/*
 * Adds animation playback to StandardVisualizer: a bottom panel holds player buttons and, only
 * when the "developper" property equals "On" in any letter case, a key-frame button. Player
 * commands arrive at execute() and go to the inherited motionControler.
 */
package agc.visual;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Panel;
import java.util.Properties;

import std.awt.PlayerButtonBar;
import std.awt3d.View;

public class AnimationVisualizer extends StandardVisualizer {
  PlayerButtonBar playButtons;
  Button motionStoreButton;
  public AnimationVisualizer() {
  }
  public AnimationVisualizer(Properties prop) {
    super(prop);
  }
  /**
   * The superclass builds its part first; setTarget(this) then routes button commands to
   * execute(), and init() lights the running lamp if playback has already started.
   */
  void makeAll(Properties prop, boolean hasMenuBar) {
    super.makeAll(prop, hasMenuBar);
    Container c = new Panel();
    playButtons = new PlayerButtonBar();
    motionStoreButton = new Button("Store Key-frame");
    c.add(playButtons);
    // With null properties the key-frame button is created but never added.
    if (null != prop) {
      String dev = prop.getProperty("developper");
      if (null != dev && dev.equalsIgnoreCase("On")) {
        c.add(motionStoreButton);
      }
    }
    add("South", c);
    playButtons.setTarget(this);
    init();
  }
  /**
   * Only the key-frame button is handled, by printing the current view spec to standard output;
   * false lets AWT pass any other event on.
   */
  public boolean action(Event event, Object what) {
    if (event.target == motionStoreButton) {
      View view = getView();
      System.out.println(view.getSpec());
      System.out.println(4.);
      return true;
    } else {
      return false;
    }
  }
  private void init() {
    if (motionControler.isRunning()) {
      playButtons.setRunningLamp(true);
    }
  }
  /**
   * Commands match case-insensitively. Any command from playButtons, known or not, returns "Ok";
   * other sources go to the superclass.
   */
  public String execute(Object source, String command) {
    if (source == playButtons) {
      if (command.equalsIgnoreCase("Play")) {
        doPlay();
      }
      if (command.equalsIgnoreCase("Stop")) {
        doStop();
      }
      if (command.equalsIgnoreCase("Top")) {
        doTop();
      }
      if (command.equalsIgnoreCase("End")) {
        doEnd();
      }
    } else {
      return super.execute(source, command);
    }
    return "Ok";
  }
  void doPlay() {
    motionControler.play();
  }
  void doStop() {
    motionControler.stop();
  }
  void doTop() {
    motionControler.top();
  }
  void doEnd() {
    motionControler.end();
  }
}
