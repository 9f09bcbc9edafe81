/*
 * Runs the AR screen: onCreate loads the shared sounds, fills targets, gives effectLayer the menu
 * background and hands the bar this activity as delegate, so bar taps come back through the four
 * callbacks. Background and speed choices change effectLayer, which the callbacks read, so they
 * rely on onCreate having run; onDestroy releases the sounds that onCreate loaded.
 */
package it.jaldator.cars;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Vector;

import it.jaldator.puzzlelib.config.PuzzleTargets;
import it.jaldator.puzzlelib.core.BarViewDelegate;
import it.jaldator.puzzlelib.core.model.target.PuzzleTarget;
import it.jaldator.puzzlelib.sound.SoundManager;
import it.jaldator.puzzlelib.view.ARBarView;

/**
 * Start of the app: the AR screen's button bar over a layer that shows the chosen background and
 * the particle effect of the chosen speed.
 */
public class ARActivity extends Activity implements BarViewDelegate
{
	private static final int[] BACKGROUNDS = {
			R.drawable.ar_bg01_button_background, R.drawable.ar_bg02_button_background,
			R.drawable.ar_bg03_button_background, R.drawable.ar_bg04_button_background };

	// Kept for the AR view, which is not part of this code.
	private final Vector<PuzzleTarget> targets = new Vector<PuzzleTarget>();

	/**
	 * Holds the chosen background and, as its children, the particle effect of the chosen speed.
	 */
	private ViewGroup effectLayer;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundManager.getInstance(this).load();

		setContentView(R.layout.activity_ar);
		effectLayer = findViewById(R.id.effectLayer);
		effectLayer.setBackgroundResource(PuzzleTargets.getMenuBackground());
		((ARBarView) findViewById(R.id.barView)).setDelegate(this);

		PuzzleTargets.addTargets(targets, this);
	}

	@Override
	protected void onDestroy() {
		SoundManager.getInstance(this).release();
		super.onDestroy();
	}

	@Override
	public void onHomeClicked(final ARBarView barView) {
		finish();
	}

	@Override
	public void onBioClicked(final ARBarView barView) {
		SoundManager.getInstance(this).playBioSelect();
	}

	@Override
	public void onBackgroundSelected(final ARBarView barView, final int index) {
		// Bar index 0 is cancel and brings back the menu background; indexes 1 to 4 map to
		// BACKGROUNDS one place lower, so index 2 shows ar_bg02_button_background.
		effectLayer.setBackgroundResource(index == 0 ? PuzzleTargets.getMenuBackground() : BACKGROUNDS[index - 1]);
	}

	@Override
	public void onSpeedSelected(final ARBarView barView, final int index) {
		// Removing the old effect's views first means index 0, or any index but 1 and 2, leaves
		// the layer empty.
		effectLayer.removeAllViews();
		if(index == 1)
			PuzzleTargets.createSlowAnimation(this, R.drawable.ar_button_speed1_background, R.id.effectLayer, findViewById(R.id.barViewLayout), 1f);
		else if(index == 2)
			PuzzleTargets.createFastAnimation(this, R.drawable.ar_button_speed2_background, R.id.effectLayer, findViewById(R.id.barViewLayout), 1f);
	}
}
