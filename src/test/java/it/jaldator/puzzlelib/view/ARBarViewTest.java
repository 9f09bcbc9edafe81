/*
 * Drives ARBarView inflated from activity_ar in a plain activity, recording each delegate call as
 * text in calls. Each tap idles the main looper for a second, so show and hide animations end
 * before visibility is read. The tests cover opening, choosing, cancelling and closing each bar,
 * keeping only one bar shown, the stored choices, resetBars and taps with no delegate.
 */
package it.jaldator.puzzlelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import it.jaldator.cars.R;
import it.jaldator.puzzlelib.core.BarViewDelegate;
import it.jaldator.puzzlelib.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class ARBarViewTest {

	private final List<String> calls = new ArrayList<String>();
	private ARBarView barView;

	@Before
	public void inflate() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_ar);
		ShadowLooper.idleMainLooper();
		barView = activity.findViewById(R.id.barView);
		barView.setDelegate(new BarViewDelegate() {
			@Override
			public void onHomeClicked(ARBarView view) {
				calls.add("home");
			}

			@Override
			public void onBioClicked(ARBarView view) {
				calls.add("bio");
			}

			@Override
			public void onBackgroundSelected(ARBarView view, int index) {
				calls.add("background " + index);
			}

			@Override
			public void onSpeedSelected(ARBarView view, int index) {
				calls.add("speed " + index);
			}
		});
	}

	@After
	public void releaseSounds() {
		SoundManager.getInstance(barView.getContext()).release();
	}

	private void tap(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void tap(int id) {
		tap(barView.findViewById(id));
	}

	/** The shown bar of that type, or null. */
	private BarButton open(Class<? extends BarButton> type) {
		for (int i = 0; i < barView.getChildCount(); i++) {
			final View child = barView.getChildAt(i);
			// Only a visible child counts, so a bar that is still present but hidden reads as not
			// open.
			if (type.isInstance(child) && child.getVisibility() == View.VISIBLE)
				return (BarButton) child;
		}
		return null;
	}

	/** Position of the selected button in the shown bar of that type, -1 for none. */
	private int selected(Class<? extends BarButton> type) {
		final BarButton bar = open(type);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i).isSelected())
				return i;
		return -1;
	}

	private void assertCalls(String... expected) {
		assertEquals(Arrays.asList(expected), calls);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void backgroundBarOpensChoosesAndCloses() {
		tap(R.id.button_background);
		final BarButton bar = open(BackgroundBar.class);
		// Four backgrounds, then cancel at child 4.
		assertEquals(5, bar.getChildCount());
		assertEquals(-1, selected(BackgroundBar.class));
		// Clear of the button row: the bar spans the container and keeps its buttons at its far end.
		assertEquals(barView.getWidth(), bar.getRight());
		// 120 is getPreferredHeight: one and a half times an 80 px button height.
		assertEquals(120, bar.getHeight());
		assertTrue(bar.getChildAt(0).getLeft() >= barView.findViewById(R.id.barViewLayout).getRight());

		tap(bar.getChildAt(1));
		// Bar positions are one below the reported index, since index 0 is kept for cancel.
		assertCalls("background 2");
		assertEquals(1, selected(BackgroundBar.class));

		tap(R.id.button_background);
		// A closed bar is taken out of barView, leaving only the button row, yet reopening it
		// restores its choice.
		assertNull(open(BackgroundBar.class));
		assertEquals(1, barView.getChildCount());
		tap(R.id.button_background);
		assertEquals(1, selected(BackgroundBar.class));

		// Cancel resets the stored choice and leaves the bar open.
		tap(open(BackgroundBar.class).getChildAt(4));
		assertCalls("background 2", "background 0");
		assertNotNull(open(BackgroundBar.class));
		tap(R.id.button_background);
		tap(R.id.button_background);
		// Closing and reopening shows no selection, so cancel cleared the stored choice.
		assertEquals(-1, selected(BackgroundBar.class));
	}

	@Test
	public void speedBarOpensWithSpeedOneAndClosesOnCancel() {
		tap(R.id.button_special_ar);
		// Opening the speed bar reports speed 1 at once, with child 0 selected.
		assertCalls("speed 1");
		assertEquals(0, selected(SpeedBar.class));

		tap(open(SpeedBar.class).getChildAt(1));
		tap(R.id.button_special_ar);
		assertNull(open(SpeedBar.class));
		tap(R.id.button_special_ar);
		assertEquals(1, selected(SpeedBar.class));
		// Reopening with speed 2 stored selects child 1 and reports nothing new.
		assertCalls("speed 1", "speed 2");

		// Unlike the background cancel, child 2 here reports speed 0 and closes the bar; the next
		// opening starts over at speed 1.
		tap(open(SpeedBar.class).getChildAt(2));
		assertNull(open(SpeedBar.class));
		tap(R.id.button_special_ar);
		assertCalls("speed 1", "speed 2", "speed 0", "speed 1");
	}

	@Test
	public void openingOneBarHidesTheOther() {
		tap(R.id.button_background);
		tap(R.id.button_special_ar);
		assertNull(open(BackgroundBar.class));
		assertNotNull(open(SpeedBar.class));
		tap(R.id.button_background);
		assertNull(open(SpeedBar.class));
		assertNotNull(open(BackgroundBar.class));
	}

	@Test
	public void homeBioAndContainerCloseBars() {
		tap(R.id.button_background);
		tap(R.id.button_home);
		assertNull(open(BackgroundBar.class));
		tap(R.id.button_special_ar);
		tap(R.id.button_bio);
		assertNull(open(SpeedBar.class));
		tap(R.id.button_background);
		tap(barView);
		assertNull(open(BackgroundBar.class));
		// Tapping the container closes the bar without any call, and opening the background bar
		// reports nothing.
		assertCalls("home", "speed 1", "bio");
	}

	@Test
	public void resetBarsAndSetBackgroundIndex() {
		barView.setBackgroundIndex(3);
		tap(R.id.button_background);
		// A background index of 3 selects bar child 2, again one place lower.
		assertEquals(2, selected(BackgroundBar.class));

		tap(R.id.button_special_ar);
		tap(open(SpeedBar.class).getChildAt(1));
		barView.resetBars();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(open(SpeedBar.class));
		tap(R.id.button_special_ar);
		// resetBars closed the speed bar and cleared its choice, so reopening reports speed 1
		// again, while the background choice set above survives.
		assertCalls("speed 1", "speed 2", "speed 1");
		assertEquals(0, selected(SpeedBar.class));
		tap(R.id.button_background);
		assertEquals(2, selected(BackgroundBar.class));
	}

	@Test
	public void withoutADelegateBarTapsAreIgnored() {
		final SoundManager sounds = SoundManager.getInstance(barView.getContext());
		sounds.load();
		final ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));
		pool.notifyResourceLoaded(R.raw.button, true);
		tap(R.id.button_background);
		tap(open(BackgroundBar.class).getChildAt(0));
		// Two playbacks follow the opening tap and the bar tap.
		assertEquals(2, pool.getResourcePlaybacks(R.raw.button).size());

		barView.setDelegate(null);
		pool.clearPlayed();
		tap(open(BackgroundBar.class).getChildAt(1));
		// With no delegate, a bar tap plays nothing and reports nothing.
		assertFalse(pool.wasResourcePlayed(R.raw.button));
		tap(R.id.button_special_ar);
		assertEquals(0, selected(SpeedBar.class));
		// The speed bar still opens with child 0 selected but reports no speed; the only call is
		// the earlier child 0 tap, index 1.
		assertCalls("background 1");
	}
}
