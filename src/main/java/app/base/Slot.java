package app.base;

public class Slot {
}
