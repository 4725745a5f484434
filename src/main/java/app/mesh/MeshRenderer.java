package app.mesh;

import com.badlogic.gdx.math.Matrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.core2.Gdx;
import app.graphics.GameTexture;
import app.lifecycle.Disposable;
import app.render.RenderContext;
import app.render.RenderRegistry;

/**
 * Collects triangles or lines (x, y, packed colour, u, v per vertex) and draws them in one GL call
 * when the texture, primitive or program changes, when full, or on flush and end. It draws
 * textured quads of any shape; the sprite batch and the shape drawer build on it.
 */
public class MeshRenderer implements Disposable {
    private static final int VERTEX_SIZE = 5;

    private float[] vertices = new float[VERTEX_SIZE * 6 * 500];
    private FloatBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    private int count;
    private final Matrix4 projection = new Matrix4();
    private GameTexture texture;
    private int primitive = GL10.GL_TRIANGLES;
    private int program;
    protected float color = packColor(0xFFFFFFFF);

    public MeshRenderer() {
        RenderRegistry.renderers.register(this);
    }

    /**
     * Packs an ARGB colour into one float, as the vertex data holds it.
     */
    public static float packColor(int argb) {
        int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
        return Float.intBitsToFloat(abgr & 0xFEFFFFFF);
    }

    public void setColor(int argb) {
        color = packColor(argb);
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        flush();
        projection.set(matrix);
    }

    /**
     * The GL program later vertices are drawn with; 0 is the default one.
     */
    public void setProgram(int program) {
        if (this.program != program) {
            flush();
            this.program = program;
        }
    }

    /**
     * Starts a batch; nothing needs preparing, since draws are queued until flush or end.
     */
    public void begin() {
    }

    public void end() {
        flush();
    }

    /**
     * A quad with corners (x, y) listed round its edge and the texture coordinates of each corner;
     * texture may be null for a plain coloured quad.
     */
    public void quad(GameTexture texture, float[] xy, float[] uv) {
        prepare(texture, GL10.GL_TRIANGLES, 6);
        vertex(xy[0], xy[1], uv[0], uv[1]);
        vertex(xy[2], xy[3], uv[2], uv[3]);
        vertex(xy[4], xy[5], uv[4], uv[5]);
        vertex(xy[4], xy[5], uv[4], uv[5]);
        vertex(xy[6], xy[7], uv[6], uv[7]);
        vertex(xy[0], xy[1], uv[0], uv[1]);
    }

    protected void prepare(GameTexture texture, int primitive, int vertexCount) {
        if (texture != this.texture || primitive != this.primitive
                || count + vertexCount * VERTEX_SIZE > vertices.length) {
            flush();
            this.texture = texture;
            this.primitive = primitive;
        }
    }

    protected void vertex(float x, float y, float u, float v) {
        vertices[count++] = x;
        vertices[count++] = y;
        vertices[count++] = color;
        vertices[count++] = u;
        vertices[count++] = v;
    }

    public void flush() {
        if (count == 0) {
            return;
        }
        Gdx.gl.glUseProgram(program != 0 ? program : RenderContext.getInstance().getProgram());
        Gdx.gl.glUniformMatrix4fv(0, 1, false, projection.val, 0);
        if (texture != null) {
            texture.bind();
        } else {
            Gdx.gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        }
        buffer.clear();
        buffer.put(vertices, 0, count);
        int stride = VERTEX_SIZE * 4;
        buffer.position(0);
        Gdx.gl.glEnableVertexAttribArray(0);
        Gdx.gl.glVertexAttribPointer(0, 2, GL10.GL_FLOAT, false, stride, buffer);
        buffer.position(2);
        Gdx.gl.glEnableVertexAttribArray(1);
        Gdx.gl.glVertexAttribPointer(1, 4, GL10.GL_UNSIGNED_BYTE, true, stride, buffer);
        buffer.position(3);
        Gdx.gl.glEnableVertexAttribArray(2);
        Gdx.gl.glVertexAttribPointer(2, 2, GL10.GL_FLOAT, false, stride, buffer);
        Gdx.gl.glDrawArrays(primitive, 0, count / VERTEX_SIZE);
        count = 0;
    }

    @Override
    public void dispose() {
        count = 0;
        texture = null;
        RenderRegistry.renderers.unregister(this);
    }
}
