/*
 * Turns a crop rectangle and four corner radii into vertex and index arrays for a rounded
 * rectangle. buildMesh scales origin's left, top, right and bottom from meshSize units to the
 * crop's size and uses them as the radii of the top-left, top-right, bottom-right and bottom-left
 * corners, storing edge points and arc centres in the builder's fields. It then writes five quads
 * through addQuad and four six-segment fans through addArc, moving the buffer's cursors between
 * calls. Every call overwrites the same fields.
 */
package app.widget.mesh;

import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.NonNull;

// Builds a rounded-rectangle mesh: five floats per vertex (x, y, z, u, v) plus triangle indices.
public class CurveMeshBuilder {
    public float[] leftTop = new float[2];
    public float[] leftBottom = new float[2];
    public float[] topLeft = new float[2];
    public float[] topRight = new float[2];
    public float[] rightTop = new float[2];
    public float[] rightBottom = new float[2];
    public float[] bottomLeft = new float[2];
    public float[] bottomRight = new float[2];
    public float[] innerTopLeft = new float[2];
    public float[] innerTopRight = new float[2];
    public float[] innerBottomRight = new float[2];
    public float[] innerBottomLeft = new float[2];
    /**
     * Each offset holds a corner's x and y radius. The y part is negative, which makes angle pi/2
     * point toward crop.top when top is less than bottom.
     */
    public float[] leftOffset = new float[2];
    public float[] topOffset = new float[2];
    public float[] rightOffset = new float[2];
    public float[] bottomOffset = new float[2];

    public CurveMeshBuilder() {
    }

