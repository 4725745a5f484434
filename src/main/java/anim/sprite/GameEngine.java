package anim.sprite;

public class GameEngine {
}
