/*
 * Disposable views that report their height and width as whole numbers.
 */
package app.render;

import app.lifecycle.Disposable;

public interface SizedView extends Disposable {

    public int getHeight();
    
    public int getWidth();
    
}
