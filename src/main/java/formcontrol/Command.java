package formcontrol;

import app.lifecycle.Disposable;

/**
 * Action run by a form controller before it activates its target control.
 */
public interface Command extends Disposable {
  /**
   * @param args the target control followed by the parsed arguments
   * @return whether the target control should be activated
   */
  boolean execute(Object... args);
}
