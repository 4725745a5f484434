package app.resources;

public class GameEngine {
}
