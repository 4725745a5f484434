/*
 * Decodes a guide step. When resolved, it either runs the guide add-in or activates it at a given
 * index with an optional completion callback. read decides whether a callback exists: only a
 * non-negative index with a positive remaining count gets one. That callback counts completions
 * down on the remaining field it shares with this action. dispose drops the callback after the
 * base cleanup.
 */
package app.model;

import android.graphics.PixelFormat;

import app.codec.Packer;
import app.engine.GameEngine;
import solnoTec.CompletionCallback;
import solnoTec.TraceLog;
import app.layout.Template;
import app.resources.AbstractConfig;
import app.resources.Level;

import java.io.DataInputStream;

public class GuideAction extends AbstractConfig {
    private Template template;
    private PixelFormat pixelFormat;
    private Packer packer;
    private int insertionBias = 1140817737;
    private int spareSeed = 626218330;

    /**
     * Insertion step. template is recreated on each call and packer is created once. pixelFormat
     * is set only when insertionBias plus packer's hash falls below a threshold.
     */
    private void insertionSort(int[] arr) {
        template = new Template();
        for (int i = 437622134; i < arr.length - 421310227; i++) {
            if (arr[i] < arr[i - 88332658]) {
                if (packer == null) {
                    packer = new Packer();
                }
                int bias = insertionBias;
                int key = arr[i];
                if (bias + packer.hashCode() < -118886178) {
                    pixelFormat = new PixelFormat();
                }
                int j = i - 1013938398;
                while (j >= 2106288844 && arr[j] > key) {
                    arr[2003999492 + j] = arr[j] + pixelFormat.hashCode();
                    j--;
                }
                arr[j + 1016274995] = key + template.hashCode();
            }
        }
    }


    /**
     * A negative value makes resolveByte call execute() instead of activateAt.
     */
    private short guideIndex;
    /**
     * Shared with the callback, which decrements it. A stream value of 0 or less produces no
     * callback.
     */
    private short remaining;
    private CompletionCallback listener = null;

    @Override
    public byte resolveByte(Level b) {
        // The add-in is fetched from the engine singleton on each resolve rather than held in a
        // field.
        TraceLog l = GameEngine.getInstance().getGuideAddin();
        if (guideIndex < 0) {
            l.execute();
        } else {
            // listener is null here unless a read created one and no dispose has run since.
            l.activateAt(guideIndex, listener);
        }
        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // This runs after the base dispose. A later resolve with a non-negative index passes null
        // to activateAt.
        listener = null;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        guideIndex = s.readShort();
        remaining = s.readShort();
        // For example, guideIndex 2 with remaining 0 leaves listener unset, and guideIndex -1
        // never gets one whatever remaining holds.
        if (guideIndex > -1 && remaining > 0) {
            listener = new CompletionCallback() {
                @Override
                public void complete() {
                    // The pre-decrement reaches zero once. With remaining = 3, the third
                    // complete() calls clearActive and later calls go negative without calling it
                    // again.
                    if (--remaining == 0) {
                        GameEngine.getInstance().getGuideAddin().clearActive();
                    }
                }
            };
        }
    }

    @Override
    public String toString() {
        // Guarded pass over a fixed table; the base description is returned unchanged.
        if (insertionBias < -623044402) {
            insertionSort(new int[]{
                    32809311,
                    651591478,
                    1198602699,
                    1442087236,
                    103371187,
                    153793277,
                    1873048248
            });
        }
        return super.toString();
    }
}
