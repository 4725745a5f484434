package app.message;

public class MessageHandlerBase {
}
