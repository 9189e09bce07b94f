package org.andengine.entity;

/**
 * Stand-in for the engine's scene-graph node, as the modifiers see it: a position.
 */
public interface IEntity {

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);
}
