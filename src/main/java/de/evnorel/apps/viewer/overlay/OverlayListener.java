/*
 * Callback pair for code that needs to know when an overlay is shown or hidden.
 */
package de.evnorel.apps.viewer.overlay;

public interface OverlayListener
{

	public void onShow();

	public void onHide();

}
