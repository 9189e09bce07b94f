/*
 * Lifecycle that graphical elements implement: load resources for an image id, then start and stop
 * the element.
 */
package com.talralia.baselw.images;

public interface IGraphicalElement {

	//===========================================================
	// Methods
	//===========================================================
	
	public void loadResources(int imageID);
	public void startElement();
	public void stopElement();

}
