package app.effect;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.draw.ViewElement;

/**
 * One particle emitter of a text particle effect. Its block in the file is the emitter's name,
 * then sections headed "- Name -" holding "key: value" lines, up to the "- Image Path -" section
 * whose next line names the particle image. The values used are: Delay and Duration lowMin (ms),
 * Count max, Emission highMin and highMax (particles per second), Life highMin and highMax (ms),
 * Velocity highMin and highMax (pixels per second), Angle highMin and highMax (degrees), Scale
 * highMin (particle size in pixels, 0 for the image size) and Options continuous.
 */
public class Emitter {
    private static final Random random = new Random();

    private final HashMap<String, String> values;
    private final String imagePath;
    private ImageRegion image;
    private float x;
    private float y;
    private float elapsed;
    private float pending;
    private boolean playing;
    private final ArrayList<float[]> particles = new ArrayList<float[]>();

    public Emitter(BufferedReader reader) throws IOException {
        values = new HashMap<String, String>();
        String section = "";
        String path = null;
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("- ") && line.endsWith(" -")) {
                section = line.substring(2, line.length() - 2);
                if (section.startsWith("Image Path")) {
                    path = reader.readLine();
                    break;
                }
            } else {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    values.put(section + "." + line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        imagePath = path == null || path.trim().length() == 0 ? null : path.trim();
    }

    /** A copy with the same settings and image and no particles yet. */
    public Emitter(Emitter source) {
        values = source.values;
        imagePath = source.imagePath;
        image = source.image;
        x = source.x;
        y = source.y;
    }

    private float value(String key) {
        String text = values.get(key);
        if (text == null) {
            return 0;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float between(String key) {
        float low = value(key + ".highMin");
        return low + random.nextFloat() * (value(key + ".highMax") - low);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImage(ImageRegion image) {
        this.image = image;
    }

    public ImageRegion getImage() {
        return image;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void play() {
        playing = true;
    }

    /** Back to the start: no particles, the delay and duration counted again. */
    public void reset() {
        particles.clear();
        elapsed = 0;
        pending = 0;
        playing = true;
    }

    private boolean isContinuous() {
        return "true".equals(values.get("Options.continuous"));
    }

    /** True once the duration has passed and the last particle has died; never when continuous. */
    public boolean isComplete() {
        if (isContinuous()) {
            return false;
        }
        return elapsed >= value("Delay.lowMin") + value("Duration.lowMin") && particles.isEmpty();
    }

    /** Steps the emitter by delta seconds and draws its live particles. */
    public void draw(ViewElement batch, float delta) {
        float ms = delta * 1000;
        if (playing) {
            elapsed += ms;
            float start = value("Delay.lowMin");
            if (elapsed >= start && (isContinuous() || elapsed < start + value("Duration.lowMin"))) {
                pending += between("Emission") * delta;
                int max = (int) value("Count.max");
                while (pending >= 1 && particles.size() < max) {
                    pending--;
                    double angle = Math.toRadians(between("Angle"));
                    float speed = between("Velocity");
                    particles.add(new float[] {x, y, (float) (Math.cos(angle) * speed), (float) (Math.sin(angle) * speed),
                            between("Life"), 0});
                }
                if (pending >= 1) {
                    pending = 0;
                }
            }
        }
        if (image == null) {
            particles.clear();
            return;
        }
        float size = value("Scale.highMin");
        float width = size > 0 ? size : image.getTexture().getWidth();
        float height = size > 0 ? size : image.getTexture().getHeight();
        for (int i = particles.size() - 1; i >= 0; i--) {
            float[] p = particles.get(i);
            p[5] += ms;
            if (p[5] >= p[4]) {
                particles.remove(i);
                continue;
            }
            p[0] += p[2] * delta;
            p[1] += p[3] * delta;
            batch.draw(image.getTexture(), p[0] - width / 2, p[1] - height / 2, width, height);
        }
    }
}
