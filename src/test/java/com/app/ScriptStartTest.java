package com.app;

import anim.sprite.TileMap;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start with a script of one's own whose top level (run as the engine starts, before the
 * stage is shown) makes a handler, opens a dialog and enters a map.
 */
public class ScriptStartTest extends GameTest {
    @Override
    protected void writeData() throws Exception {
        Scenes.scene(1, 40, 20, 0);
        // the forms run the main loop's handlers while a form is shown: the shipped dialog
        DataFile.write("main.js", ("var ticks = 0;"
                + "function tick() { ticks++; }"
                + "var forms = Packages.app.form.FormManager.getInstance();"
                + "forms.addMainloopRunnable('tick');"
                + "forms.createDialog('1.u').showDialog();"
                + "Packages.app.engine.GameEngine.getInstance().getSceneAddin().createScene(1, function (p) {}, 0, 90);")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aMapEnteredAtTheStartHasTheStagesSize() {
        assertEquals(1, engine.getSceneAddin().getCurSceneId());
        assertEquals(800, TileMap.getViewWidth());
        assertEquals(480, TileMap.getViewHeight());
    }

    @Test
    public void aHandlerMadeAtTheStartFiresEveryFrame() throws Exception {
        double ticks = ((Number) engine.getJsEngine().callFunction("eval", "ticks")).doubleValue();
        frames(100);
        assertTrue(((Number) engine.getJsEngine().callFunction("eval", "ticks")).doubleValue() > ticks + 2);
    }
}
