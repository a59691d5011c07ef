/*
 * Draws coloured, optionally textured quads and lines through OpenGL ES 1.0 using 16.16
 * fixed-point vertex arrays. The setters store position, size, texture rectangle, per-vertex
 * colour, rotation and scale. A quad is then either drawn at once by drawSprite, or copied into a
 * list by RequestSprite and later drawn with the rest of the list as one GL_TRIANGLES batch by
 * drawRequestSprite. Each draw copies its float arrays into direct buffers held in the bb slot
 * table. Batch and font buffers are picked through two small least-recently-used tables keyed by
 * byte size, so buffers of repeated sizes are reused. Main scale and view offset apply only while
 * the FBO flag is off.
 */
package com.valdalin.merce_saga2eng;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

class MySprite {
    private final int SPRITE_LIST_MAX;
    private boolean m_bFboSetFlag;
    private boolean m_bTex;
    private boolean m_bTexEna;
    /**
     * Multipliers for size and position used only while the FBO flag is off; they start at 0, so
     * setMainScale must run before setSpriteSize in that mode or the quad collapses to zero size.
     */
    private float m_fMainSclX;
    private float m_fMainSclY;
    /**
     * Ground offset, folded into the position by setSpritePos rather than at draw time.
     */
    private float m_fOffsX;
    private float m_fOffsY;
    private float m_fRot;
    private float m_fSclX;
    private float m_fSclY;
    private float m_fTransX;
    private float m_fTransY;
    /**
     * View offset, added to the translation by drawSprite only outside FBO mode.
     */
    private float m_fViewX;
    private float m_fViewY;
    private int m_nSpriteNum;
    private List m_alRequestList;
    private List m_alRequestFontList;
    /**
     * Four corners (-x,-y), (+x,-y), (-x,+y), (+x,+y) in triangle-strip order, two floats each;
     * after setSpriteSize, indices 6 and 7 hold half the width and height, which the draw and size
     * getters read back.
     */
    private float[] m_afVer;
    private float[] m_afVerLine;
    private float[] m_afTex;
    /**
     * RGBA for each of the four vertices, each channel in 0..1.
     */
    private float[] m_afCol;
    private SPRITE_LIST_DATA[] m_sSpriteList;
    /**
     * Batch staging sized for 300 sprites at 6 vertices each: 12 position floats, 24 colour floats
     * and 12 texture floats per sprite.
     */
    public float[] m_afVertices;
    public float[] m_afColors;
    public float[] m_afTexCoords;
    /**
     * Slots 0 to 4 serve single quads and lines, slots 5 to 64 hold three font groups of 20, and
     * slots 65 to 214 hold three sprite-batch groups of 50.
     */
    private ByteBuffer[] bb;

    public MySprite() {
        this.SPRITE_LIST_MAX = 300;
        this.m_alRequestList = new ArrayList();
        this.m_alRequestFontList = new ArrayList();
        this.m_afVer = new float[8];
        this.m_afVerLine = new float[4];
        this.m_afTex = new float[8];
        this.m_afCol = new float[16];
        this.m_sSpriteList = new SPRITE_LIST_DATA[300];
        this.m_afVertices = new float[3600];
        this.m_afColors = new float[7200];
        this.m_afTexCoords = new float[3600];
        this.bb = new ByteBuffer[215];
        initializeData();
    }

