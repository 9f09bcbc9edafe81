package it.jaldator.puzzlelib.core;

import it.jaldator.puzzlelib.view.ARBarView;

/**
 * What an ARBarView reports to; index 0 is the cancel button of a bar.
 */
public interface BarViewDelegate
{
	void onHomeClicked(ARBarView barView);

	void onBioClicked(ARBarView barView);

	void onBackgroundSelected(ARBarView barView, int index);

	void onSpeedSelected(ARBarView barView, int index);
}
