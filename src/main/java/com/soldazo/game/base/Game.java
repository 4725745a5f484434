/*
 * Adapts the application base class to an engine. initGame loads the engine from its configuration
 * and attaches this object. After that, every input, drawing, resize, lifecycle and bridge
 * callback is passed straight to the engine. The engine field is the only state, so callbacks are
 * only valid between initGame and dispose.
 */
package com.soldazo.game.base;

import engine.Engine;

import com.studio.engine.platform.Application;

import input.InputEvent;

/**
 * Forwards the application's input, drawing and lifecycle callbacks to the engine.
 */
public class Game extends Application {
    /**
     * Assigned in initGame and cleared in dispose, so it is null outside that window.
     */
    private Engine engine;

    @Override
    public void onPointerDown(float f, float f2) {
        this.engine.onPointerDown(f, f2);
    }

    @Override
    public void drawQuad(float a, float b, float c, float d, float e, float f, float g, float h) {
        this.engine.drawQuad(a, b, c, d, e, f, g, h);
    }

    @Override
    public void setSize(int width, int height) {
        // The base class records the new size before the engine receives the same dimensions.
        super.setSize(width, height);
        this.engine.resize(width, height);
    }

    @Override
    public void onPointerUp(float f, float f2) {
        this.engine.onPointerUp(f, f2);
    }

    @Override
    public void setScene(InputEvent scene) {
        this.engine.setScene(scene);
    }

    @Override
    public void onKeyDown(int i) {
        this.engine.keyPressed(i);
    }

    @Override
    public void scaleViewport(int x, int y, int width, int height) {
        super.scaleViewport(x, y, width, height);
        this.engine.scaleViewport(x, y, width, height);
    }

    @Override
    public void onScroll(int direction, int i, int i2) {
        this.engine.onScroll(direction, i, i2);
    }

    @Override
    public void onKeyUp(int i) {
        this.engine.keyReleased(i);
    }

    @Override
    public void initGame() {
        // The engine must exist before attach, which hands it a reference back to this object.
        this.engine = Engine.loadConfig();
        this.engine.attach(this);
    }

    @Override
    public void onPointerDrag(float f, float f2, int i) {
        this.engine.onPointerDrag(f, f2, i);
    }

    @Override
    public void onPointerScroll(float f, float f2, int i, int i2) {
        this.engine.onPointerScroll(f, f2, i, i2);
    }

    @Override
    public void dispose() {
        this.engine.dispose();
        // Dropping the reference releases the engine; any callback after this would throw a
        // NullPointerException.
        this.engine = null;
    }

    @Override
    public void flushState() {
        this.engine.flush();
    }

    @Override
    public void drawRect(float x, float y, float width, float height) {
        this.engine.drawRect(x, y, width, height);
    }

    @Override
    public final Object invokeFunctionForThirdparty(String function, Object... args) throws Exception {
        // Looks up the named function through the engine's bridge; any exception it throws
        // propagates to the caller.
        return this.engine.getBridge().invoke(function, args);
    }

    @Override
    public void onKeyPress(int key, int scanCode, int modifiers) {
        this.engine.onKeyPress(key, scanCode, modifiers);
    }

    @Override
    public void onMouseWheel(int x, int i, int i2) {
        this.engine.onMouseWheel(x, i, i2);
    }
}
