package it.jaldator.puzzlelib.core;

import it.jaldator.puzzlelib.view.BarButton;

/**
 * Told by a BarButton bar which of its buttons was tapped.
 */
public interface BarViewCallback
{
	void onBarItemSelected(BarButton barButton, int index);
}
