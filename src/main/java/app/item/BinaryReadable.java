package app.item;

/**
 * A record that fills itself from a DataInputStream and can be disposed afterwards; read returns
 * the same instance once reading finishes.
 */
public abstract interface BinaryReadable extends BaseCommand
{
}
