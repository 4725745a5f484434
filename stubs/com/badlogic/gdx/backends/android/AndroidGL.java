/*
 * Records calls instead of drawing. Textures and programs take names from one shared counter
 * starting at 1, unlike GL's separate name spaces, and the clear colour, texture parameters and
 * pixel uploads, the bind target and the draw mode are ignored.
 */
package com.badlogic.gdx.backends.android;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

import app.graphics.GL30Api;

/**
 * Stand-in for the device's OpenGL ES (a renderer, not rebuilt here): it draws nothing and records
 * the state the calls set, the live textures and programs, how many draw calls and vertices were
 * issued, and the data of the last draw's vertices.
 */
public class AndroidGL implements GL30Api {
    public final Set<Integer> enabled = new HashSet<Integer>();
    public final Set<Integer> textures = new HashSet<Integer>();
    public final Set<Integer> programs = new HashSet<Integer>();
    public final int[] scissor = new int[4];
    public final int[] viewport = new int[4];
    public final float[] matrix = new float[16];
    public int blendSrc, blendDst;
    public int boundTexture, program;
    public int clears, drawCalls, vertices;
    /** The last draw's vertices, each lastStride floats as attribute 0's buffer held them. */
    public float[] lastVertices = new float[0];
    public int lastStride;
    private FloatBuffer vertexData;
    private int nextName = 1;

    @Override
    public void glClear(int mask) {
        clears++;
    }

    @Override
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    @Override
    public void glEnable(int cap) {
        enabled.add(cap);
    }

    @Override
    public void glDisable(int cap) {
        enabled.remove(cap);
    }

    @Override
    public void glBlendFunc(int sfactor, int dfactor) {
        blendSrc = sfactor;
        blendDst = dfactor;
    }

    @Override
    public void glScissor(int x, int y, int width, int height) {
        set(scissor, x, y, width, height);
    }

    @Override
    public void glViewport(int x, int y, int width, int height) {
        set(viewport, x, y, width, height);
    }

    @Override
    public int glGenTexture() {
        textures.add(nextName);
        return nextName++;
    }

    @Override
    public void glDeleteTexture(int texture) {
        textures.remove(texture);
    }

    @Override
    public void glBindTexture(int target, int texture) {
        boundTexture = texture;
    }

    @Override
    public void glTexParameteri(int target, int pname, int param) {
    }

    @Override
    public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border,
            int format, int type, Buffer pixels) {
    }

    @Override
    public int glCreateProgram() {
        programs.add(nextName);
        return nextName++;
    }

    @Override
    public void glDeleteProgram(int program) {
        programs.remove(program);
    }

    @Override
    public void glUseProgram(int program) {
        this.program = program;
    }

    @Override
    public void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        System.arraycopy(value, offset, matrix, 0, 16);
    }

    @Override
    public void glEnableVertexAttribArray(int index) {
    }

    @Override
    public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr) {
        if (index == 0 && ptr instanceof FloatBuffer) {
            vertexData = ((FloatBuffer) ptr).duplicate();
            // A stride of 0, which GL reads as tightly packed, gives 0 here, so the next draw
            // copies no vertices.
            lastStride = stride / 4;
        }
    }

    @Override
    public void glDrawArrays(int mode, int first, int count) {
        drawCalls++;
        vertices += count;
        if (vertexData != null) {
            FloatBuffer data = vertexData.duplicate();
            data.position(data.position() + first * lastStride);
            lastVertices = new float[count * lastStride];
            data.get(lastVertices);
        }
    }

    private static void set(int[] rect, int x, int y, int width, int height) {
        rect[0] = x;
        rect[1] = y;
        rect[2] = width;
        rect[3] = height;
    }
}
