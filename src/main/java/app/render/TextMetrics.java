/*
 * Disposable text-measuring contract with drawing offset, alpha, text measurement, line count and
 * height.
 */
package app.render;

import app.lifecycle.Disposable;

public interface TextMetrics extends Disposable {

    public void setOffset(float offX, float offY);
        
    public int measure(CharSequence text);
    
    public int getLineCount();
    
    public int getHeight();
    
    public void setAlpha(int alpha);
    
}