    /**
     * Resets the quad to white, opaque, unrotated and unscaled, builds the 300 list entries and
     * appends the request-table entries, whose ids equal their list positions.
     */
    public void initializeData() {
        int i;
        int fontIdx = 0;
        int pairIdx = 0;
        int colIdx = 0;
        for (i = 0; i < 4; i++) {
            float[] arr = this.m_afVer;
            int next = pairIdx + 1;
            arr[next] = 0.0f;
            arr[pairIdx] = 0.0f;
            this.m_afVerLine[i] = 0.0f;
            arr = this.m_afTex;
            arr[next] = 0.0f;
            arr[pairIdx] = 0.0f;
            arr = this.m_afCol;
            arr[colIdx + 3] = 0.0f;
            arr[colIdx + 2] = 0.0f;
            arr[colIdx + 1] = 0.0f;
            arr[colIdx] = 0.0f;
            pairIdx = next + 1;
            colIdx += 4;
        }
        this.m_nSpriteNum = 0;
        for (i = 0; i < 300; i++) {
            this.m_sSpriteList[i] = new SPRITE_LIST_DATA();
            this.m_sSpriteList[i].m_fX = 0.0f;
        }
        setColorData(255, 255, 255, 255);
        this.m_fTransY = 0.0f;
        this.m_fTransX = 0.0f;
        this.m_fRot = 0.0f;
        this.m_fSclY = 1.0f;
        this.m_fSclX = 1.0f;
        this.m_fOffsY = 0.0f;
        this.m_fOffsX = 0.0f;
        this.m_fViewY = 0.0f;
        this.m_fViewX = 0.0f;
        this.m_bTex = false;
        this.m_bTexEna = false;
        this.m_bFboSetFlag = false;
        for (i = 0; i < 50; i++) {
            ByteBufferRequestInfo byteBufferRequestInfo = new ByteBufferRequestInfo();
            byteBufferRequestInfo.id = i;
            // num -1 matches no byte size, because sizes come from count << 2 and are not negative
            // for a non-negative count.
            byteBufferRequestInfo.num = -1;
            byteBufferRequestInfo.time = System.nanoTime();
            this.m_alRequestList.add(byteBufferRequestInfo);
        }
        while (fontIdx < 20) {
            ByteBufferRequestInfo byteBufferRequestInfo2 = new ByteBufferRequestInfo();
            byteBufferRequestInfo2.id = fontIdx;
            byteBufferRequestInfo2.num = -1;
            byteBufferRequestInfo2.time = System.nanoTime();
            this.m_alRequestFontList.add(byteBufferRequestInfo2);
            fontIdx++;
        }
    }

    public void setEnableClientState(boolean tex) {
        this.m_bTex = tex;
    }

    public void setGroundOffset(float offsX, float offsY) {
        this.m_fOffsX = offsX;
        this.m_fOffsY = offsY;
    }

    public void setViewOffset(float viewX, float viewY) {
        this.m_fViewX = viewX;
        this.m_fViewY = viewY;
    }

    /**
     * Call setGroundOffset first; the offset in force now is baked into the stored position.
     */
    public void setSpritePos(float x, float y) {
        this.m_fTransX = this.m_fOffsX + x;
        this.m_fTransY = this.m_fOffsY + y;
    }

    /**
     * Outside FBO mode the size is scaled first, e.g. width 100 with main scale 1.5 gives w 150,
     * half 75, and corners at x = -75 and +75.
     */
    public void setSpriteSize(int width, int height) {
        float w = (float) width;
        float h = (float) height;
        if (!this.m_bFboSetFlag) {
            w *= this.m_fMainSclX;
            h *= this.m_fMainSclY;
        }
        float halfW = w * 0.5f;
        float halfH = h * 0.5f;
        // quad is centred on the origin; skip rebuilding when the size is unchanged
        if (this.m_afVer[6] != halfW || this.m_afVer[7] != halfH) {
            float[] ver = this.m_afVer;
            ver[0] = -halfW;
            ver[1] = -halfH;
            ver[4] = -halfW;
            ver[2] = w - halfW;
            ver[3] = -halfH;
            ver[5] = h - halfH;
            ver[6] = w - halfW;
            ver[7] = h - halfH;
        }
    }

    /**
     * Stores a start point and the start plus the delta as the two endpoints drawn by drawLine.
     */
    public void setLineData(float x, float y, float dx, float dy) {
        float[] line = this.m_afVerLine;
        line[0] = x;
        line[1] = y;
        line[2] = x + dx;
        line[3] = y + dy;
    }

    public void setRotation(float rot) {
        this.m_fRot = rot;
    }

    public float getRotation() {
        return this.m_fRot;
    }

    public void setScale(float sclX, float sclY) {
        this.m_fSclX = sclX;
        this.m_fSclY = sclY;
    }

    public void setMainScale(float mainSclX, float mainSclY) {
        this.m_fMainSclX = mainSclX;
        this.m_fMainSclY = mainSclY;
    }

