package source;

public class ByteSource {
}
