package org.andengine.util.modifier;

/**
 * Stand-in for the engine's modifier: changes an item over the seconds it is updated with.
 */
public interface IModifier<T> {

	/**
	 * @return the seconds of pSecondsElapsed that this modifier used.
	 */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public void reset();
}
