/*
 * Base class for objects drawn with OpenGL ES 1.x client arrays. Subclasses fill vertex, index and
 * texture-coordinate buffers through the setters and implement draw, and render wraps each draw in
 * shared state. render enables culling and depth testing, binds the vertex array, sets the flat
 * color, and uploads any pending bitmap. It binds texture coordinates only when both a texture and
 * coordinates exist, then calls draw inside a matrix push and pop. textureDirty is volatile, so a
 * flag set on another thread is seen by the next render.
 */
package com.ss.android.curvekick;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.ss.android.curvekick.math.Vec3;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GlDrawable {
    private Bitmap bitmap;
    private FloatBuffer vertexBuffer = null;
    protected ShortBuffer indexBuffer = null;
    /**
     * -1 means no texture has been generated yet, and the texture-binding path in render is
     * skipped.
     */
    private int textureId = -1;
    private FloatBuffer texCoordBuffer;
    public volatile boolean textureDirty = false;
    /**
     * Stays -1 until setIndices runs, and is the element count passed to glDrawElements.
     */
    protected int indexCount = -1;
    /**
     * Opaque white by default, sent as the current color on every render.
     */
    private final float[] color = new float[] { 1.0F, 1.0F, 1.0F, 1.0F };
    private FloatBuffer colorBuffer = null;
    public float posX = 0.0F;
    public float posY = 0.0F;
    public float posZ = 0.0F;
    public float frameStep = 0.0F;
    public float extraX = 0.0F;
    public float extraY = 0.0F;
    public float extraZ = 0.0F;
    public float sensorX = 0.0F;
    public float rotationY = 0.0F;
    public float rotationZ = 0.0F;
    public float sensorEndX = 0.0F;
    public float sensorEndY = 0.0F;
    public float anchorX = 0.0F;
    public float anchorY = 0.0F;
    public float anchorZ = 0.0F;
    public Vec3 position = new Vec3();
    public float width = 0.0F;
    public float height = 0.0F;

    // The bitmap is uploaded as a texture on the next render call.
    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.textureDirty = true;
    }

    protected abstract void draw(GL10 paramGL10);

    /**
     * Copies the data into a direct buffer in native byte order, 4 bytes per float, because GL
     * reads client arrays from native memory. Six floats take 24 bytes. Each call replaces the
     * previous buffer, and the position is reset so GL reads from the first element.
     */
    protected final void setVertices(float[] vertexData)
    {
        ByteBuffer buf = ByteBuffer.allocateDirect(4 * vertexData.length);
        buf.order(ByteOrder.nativeOrder());
        this.vertexBuffer = buf.asFloatBuffer();
        this.vertexBuffer.put(vertexData);
        ((Buffer) this.vertexBuffer).position(0);
    }

    /**
     * Two bytes per short. indexCount becomes the array length, so two indices draw one line and
     * six draw two triangles.
     */
    protected final void setIndices(short[] data)
    {
        ByteBuffer buf = ByteBuffer.allocateDirect(2 * data.length);
        buf.order(ByteOrder.nativeOrder());
        this.indexBuffer = buf.asShortBuffer();
        this.indexBuffer.put(data);
        ((Buffer) this.indexBuffer).position(0);
        this.indexCount = data.length;
    }

    protected final void setTexCoords(float[] texCoordData)
    {
        ByteBuffer buf = ByteBuffer.allocateDirect(4 * texCoordData.length);
        buf.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = buf.asFloatBuffer();
        this.texCoordBuffer.put(texCoordData);
        ((Buffer) this.texCoordBuffer).position(0);
    }

    public final void render(GL10 gl)
    {
        // Counterclockwise triangles are front faces and back faces are culled, so subclasses that
        // want both sides turn culling off inside draw.
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl.glColor4f(this.color[0], this.color[1], this.color[2], this.color[3]);
        if (this.colorBuffer != null)
        {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
        }
        // A pending bitmap gets a newly generated texture name, nearest filtering and edge
        // clamping, and is uploaded as level 0.
        if (this.textureDirty) {
            int count = 1;
            int[] textures = new int[count];
            gl.glGenTextures(count, textures, 0);
            this.textureId = textures[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
            // The bitmap's pixels are released after upload. GL keeps its own copy, so that Bitmap
            // cannot be passed to setBitmap again.
            this.bitmap.recycle();
            this.textureDirty = false;
        }
        if ((this.textureId != -1) && (this.texCoordBuffer != null)) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        }
        // The push and pop keep translations and rotations made in draw from affecting the next
        // object.
        gl.glPushMatrix();
        draw(gl);
        gl.glPopMatrix();
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        if ((this.textureId != -1) && (this.texCoordBuffer != null)) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        // Culling is left off after every render, whatever the subclass did.
        gl.glDisable(GL10.GL_CULL_FACE);
    }
}
