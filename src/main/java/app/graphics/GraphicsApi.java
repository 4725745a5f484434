package app.graphics;

/**
 * The backend's display: size of the drawing surface in pixels, screen density and the time the
 * last frame took.
 */
public interface GraphicsApi {
    int getWidth();

    int getHeight();

    /**
     * The display's scale factor, rounded to a whole number (1 on a medium-density screen).
     */
    int getDensity();

    /**
     * Seconds between the start of the last frame and the one before it.
     */
    float getDeltaTime();
}
