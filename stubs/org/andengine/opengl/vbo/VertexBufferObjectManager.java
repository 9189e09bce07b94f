package org.andengine.opengl.vbo;

/**
 * Stand-in for the engine's vertex buffer manager, which only the renderer uses.
 */
public class VertexBufferObjectManager {
}
