package app.item;

/** A sprite record of the game database (table 3): how an actor shows a change of a value. */
public class SpriteData extends EffectDefinition {

    protected SpriteData(GameDataLoader gameData) {
        super(gameData);
    }
}
