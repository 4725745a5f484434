/*
 * Motion and key events become InputProcessor calls at once, and a set of held key codes answers
 * isKeyPressed. Event times are the event's uptime milliseconds times a million.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

import app.core2.Input;
import app.core2.InputProcessor;

/**
 * Part of the stand-in for libgdx's Android backend: hands the game view's touches, mouse wheel
 * and keys to the InputProcessor set with setInputProcessor, on the main thread as they arrive.
 */
class AndroidInput implements Input {
    private final Activity activity;
    private final Set<Integer> pressedKeys = new HashSet<Integer>();
    private InputProcessor processor;
    private long currentEventTime;

    AndroidInput(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isKeyPressed(int key) {
        return pressedKeys.contains(key);
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    /**
     * Nanoseconds of the event being delivered, on the uptime clock.
     */
    @Override
    public long getCurrentEventTime() {
        return currentEventTime;
    }

    @Override
    public void getTextInput(final TextInputListener listener, String title, String text, String hint) {
        // Unlike libgdx, which posts this dialog to the UI thread, the dialog is built here at
        // once, so this must be called on the main thread.
        final EditText field = new EditText(activity);
        field.setText(text);
        field.setHint(hint);
        new AlertDialog.Builder(activity).setTitle(title).setView(field)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.input(field.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.canceled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.canceled();
                    }
                }).show();
    }

    boolean onTouch(MotionEvent event) {
        currentEventTime = event.getEventTime() * 1000000L;
        if (processor == null) {
            return true;
        }
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchUp((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A hovering mouse moves the pointer; its wheel scrolls by whole notches, down being positive.
     */
    boolean onGenericMotion(MotionEvent event) {
        if (processor == null || (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            return false;
        }
        currentEventTime = event.getEventTime() * 1000000L;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                processor.mouseMoved((int) event.getX(), (int) event.getY());
                return true;
            case MotionEvent.ACTION_SCROLL:
                processor.scrolled((int) -Math.signum(event.getAxisValue(MotionEvent.AXIS_VSCROLL)));
                return true;
            default:
                return false;
        }
    }

    boolean onKey(KeyEvent event) {
        currentEventTime = event.getEventTime() * 1000000L;
        int code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.add(code);
            if (processor != null) {
                processor.keyDown(code);
                // Backspace has no Unicode character, so no keyTyped follows it here, whereas
                // libgdx types it as character 8.
                int character = event.getUnicodeChar();
                if (character != 0) {
                    processor.keyTyped((char) character);
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressedKeys.remove(code);
            if (processor != null) {
                processor.keyUp(code);
            }
        }
        return processor != null;
    }
}
