/*
 * Checks PuzzleTargets: addTargets appends to the given vector, the menu background resolves to a
 * drawable, the zero helpers sum to 0 for an input of 2, and both speed effects put a layer of
 * particles under the given parent that stays filled while the first particle ages out.
 */
package it.jaldator.puzzlelib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import it.jaldator.cars.R;
import it.jaldator.puzzlelib.core.model.target.PuzzleTarget;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTargetsTest {

	@Test
	public void addTargetsAppendsTheNineteenTargetsOnEachCall() {
		final Vector<PuzzleTarget> targets = new Vector<PuzzleTarget>();
		// The null placed first shows that addTargets appends without clearing: 1 + 19 = 20, then
		// 20 + 19 = 39, with the null still at position 0.
		targets.add(null);
		PuzzleTargets.addTargets(targets, RuntimeEnvironment.getApplication());
		assertEquals(20, targets.size());
		PuzzleTargets.addTargets(targets, RuntimeEnvironment.getApplication());
		assertEquals(39, targets.size());
		assertNull(targets.get(0));
	}

	@Test
	public void menuBackgroundAndZeroHelpers() {
		assertNotNull(RuntimeEnvironment.getApplication().getDrawable(PuzzleTargets.getMenuBackground()));
		assertEquals(0, PuzzleTargets.zeroScale(2f) + PuzzleTargets.zeroOffset() + PuzzleTargets.zeroOffsetFor(2f)
				+ PuzzleTargets.zeroLimit() + PuzzleTargets.zeroLimitFor(2f) + PuzzleTargets.zeroAlpha(2f)
				+ PuzzleTargets.zeroShift(2f) + PuzzleTargets.zeroSpin(2f));
	}

	@Test
	public void slowAndFastEffectsShowParticlesThatLiveTheirTime() {
		assertParticles(false, R.drawable.ar_button_speed1_background, 15000);
		assertParticles(true, R.drawable.ar_button_speed2_background, 3000);
	}

	private static void assertParticles(boolean fast, int drawableId, long timeToLive) {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ViewGroup parent = activity.findViewById(android.R.id.content);
		final View emitter = new View(activity);
		parent.addView(emitter, new FrameLayout.LayoutParams(100, 50));
		if (fast)
			PuzzleTargets.createFastAnimation(activity, drawableId, android.R.id.content, emitter, 1f);
		else
			PuzzleTargets.createSlowAnimation(activity, drawableId, android.R.id.content, emitter, 1f);

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The emitter is child 0 of the content view, so the layer the effect adds is child 1.
		final ViewGroup layer = (ViewGroup) parent.getChildAt(1);
		final ImageView first = (ImageView) layer.getChildAt(0);
		assertEquals(drawableId, shadowOf(first.getDrawable()).getCreatedFromResId());

		// Stepping 500 ms from 0 through timeToLive, after the first second, runs past the first
		// particle's life: for 3000 ms that is 7 steps, 4.5 s in all, so the first particle must
		// be gone at the end while the layer never empties nor holds over 100.
		for (long passed = 0; passed <= timeToLive; passed += 500) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			assertTrue(layer.getChildCount() > 0 && layer.getChildCount() <= 100);
		}
		assertNull(first.getParent());
	}
}
