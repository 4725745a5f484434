package app.codec;

public class HandlerState {
}
