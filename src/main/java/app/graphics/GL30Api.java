/*
 * Declares, as one interface, the GL calls for clearing, blending, scissor and viewport, textures,
 * shader programs and drawing vertex arrays.
 */
package app.graphics;

import java.nio.Buffer;

/**
 * The GL entry points the engine draws through, named and shaped as in OpenGL ES.
 */
public interface GL30Api {
    void glClear(int mask);

    void glClearColor(float red, float green, float blue, float alpha);

    void glEnable(int cap);

    void glDisable(int cap);

    void glBlendFunc(int sfactor, int dfactor);

    void glScissor(int x, int y, int width, int height);

    void glViewport(int x, int y, int width, int height);

    /**
     * Returns one new texture name per call, whereas the ES function glGenTextures fills an array.
     */
    int glGenTexture();

    void glDeleteTexture(int texture);

    void glBindTexture(int target, int texture);

    void glTexParameteri(int target, int pname, int param);

    void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format,
            int type, Buffer pixels);

    int glCreateProgram();

    void glDeleteProgram(int program);

    void glUseProgram(int program);

    /**
     * Reads count 4x4 matrices from value starting at offset, so value needs at least offset + 16
     * × count floats.
     */
    void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset);

    void glEnableVertexAttribArray(int index);

    void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr);

    void glDrawArrays(int mode, int first, int count);
}
