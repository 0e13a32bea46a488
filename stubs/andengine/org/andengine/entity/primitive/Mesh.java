// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shape given by its vertices (x, y, colour per vertex); never drawn. Its size is the width and
 * height of the vertices' bounding box.
 */
public class Mesh extends Entity {
	public static final int VERTEX_SIZE = 3;

	/**
	 * pDrawMode and pVertexBufferObjectManager are ignored and the buffer is not kept, whereas
	 * AndEngine's Mesh renders these vertices with the given draw mode.
	 */
	public Mesh(final float pX, final float pY, final float[] pBufferData, final int pVertexCount, final DrawMode pDrawMode, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		float xMin = Float.MAX_VALUE, yMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
		for (int i = 0; i < pVertexCount && i * VERTEX_SIZE + 1 < pBufferData.length; i++) {
			final float x = pBufferData[i * VERTEX_SIZE];
			final float y = pBufferData[i * VERTEX_SIZE + 1];
			xMin = Math.min(xMin, x);
			xMax = Math.max(xMax, x);
			yMin = Math.min(yMin, y);
			yMax = Math.max(yMax, y);
		}
		if (xMax >= xMin) {
			this.mWidth = xMax - xMin;
			this.mHeight = yMax - yMin;
		}
	}
}
