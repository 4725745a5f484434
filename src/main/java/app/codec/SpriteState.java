package app.codec;

public class SpriteState {
}
