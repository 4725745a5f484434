package app.base;

public class SceneHelper {
}
