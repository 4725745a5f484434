package app.assets;

/**
 * The folder, inside the assets, that images named by the canvas are read from.
 */
public class AssetPaths {
    public static String basePath = "";
}