    /**
     * Same corner order as m_afVer; indices 6 and 7 hold u+du and v+dv, the far corner, so u 0.25
     * with du 0.5 stores 0.75.
     */
    public void setTexCoordData(float u, float v, float du, float dv) {
        float[] tex = this.m_afTex;
        tex[0] = u;
        tex[1] = v;
        tex[4] = u;
        tex[2] = u + du;
        tex[3] = v;
        tex[5] = v + dv;
        tex[6] = u + du;
        tex[7] = v + dv;
    }

    /**
     * Converts 0-255 channels to 0..1 and writes them to all four vertices; 255 becomes 1.0.
     */
    public void setColorData(int r, int g, int b, int a) {
        float red = ((float) r) / 255.0f;
        float green = ((float) g) / 255.0f;
        float blue = ((float) b) / 255.0f;
        float alpha = ((float) a) / 255.0f;
        int idx = 0;
        for (int v = 0; v < 4; v++) {
            float[] col = this.m_afCol;
            col[idx] = red;
            int idxG = idx + 1;
            col[idxG] = green;
            int idxB = idxG + 1;
            col[idxB] = blue;
            col[idxB + 1] = alpha;
            idx += 4;
        }
    }

    /**
     * vertex is 0..3; shifting left by 2 gives its four-float offset, so vertex 2 writes indices 8
     * to 11.
     */
    public void setColorData(int vertex, int r, int g, int b, int a) {
        vertex <<= 2;
        float[] col = this.m_afCol;
        col[vertex] = ((float) r) / 255.0f;
        vertex++;
        col[vertex] = ((float) g) / 255.0f;
        vertex++;
        col[vertex] = ((float) b) / 255.0f;
        col[vertex + 1] = ((float) a) / 255.0f;
    }

    /**
     * Leaves every vertex's alpha unchanged.
     */
    public void setColorData(int r, int g, int b) {
        float red = ((float) r) / 255.0f;
        float green = ((float) g) / 255.0f;
        float blue = ((float) b) / 255.0f;
        int idx = 0;
        for (int v = 0; v < 4; v++) {
            float[] col = this.m_afCol;
            col[idx] = red;
            int idxG = idx + 1;
            col[idxG] = green;
            col[idxG + 1] = blue;
            idx += 4;
        }
    }

    public void setColorAlpha(int a) {
        float alpha = ((float) a) / 255.0f;
        int idx = 0;
        for (int v = 0; v < 4; v++) {
            this.m_afCol[idx + 3] = alpha;
            idx += 4;
        }
    }

    /**
     * Reads only vertex 0's colour and scales it back to 0-255 by truncation; an array longer than
     * four elements is left untouched.
     */
    public void getColorData(int[] out) {
        if (out.length <= 4) {
            out[0] = (int) (this.m_afCol[0] * 255.0f);
            out[1] = (int) (this.m_afCol[1] * 255.0f);
            out[2] = (int) (this.m_afCol[2] * 255.0f);
            out[3] = (int) (this.m_afCol[3] * 255.0f);
        }
    }

    /**
     * Issues GL calls only when the request differs from the cached m_bTexEna, so that flag has to
     * match the real GL state.
     */
    public void setChangeTexEnable(GL10 gl10, boolean texEna) {
        if (gl10 != null && texEna != this.m_bTexEna) {
            this.m_bTexEna = texEna;
            if (texEna) {
                gl10.glEnable(GL10.GL_TEXTURE);
                gl10.glEnable(GL10.GL_TEXTURE_2D);
                return;
            }
            gl10.glDisable(GL10.GL_TEXTURE);
            gl10.glDisable(GL10.GL_TEXTURE_2D);
        }
    }

    /**
     * Set this before setSpriteSize, since the stored half size already includes or omits the main
     * scale.
     */
    public void setChangeFboSetEnable(boolean fboSetFlag) {
        this.m_bFboSetFlag = fboSetFlag;
    }

    public boolean getChangeFboSetEnable() {
        return this.m_bFboSetFlag;
    }

