package app.scene2;

public class KeyBuilder {
}
