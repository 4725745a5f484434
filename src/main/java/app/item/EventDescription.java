package app.item;

import java.io.DataInputStream;

/** An event record (table 12): the name of its sound asset. */
public class EventDescription extends GameRecord {
    private String name;

    protected EventDescription(GameDataLoader gameData) {
        super(gameData);
    }

    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        name = in.readUTF();
        return this;
    }

    public String getName() {
        return name;
    }
}
