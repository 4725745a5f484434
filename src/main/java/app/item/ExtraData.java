package app.item;

import java.io.DataInputStream;

import app.data.PickerData;
import app.engine.GameEngine;

/**
 * An extra record of the game database (table 8): a script picker. It holds the title text, the
 * game variable (table 1) that receives the chosen option's index, and the option texts.
 */
public class ExtraData extends GameRecord implements PickerData {
    private final GameDataLoader gameData;
    private int titleId;
    private short variateId;
    private int[] optionIds;

    protected ExtraData(GameDataLoader gameData) {
        super(gameData);
        this.gameData = gameData;
    }

    /** Reads int title text, short variable id, short n and n int option texts. */
    @Override
    public BaseCommand read(DataInputStream in) throws Exception {
        titleId = in.readInt();
        variateId = in.readShort();
        optionIds = new int[in.readShort()];
        for (int i = 0; i < optionIds.length; i++) {
            optionIds[i] = in.readInt();
        }
        return this;
    }

    @Override
    public String getTitle() {
        return GameEngine.getInstance().getText(titleId);
    }

    @Override
    public int[] getOptionIds() {
        return optionIds;
    }

    /** The chosen index goes into the picker's game variable, where script conditions read it. */
    @Override
    public void select(int index) {
        gameData.getSystemVariate(variateId).setValue(index);
    }
}