    public CurveMeshBuilder.MeshBuffer buildMesh(RectF origin, RectF crop, Point meshSize) {
        float cropLeft = crop.left;
        float cropRight = crop.right;
        float cropBottom = crop.bottom;
        float cropTop = crop.top;
        float originLeft = origin.left;
        float originTop = origin.top;
        float originRight = origin.right;
        float originBottom = origin.bottom;
        // Example: crop (0, 0, 100, 200), meshSize 10 by 10 and origin.left 1 give leftOffset (10,
        // -20), that is an x radius of 10 and a y radius of 20. The corner is elliptical whenever
        // the crop's aspect differs from meshSize's.
        this.leftOffset[0] = crop.width() * (originLeft / (float)meshSize.x);
        this.leftOffset[1] = originLeft / (float)meshSize.y * -crop.height();
        this.topOffset[0] = crop.width() * (origin.top / (float)meshSize.x);
        this.topOffset[1] = originTop / (float)meshSize.y * -crop.height();
        this.rightOffset[0] = crop.width() * (originRight / (float)meshSize.x);
        this.rightOffset[1] = originRight / (float)meshSize.y * -crop.height();
        this.bottomOffset[0] = crop.width() * (originBottom / (float)meshSize.x);
        this.bottomOffset[1] = originBottom / (float)meshSize.y * -crop.height();
        this.leftTop[0] = cropLeft;
        // Subtracting the negative y radius moves the point down from the top edge: in the example
        // leftTop becomes (0, 20), topLeft (10, 0) and innerTopLeft (10, 20).
        this.leftTop[1] = cropTop - this.leftOffset[1];
        this.leftBottom[0] = cropLeft;
        this.leftBottom[1] = cropBottom + this.bottomOffset[1];
        this.topLeft[0] = cropLeft + this.leftOffset[0];
        this.topLeft[1] = cropTop;
        this.topRight[0] = cropRight - this.topOffset[0];
        this.topRight[1] = cropTop;
        this.rightTop[0] = cropRight;
        this.rightTop[1] = cropTop - this.topOffset[1];
        this.rightBottom[0] = cropRight;
        this.rightBottom[1] = cropBottom + this.rightOffset[1];
        this.bottomLeft[0] = cropLeft + this.bottomOffset[0];
        this.bottomLeft[1] = cropBottom;
        this.bottomRight[0] = cropRight - this.rightOffset[0];
        this.bottomRight[1] = cropBottom;
        this.innerTopLeft[0] = this.topLeft[0];
        this.innerTopLeft[1] = this.leftTop[1];
        this.innerTopRight[0] = this.topRight[0];
        this.innerTopRight[1] = this.rightTop[1];
        this.innerBottomLeft[0] = this.bottomLeft[0];
        this.innerBottomLeft[1] = this.leftBottom[1];
        this.innerBottomRight[0] = this.bottomRight[0];
        this.innerBottomRight[1] = this.rightBottom[1];
        // There are 52 vertices: five quads of 4, plus four arcs of 8 (a centre and seven rim
        // points for six segments). There are 102 indices: 5 times 6 plus 4 times 18. Changing
        // segments or adding parts means changing these sizes and the cursor steps below together.
        float[] vertices = new float[260];
        short[] indices = new short[102];
        CurveMeshBuilder.MeshBuffer buffer = new CurveMeshBuilder.MeshBuffer(vertices, indices);
        // Quad corners are passed in Z order (top-left, top-right, bottom-left, bottom-right),
        // which is the order addQuad's two triangles rely on.
        this.addQuad(buffer, new float[][]{this.innerTopLeft, this.innerTopRight, this.innerBottomLeft, this.innerBottomRight}, crop, 0.0F);
        // addQuad does not move the cursors itself; each step is 4 vertices of 5 floats, plus 6
        // indices.
        buffer.vertexOffset += 20;
        buffer.indexOffset += 6;
        this.addQuad(buffer, new float[][]{this.leftTop, this.innerTopLeft, this.leftBottom, this.innerBottomLeft}, crop, 0.0F);
        buffer.vertexOffset += 20;
        buffer.indexOffset += 6;
        this.addQuad(buffer, new float[][]{this.innerTopRight, this.rightTop, this.innerBottomRight, this.rightBottom}, crop, 0.0F);
        buffer.vertexOffset += 20;
        buffer.indexOffset += 6;
        this.addQuad(buffer, new float[][]{this.topLeft, this.innerTopLeft, this.topRight, this.innerTopRight}, crop, 0.0F);
        buffer.vertexOffset += 20;
        buffer.indexOffset += 6;
        this.addQuad(buffer, new float[][]{this.innerBottomLeft, this.bottomLeft, this.innerBottomRight, this.bottomRight}, crop, 0.0F);
        buffer.vertexOffset += 20;
        buffer.indexOffset += 6;
        // The top-left corner sweeps from pi, pointing left, to pi/2, pointing up, around
        // innerTopLeft.
        this.addArc(buffer, this.innerTopLeft, this.leftOffset, 3.1415927F, 1.5707964F, 6, crop, 0.0F);
        // Each arc writes segments + 2 vertices and segments × 3 indices, which is 8 and 18 here.
        buffer.vertexOffset += 40;
        buffer.indexOffset += 18;
        this.addArc(buffer, this.innerTopRight, this.topOffset, 1.5707964F, 0.0F, 6, crop, 0.0F);
        buffer.vertexOffset += 40;
        buffer.indexOffset += 18;
        this.addArc(buffer, this.innerBottomRight, this.rightOffset, 4.712389F, 6.2831855F, 6, crop, 0.0F);
        buffer.vertexOffset += 40;
        buffer.indexOffset += 18;
        this.addArc(buffer, this.innerBottomLeft, this.bottomOffset, 3.1415927F, 4.712389F, 6, crop, 0.0F);
        // The last arc needs no cursor step because nothing follows it; the returned buffer wraps
        // the same arrays with both cursors back at 0.
        return new CurveMeshBuilder.MeshBuffer(vertices, indices);
    }

    /**
     * Writes each point with the given z, and with u and v found by normalising x and y within
     * crop: a point at crop's left-bottom gets u 0 and v 0, and one at its right-top gets u 1 and
     * v 1. It then adds two triangles that share the second and third points.
     */
    public final void addQuad(@NonNull CurveMeshBuilder.MeshBuffer buffer, @NonNull float[][] vertexPositions, @NonNull RectF crop, float z) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        int indexOffset = buffer.indexOffset;
        int vertexOffset = buffer.vertexOffset;

        for(int drawOrder = 0; drawOrder < vertexPositions.length; ++drawOrder) {
            float[] position = vertexPositions[drawOrder];
            vertices[vertexOffset + drawOrder * 5] = position[0];
            vertices[vertexOffset + drawOrder * 5 + 1] = position[1];
            vertices[vertexOffset + drawOrder * 5 + 2] = z;
            vertices[vertexOffset + drawOrder * 5 + 3] = (position[0] - crop.left) / crop.width();
            vertices[vertexOffset + drawOrder * 5 + 4] = (position[1] - crop.bottom) / -crop.height();
        }

