package eMM446;

import app.codec.ClipRegion;
import app.codec.UiControl;
import app.core.Actor;
import app.engine.ActorUpdater;
import app.form.FormTest;
import app.form.ManagedForm;
import app.form.ValueTarget;
import app.listener.DigitalListener;
import app.listener.FormattedTextListener;
import app.render.LogHelper;
import app.render.ResourceLoader;
import app.resources.AbstractConfig;
import app.resources.LevelRunner;
import app.engine.GameEngine;

import com.app.DataFile;
import com.app.Scenes;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Actor value listeners as the engine's registry (ActorUpdater) holds them: a change of an actor's
 * (kind, index) value reaches the listeners registered for it, else the script's onActorUpdate.
 * The scene has a hero (id 100) and an NPC (id 101, health 100 of 100).
 */
public class ListenerManagerTest extends FormTest {
    private UiControl title;
    private UiControl ok;

    @Before
    public void enterSceneAndOpenDialog() throws Exception {
        loadScript("var heard = ''; function onActorUpdate(actor, kind, index) { heard += kind + '/' + index + ';'; }"
                + " function getHeard() { var h = heard; heard = ''; return h; }");
        for (int id = 5; id <= 6; id++) {
            Scenes.scene(id, 4, 3, 0, 1);
        }
        enter(5);
        ManagedForm form = openDialog(1);
        title = form.getControl("title");
        ok = form.getControl("ok");
    }

    private Actor npc() {
        return engine.getActor((short) 101);
    }

    private void hit(Actor target, int damage) {
        hit(engine.getActor((short) 100), target, damage, 0);
    }

    private String heard() throws Exception {
        return String.valueOf(engine.getJsEngine().callFunction("getHeard"));
    }

    @Test
    public void aValueChangeReachesItsListenersAndOtherChangesTheScript() throws Exception {
        ActorUpdater updater = ActorUpdater.getInstance();
        title.setUITextHandlerDigitFormat("HP %d");
        updater.addListenerForActor(npc(), (byte) 2, 0, new FormattedTextListener(title));
        // by id: the same group
        updater.addListenerForId((short) 101, (byte) 2, 0, new DigitalListener(ok, (short) -1));
        ValueTarget bar = new ValueTarget();
        bar.setWidth(200);
        bar.setHeight(10);
        bar.setForeColor(0xFF00FF00L);
        // the bar runs from 0 to the NPC's full health (stat 1)
        updater.addListenerForActor(npc(), (byte) 2, 0, new ActionValueListener(bar, npc(), (byte) 2, 1));
        heard();

        hit(npc(), 30);
        assertEquals("HP 70", title.getText());
        assertEquals("70", ok.getText());
        final int[] filled = {-1};
        ClipRegion region = new ClipRegion();
        region.setGraphics(new LogHelper() {
            @Override
            public void fillCircle(int x, int y, int w, int h) {
                if (getColor() == 0xFF00FF00) {
                    filled[0] = w;
                }
            }
        });
        region.setClip(0, 0, 800, 480);
        bar.paintTree(region);
        assertEquals(140, filled[0]);
        assertEquals("", heard());

        // A script action (stat update 35: hero slot 1 = 7) changes a value nobody listens to.
        AbstractConfig action = ((LevelRunner) engine.getModule(GameEngine.LEVELS)).getRenderer().getLabel(35);
        action.read(new DataFile().s(100).b(0).s(1).b(0).s(0).b(3).s(1).b(1).i(7).in());
        action.resolveByte(engine.getActor((short) 100));
        assertEquals(7, engine.getActor((short) 100).slots[1]);
        assertEquals("0/1;", heard());
    }

    @Test
    public void groupsFollowTheirIdAcrossScenesAndChangesNoListenerTakesGoToTheScript() throws Exception {
        ActorUpdater updater = ActorUpdater.getInstance();
        updater.addListenerForId((short) 101, (byte) 2, 0, new FormattedTextListener(title));
        updater.addListenerForActor(npc(), (byte) 2, 0, new DigitalListener(ok, (short) -1));
        // Back in the scene, the NPC is a new actor with the same id.
        Actor before = npc();
        enter(6);
        enter(5);
        hit(npc(), 40);
        assertEquals("60", title.getText());
        assertEquals("60", ok.getText());
        hit(before, 1);
        assertEquals("60", title.getText());
        heard();

        // Only that control's listeners go; a group left empty goes too.
        updater.removeListenersFor(ok);
        hit(npc(), 10);
        assertEquals("50", title.getText());
        assertEquals("60", ok.getText());
        assertEquals("", heard());
        updater.removeListenersFor(title);
        hit(npc(), 10);
        assertEquals("2/0;", heard());

        // A system variable's group has no actor: variable 2 = 42.
        updater.addListenerForActor(null, (byte) 3, 2, new FormattedTextListener(title));
        AbstractConfig action = ((LevelRunner) engine.getModule(GameEngine.LEVELS)).getRenderer().getLabel(35);
        action.read(new DataFile().s(999).b(3).s(2).b(0).s(0).b(3).s(1).b(1).i(42).in());
        action.resolveByte(npc());
        assertEquals("42", title.getText());
        assertEquals("", heard());
    }
}
