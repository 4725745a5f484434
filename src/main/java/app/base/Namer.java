package app.base;

public class Namer {
}
