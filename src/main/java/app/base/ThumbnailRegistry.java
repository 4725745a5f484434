package app.base;

public class ThumbnailRegistry {
}