    /**
     * Translate, then rotate, then scale, so vertices are scaled and rotated about the quad centre
     * before being moved. Adding the half size puts the quad's minimum corner at the position. For
     * example, position (10,20), main scale 2, view (5,0) and size 40x30 give half size (40,30)
     * and a translation of (65,70).
     */
    public void drawSprite(GL10 gl10) {
        if (gl10 != null) {
            gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl10.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl10.glMatrixMode(GL10.GL_MODELVIEW);
            gl10.glLoadIdentity();
            float yAdjust = 0.0f;
            // Exactly 180 degrees shifts the quad by -0.5 in y, which is multiplied by the main
            // scale outside FBO mode.
            if (this.m_fRot == 180.0f) {
                yAdjust = -0.5f;
            }
            if (this.m_bFboSetFlag) {
                gl10.glTranslatef(this.m_fTransX + this.m_afVer[6], this.m_fTransY + this.m_afVer[7] + yAdjust, 0.0f);
            } else {
                gl10.glTranslatef((this.m_fViewX + (this.m_fTransX * this.m_fMainSclX)) + this.m_afVer[6], (this.m_fViewY + ((this.m_fTransY + yAdjust) * this.m_fMainSclY)) + this.m_afVer[7], 0.0f);
            }
            if (this.m_fRot != 0.0f) {
                gl10.glRotatef(this.m_fRot, 0.0f, 0.0f, 1.0f);
            }
            if (!(this.m_fSclX == 1.0f && this.m_fSclY == 1.0f)) {
                gl10.glScalef(this.m_fSclX, this.m_fSclY, 1.0f);
            }
            // Slots 0, 1 and 2 are fixed, so each call reuses the same buffers while the array
            // lengths stay the same.
            gl10.glVertexPointer(2, GL10.GL_FIXED, 0, getIntBuffer(this.m_afVer, 0));
            gl10.glColorPointer(4, GL10.GL_FIXED, 0, getIntBuffer(this.m_afCol, 1));
            // m_bTex decides whether the texture rectangle is sent; when it is off, no
            // texture-coordinate pointer is set.
            if (this.m_bTex) {
                setChangeTexEnable(gl10, true);
                gl10.glTexCoordPointer(2, GL10.GL_FIXED, 0, getIntBuffer(this.m_afTex, 2));
            } else {
                setChangeTexEnable(gl10, false);
            }
            gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    /**
     * Draws m_afVerLine with identity translation and rotation about the origin, using colours
     * from the first two vertices. It does not enable client arrays itself, so the vertex and
     * colour arrays must already be enabled, as drawSprite leaves them.
     */
    public void drawLine(GL10 gl10) {
        if (gl10 != null) {
            gl10.glMatrixMode(GL10.GL_MODELVIEW);
            gl10.glLoadIdentity();
            gl10.glTranslatef(0.0f, 0.0f, 0.0f);
            gl10.glRotatef(this.m_fRot, 0.0f, 0.0f, 1.0f);
            gl10.glVertexPointer(2, GL10.GL_FIXED, 0, getIntBuffer(this.m_afVerLine, 3));
            gl10.glColorPointer(4, GL10.GL_FIXED, 0, getIntBuffer(this.m_afCol, 4));
            setChangeTexEnable(gl10, false);
            gl10.glDrawArrays(GL10.GL_LINES, 0, 2);
        }
    }

    /**
     * Copies the current position, full size, texture corners and vertex 0's colour into the next
     * list entry; rotation and scale are not kept. At most 300 requests fit before
     * drawRequestSprite resets the count.
     */
    public void RequestSprite(GL10 gl10) {
        SPRITE_LIST_DATA sprite_list_data = this.m_sSpriteList[this.m_nSpriteNum];
        sprite_list_data.m_fX = this.m_fTransX;
        sprite_list_data.m_fY = this.m_fTransY;
        sprite_list_data.m_fW = this.m_afVer[6] * 2.0f;
        sprite_list_data.m_fH = this.m_afVer[7] * 2.0f;
        sprite_list_data.m_fTexX = this.m_afTex[0];
        sprite_list_data.m_fTexY = this.m_afTex[1];
        sprite_list_data.m_fTexW = this.m_afTex[6];
        sprite_list_data.m_fTexH = this.m_afTex[7];
        sprite_list_data.m_fColor[0] = this.m_afCol[0];
        sprite_list_data.m_fColor[1] = this.m_afCol[1];
        sprite_list_data.m_fColor[2] = this.m_afCol[2];
        sprite_list_data.m_fColor[3] = this.m_afCol[3];
        this.m_nSpriteNum++;
    }

    /**
     * Expands each request into two triangles, draws them all with one call under an identity
     * matrix and empties the list. With a null GL the requests are dropped without drawing.
     */
    public void drawRequestSprite(GL10 gl10) {
        if (this.m_nSpriteNum > 0) {
            if (gl10 == null) {
                this.m_nSpriteNum = 0;
                return;
            }
            int verIdx = 0;
            int colIdx = 0;
            int texIdx = 0;
            for (int n = 0; n < this.m_nSpriteNum; n++) {
                SPRITE_LIST_DATA sprite_list_data = this.m_sSpriteList[n];
                // Triangles (x,y),(x+w,y),(x,y+h) and (x+w,y),(x+w,y+h),(x,y+h), with texture
                // corners in the same order below.
                this.m_afVertices[verIdx] = sprite_list_data.m_fX;
                this.m_afVertices[verIdx + 1] = sprite_list_data.m_fY;
                this.m_afVertices[verIdx + 2] = sprite_list_data.m_fX + sprite_list_data.m_fW;
                this.m_afVertices[verIdx + 3] = sprite_list_data.m_fY;
                this.m_afVertices[verIdx + 4] = sprite_list_data.m_fX;
                this.m_afVertices[verIdx + 5] = sprite_list_data.m_fY + sprite_list_data.m_fH;
                this.m_afVertices[verIdx + 6] = sprite_list_data.m_fX + sprite_list_data.m_fW;
                this.m_afVertices[verIdx + 7] = sprite_list_data.m_fY;
                this.m_afVertices[verIdx + 8] = sprite_list_data.m_fX + sprite_list_data.m_fW;
                this.m_afVertices[verIdx + 9] = sprite_list_data.m_fY + sprite_list_data.m_fH;
                this.m_afVertices[verIdx + 10] = sprite_list_data.m_fX;
                this.m_afVertices[verIdx + 11] = sprite_list_data.m_fY + sprite_list_data.m_fH;
                // Twelve floats per sprite, two for each of six vertices.
                verIdx = verIdx + 1 + 1;
                verIdx += 10;
                for (int v = 0; v < 6; v++) {
                    this.m_afColors[colIdx] = sprite_list_data.m_fColor[0];
                    this.m_afColors[colIdx + 1] = sprite_list_data.m_fColor[1];
                    this.m_afColors[colIdx + 2] = sprite_list_data.m_fColor[2];
                    this.m_afColors[colIdx + 3] = sprite_list_data.m_fColor[3];
                    colIdx += 4;
                }
                // m_fTexW and m_fTexH are far-corner coordinates, so they are written directly as
                // u and v.
                this.m_afTexCoords[texIdx] = sprite_list_data.m_fTexX;
                this.m_afTexCoords[texIdx + 1] = sprite_list_data.m_fTexY;
                this.m_afTexCoords[texIdx + 2] = sprite_list_data.m_fTexW;
                this.m_afTexCoords[texIdx + 3] = sprite_list_data.m_fTexY;
                this.m_afTexCoords[texIdx + 4] = sprite_list_data.m_fTexX;
                this.m_afTexCoords[texIdx + 5] = sprite_list_data.m_fTexH;
                this.m_afTexCoords[texIdx + 6] = sprite_list_data.m_fTexW;
                this.m_afTexCoords[texIdx + 7] = sprite_list_data.m_fTexY;
                this.m_afTexCoords[texIdx + 8] = sprite_list_data.m_fTexW;
                this.m_afTexCoords[texIdx + 9] = sprite_list_data.m_fTexH;
                this.m_afTexCoords[texIdx + 10] = sprite_list_data.m_fTexX;
                this.m_afTexCoords[texIdx + 11] = sprite_list_data.m_fTexH;
                texIdx += 12;
            }
            gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl10.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl10.glMatrixMode(GL10.GL_MODELVIEW);
            gl10.glLoadIdentity();
            // The three sizes share one table key. Three sprites give 36 vertex floats (144
            // bytes), 72 colour floats (288 bytes, halved to 144) and 36 texture floats (144
            // bytes), so all three use the same id above bases 65, 115 and 165.
            gl10.glVertexPointer(2, GL10.GL_FIXED, 0, getIntBuffer(this.m_afVertices, verIdx, 65));
            gl10.glColorPointer(4, GL10.GL_FIXED, 0, getIntBuffer(this.m_afColors, colIdx, 115));
            gl10.glTexCoordPointer(2, GL10.GL_FIXED, 0, getIntBuffer(this.m_afTexCoords, texIdx, 165));
            // Batches are always drawn textured, regardless of m_bTex.
            setChangeTexEnable(gl10, true);
            gl10.glDrawArrays(GL10.GL_TRIANGLES, 0, this.m_nSpriteNum * 6);
            this.m_nSpriteNum = 0;
        }
    }

    public FloatBuffer getFloatBuffer(float[] src, int slot) {
        return getFloatBuffer(src, src.length, slot);
    }

    /**
     * Copies floats unchanged; unlike getIntBuffer, this method remaps only the sprite-batch bases
     * and not the font bases.
     */
    public FloatBuffer getFloatBuffer(float[] src, int count, int slot) {
        int size = count << 2;
        // slots 65, 115 and 165 are base indices of cached buffer groups
        if (slot == 65 || slot == 165) {
            slot += getRequrstListID(size);
        }
        if (slot == 115) {
            slot += getRequrstListID(size >> 1);
        }
        // A buffer is reallocated only when the byte size changes, so each size kept in its own
        // slot avoids a new allocation every frame.
        if (bb[slot] == null || size != bb[slot].capacity()) {
            bb[slot] = ByteBuffer.allocateDirect(size);
        }
        // A fresh view is made on each call; absolute puts leave the position alone, and it is
        // reset to 0 for GL.
        bb[slot].order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer = bb[slot].asFloatBuffer();
        for (int k = 0; k < count; k++) {
            asFloatBuffer.put(k, src[k]);
        }
        asFloatBuffer.position(0);
        return asFloatBuffer;
    }

    public IntBuffer getIntBuffer(float[] src, int slot) {
        return getIntBuffer(src, src.length, slot);
    }

    /**
     * Same slot scheme as getFloatBuffer, plus font bases 5, 25 and 45 with offsets 0..19 from the
     * font table.
     */
    public IntBuffer getIntBuffer(float[] src, int count, int slot) {
        int size = count << 2;
        // slots 65, 115 and 165 are base indices of cached sprite buffer groups
        if (slot == 65 || slot == 165) {
            slot += getRequrstListID(size);
        }
        if (slot == 115) {
            slot += getRequrstListID(size >> 1);
        }
        // slots 5, 25 and 45 are base indices of cached font buffer groups
        if (slot == 5 || slot == 45) {
            slot += getRequrstFontListID(size);
        }
        if (slot == 25) {
            slot += getRequrstFontListID(size >> 1);
        }
        if (bb[slot] == null || size != bb[slot].capacity()) {
            bb[slot] = ByteBuffer.allocateDirect(size);
        }
        bb[slot].order(ByteOrder.nativeOrder());
        IntBuffer asIntBuffer = bb[slot].asIntBuffer();
        // convert to 16.16 fixed point
        for (int k = 0; k < count; k++) {
            // Multiplying by 65536 yields GL_FIXED values; for example, 1.5f becomes 98304 and
            // full colour 1.0f becomes 65536.
            asIntBuffer.put(k, (int) (src[k] * 65536.0f));
        }
        asIntBuffer.position(0);
        return asIntBuffer;
    }

    /**
     * Looks for an entry whose stored size equals num among entries 0 to 19 and refreshes its
     * timestamp. Otherwise it takes the entry with the oldest timestamp among all 50, records num
     * in it and returns its id as a slot offset.
     */
    public int getRequrstListID(int num) {
        for (int k = 0; k < 20; k++) {
            ByteBufferRequestInfo byteBufferRequestInfo = (ByteBufferRequestInfo) this.m_alRequestList.get(k);
            if (byteBufferRequestInfo.num == num) {
                byteBufferRequestInfo.time = System.nanoTime();
                return byteBufferRequestInfo.id;
            }
        }
        // no match: reuse the least recently used entry
        long nanoTime = System.nanoTime();
        ByteBufferRequestInfo byteBufferRequestInfo2 = null;
        for (int k = 0; k < 50; k++) {
            ByteBufferRequestInfo byteBufferRequestInfo3 = (ByteBufferRequestInfo) this.m_alRequestList.get(k);
            if (nanoTime > byteBufferRequestInfo3.time) {
                nanoTime = byteBufferRequestInfo3.time;
                byteBufferRequestInfo2 = byteBufferRequestInfo3;
            }
        }
        byteBufferRequestInfo2.num = num;
        byteBufferRequestInfo2.time = System.nanoTime();
        return byteBufferRequestInfo2.id;
    }

    /**
     * Same lookup over the 20 font entries; the returned id is an offset above font bases 5, 25 or
     * 45.
     */
    public int getRequrstFontListID(int num) {
        for (int k = 0; k < 20; k++) {
            ByteBufferRequestInfo byteBufferRequestInfo = (ByteBufferRequestInfo) this.m_alRequestFontList.get(k);
            if (byteBufferRequestInfo.num == num) {
                byteBufferRequestInfo.time = System.nanoTime();
                return byteBufferRequestInfo.id;
            }
        }
        // no match: reuse the least recently used entry
        long nanoTime = System.nanoTime();
        ByteBufferRequestInfo byteBufferRequestInfo2 = null;
        for (int k = 0; k < 20; k++) {
            ByteBufferRequestInfo byteBufferRequestInfo3 = (ByteBufferRequestInfo) this.m_alRequestFontList.get(k);
            if (nanoTime > byteBufferRequestInfo3.time) {
                nanoTime = byteBufferRequestInfo3.time;
                byteBufferRequestInfo2 = byteBufferRequestInfo3;
            }
        }
        byteBufferRequestInfo2.num = num;
        byteBufferRequestInfo2.time = System.nanoTime();
        return byteBufferRequestInfo2.id;
    }

    public float GetSclX() {
        return this.m_fSclX;
    }

    public float GetSclY() {
        return this.m_fSclY;
    }

    /**
     * Returns the full width including the main scale, since m_afVer[6] is half of it.
     */
    public float GetSizeX() {
        return this.m_afVer[6] * 2.0f;
    }

    public float GetSizeY() {
        return this.m_afVer[7] * 2.0f;
    }

    public float GetTransX() {
        return this.m_fTransX;
    }

    public float GetTransY() {
        return this.m_fTransY;
    }

    public int GetSpriteNum() {
        return this.m_nSpriteNum;
    }

    /**
     * id is the slot offset, num the byte size last assigned to that slot, and time its last use
     * in nanoseconds.
     */
    class ByteBufferRequestInfo {
        int id;
        int num;
        long time;

        ByteBufferRequestInfo() {
        }
    }

    /**
     * A snapshot of one requested quad: position, full size, texture near and far corners, and one
     * RGBA colour.
     */
    class SPRITE_LIST_DATA {
        float m_fH;
        float m_fTexH;
        float m_fTexW;
        float m_fTexX;
        float m_fTexY;
        float m_fW;
        float m_fX;
        float[] m_fColor = new float[4];
        float m_fY;

        SPRITE_LIST_DATA() {
        }

        public void initData() {
            this.m_fY = 0.0f;
            this.m_fX = 0.0f;
            this.m_fW = 0.0f;
            this.m_fH = 0.0f;
            this.m_fTexX = 0.0f;
            this.m_fTexY = 0.0f;
            this.m_fTexW = 0.0f;
            this.m_fTexH = 0.0f;
            this.m_fColor[3] = 0.0f;
            this.m_fColor[2] = 0.0f;
            this.m_fColor[1] = 0.0f;
            this.m_fColor[0] = 0.0f;
        }
    }
}
