package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for the engine's path move: the entity goes along the path's points at an even speed.
 */
public class PathModifier extends DurationEntityModifier {

	private final Path mPath;

	/**
	 * The engine's path modifier throws when the path has fewer than two points; this stub checks
	 * nothing.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		float distance = mPath.getLength() * pPercentageDone;
		int i = 0;
		while (i < mPath.mSize - 2 && distance > mPath.getSegmentLength(i)) {
			distance -= mPath.getSegmentLength(i);
			i++;
		}
		final float segmentLength = mPath.getSegmentLength(i);
		final float part = (segmentLength == 0) ? 1 : Math.min(1, distance / segmentLength);
		pEntity.setPosition(mPath.mX[i] + (mPath.mX[i + 1] - mPath.mX[i]) * part,
				mPath.mY[i] + (mPath.mY[i + 1] - mPath.mY[i]) * part);
	}

	public static class Path {

		private final float[] mX, mY;
		private int mSize;

		public Path(final int pLength) {
			mX = new float[pLength];
			mY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mX[mSize] = pX;
			mY[mSize] = pY;
			mSize++;
			return this;
		}

		private float getSegmentLength(final int pIndex) {
			return (float) Math.hypot(mX[pIndex + 1] - mX[pIndex], mY[pIndex + 1] - mY[pIndex]);
		}

		private float getLength() {
			float length = 0;
			for (int i = 0; i < mSize - 1; i++) {
				length += getSegmentLength(i);
			}
			return length;
		}
	}
}
