/*
 * Starts the real activity under Robolectric and walks one path through it: start-up state, the
 * bio sound, a background choice and its cancel, the speed effect and home, ending with destroy.
 */
package it.jaldator.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.ViewGroup;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import it.jaldator.puzzlelib.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {

	private static int shownResource(ViewGroup layer) {
		// Gives the drawable resource that the layer's background was made from, so a choice can
		// be checked by resource id.
		return shadowOf(layer.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheBarAndRunsItsChoices() {
		final ActivityController<ARActivity> controller = Robolectric.buildActivity(ARActivity.class).setup();
		final ARActivity activity = controller.get();
		final ViewGroup barView = activity.findViewById(R.id.barView);
		final ViewGroup layer = activity.findViewById(R.id.effectLayer);
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.barViewLayout)).getChildCount());
		// The field is private, so it is read by reflection; 19 is what one addTargets call
		// appends.
		assertEquals(19, ((Vector<?>) ReflectionHelpers.getField(activity, "targets")).size());
		assertEquals(R.drawable.bg_puzzle_menu, shownResource(layer));

		final ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(activity), "soundPool"));
		// The pool plays a sound only after its load is reported successful, so the load is
		// reported before the tap.
		pool.notifyResourceLoaded(R.raw.select_bio, true);
		activity.findViewById(R.id.button_bio).performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.select_bio));

		// The opened bar is the first child: the button row is brought in front of it.
		activity.findViewById(R.id.button_background).performClick();
		((ViewGroup) barView.getChildAt(0)).getChildAt(1).performClick();
		// Bar child 1 reports index 2, and index 2 maps to the second background.
		assertEquals(R.drawable.ar_bg02_button_background, shownResource(layer));
		((ViewGroup) barView.getChildAt(0)).getChildAt(4).performClick();
		assertEquals(R.drawable.bg_puzzle_menu, shownResource(layer));

		activity.findViewById(R.id.button_special_ar).performClick();
		// One second lets the effect's posted frames run and emit particles into its own layer,
		// the first child of effectLayer.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(((ViewGroup) layer.getChildAt(0)).getChildCount() > 0);

		activity.findViewById(R.id.button_home).performClick();
		assertTrue(activity.isFinishing());
		// Destroy runs onDestroy, which releases the shared sound manager so the next test gets a
		// new one.
		controller.destroy();
	}
}
