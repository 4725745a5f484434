package app.core;

public class Inventory {
}
