package app.core;

import app.engine.GameEngine;
import app.item.BaseCommand;
import app.item.EffectDefinition;

/** The NPC templates (enemy table) and value-change effects (sprite table) of the loaded game data. */
final class TemplateRegistry {
    private TemplateRegistry() {
    }

    static BaseCommand[] getTemplates() {
        return GameEngine.getInstance().getGameDataAddin().getEnemyDatas();
    }

    static EffectDefinition getEffect(int id) {
        return (EffectDefinition) GameEngine.getInstance().getGameDataAddin().getSpriteDatas()[id];
    }
}
