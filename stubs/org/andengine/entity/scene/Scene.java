package org.andengine.entity.scene;

import org.andengine.entity.Entity;

/**
 * Stand-in for the engine's scene: the root entity that the engine updates.
 */
public class Scene extends Entity {
}