        // The first written vertex's index is the float cursor divided by 5; an index above 32767
        // would overflow the short.
        short topLeftIndex = (short)(vertexOffset / 5);
        indices[indexOffset] = topLeftIndex;
        short topRightIndex = (short)(topLeftIndex + 1);
        indices[indexOffset + 1] = topRightIndex;
        short bottomLeftIndex = (short)(topLeftIndex + 2);
        indices[indexOffset + 2] = bottomLeftIndex;
        indices[indexOffset + 3] = topRightIndex;
        indices[indexOffset + 4] = bottomLeftIndex;
        short bottomRightIndex = (short)(topLeftIndex + 3);
        indices[indexOffset + 5] = bottomRightIndex;
    }

    /**
     * Builds a fan of segments triangles around center, going from startRadian to endRadian in
     * equal steps; radius scales cos and sin separately. The first pass writes the centre, the
     * start point and its end point, and each later pass writes only its end point, so vertex i +
     * 2 is the end of segment i.
     */
    public final void addArc(@NonNull CurveMeshBuilder.MeshBuffer buffer, @NonNull float[] center, float[] radius, float startRadian, float endRadian, int segments, @NonNull RectF crop, float z) {
        float[] vertices = buffer.vertices;
        short[] indices = buffer.indices;
        int vertexOffset = buffer.vertexOffset;
        int indexOffset = buffer.indexOffset;

        int vertexInsert;
        for(int i = 0; i < segments; ++i) {
            vertexInsert = vertexOffset + i * 5;
            // For i above 0, the centre and the start point already fill the first two slots, so
            // the write moves 10 floats further on: i = 1 lands at vertex 3.
            vertexInsert += i > 0?10:0;
            int insertOffset = 0;
            // Example: going from pi to pi/2 with 6 segments steps by -pi/12, so segment 0 spans
            // pi to 11pi/12.
            float startAngle = (endRadian - startRadian) * ((float)i / (float)segments) + startRadian;
            float endAngle = (endRadian - startRadian) * ((float)(i + 1) / (float)segments) + startRadian;
            if(i == 0) {
                vertices[vertexInsert + insertOffset] = center[0];
                vertices[vertexInsert + insertOffset + 1] = center[1];
                vertices[vertexInsert + insertOffset + 2] = z;
                vertices[vertexInsert + insertOffset + 3] = (vertices[vertexInsert + insertOffset] - crop.left) / crop.width();
                vertices[vertexInsert + insertOffset + 4] = (vertices[vertexInsert + insertOffset + 1] - crop.bottom) / -crop.height();
                insertOffset += 5;
                vertices[vertexInsert + insertOffset] = center[0] + radius[0] * (float)Math.cos((double)startAngle);
                vertices[vertexInsert + insertOffset + 1] = center[1] + radius[1] * (float)Math.sin((double)startAngle);
                vertices[vertexInsert + insertOffset + 2] = z;
                vertices[vertexInsert + insertOffset + 3] = (vertices[vertexInsert + insertOffset] - crop.left) / crop.width();
                vertices[vertexInsert + insertOffset + 4] = (vertices[vertexInsert + insertOffset + 1] - crop.bottom) / -crop.height();
                insertOffset += 5;
            }

            vertices[vertexInsert + insertOffset] = center[0] + radius[0] * (float)Math.cos((double)endAngle);
            vertices[vertexInsert + insertOffset + 1] = center[1] + radius[1] * (float)Math.sin((double)endAngle);
            vertices[vertexInsert + insertOffset + 2] = z;
            vertices[vertexInsert + insertOffset + 3] = (vertices[vertexInsert + insertOffset] - crop.left) / crop.width();
            vertices[vertexInsert + insertOffset + 4] = (vertices[vertexInsert + insertOffset + 1] - crop.bottom) / -crop.height();
            // Every triangle starts at the centre vertex, giving (0,1,2), (0,2,3) and so on,
            // counted from the arc's first vertex.
            short startIndex = (short)(vertexOffset / 5);
            indices[indexOffset + i * 3] = startIndex;
            indices[indexOffset + i * 3 + 1] = (short)(startIndex + i + 1);
            indices[indexOffset + i * 3 + 2] = (short)(startIndex + i + 2);
        }

    }

    /**
     * Holds the output arrays plus write cursors: vertexOffset counts floats, indexOffset counts
     * shorts, and callers advance both after each part.
     */
    public static class MeshBuffer {
        public int vertexOffset = 0;
        public int indexOffset = 0;
        public float[] vertices;
        public short[] indices;

        public MeshBuffer(@NonNull float[] vertices, @NonNull short[] indices) {
            this.vertices = vertices;
            this.indices = indices;
        }
    }
}
