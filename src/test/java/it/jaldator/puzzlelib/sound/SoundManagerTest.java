/*
 * Checks that each play method of the shared SoundManager plays its own raw sound only once that
 * sound has loaded successfully, and that getInstance hands out one manager for the application
 * and its application context until release.
 */
package it.jaldator.puzzlelib.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import it.jaldator.cars.R;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	// Each play method with the raw sound it plays; the last two are the aliases.
	private static final Object[][] SOUNDS = {
			{"playSuccess", R.raw.puzzle_success}, {"playPieceFailed", R.raw.puzzle_piece_failed},
			{"playPieceSuccess", R.raw.puzzle_piece_success}, {"playStampSelect", R.raw.select_stamp},
			{"playStampAdd", R.raw.stamp_add}, {"playSaveSuccess", R.raw.save_success},
			{"playUnlock", R.raw.unlock_success}, {"playBioSelect", R.raw.select_bio},
			{"playSelectMode", R.raw.select_mode}, {"playButton", R.raw.button},
			{"playLevelSelect", R.raw.select_puzzle_level},
			{"playFailure", R.raw.puzzle_piece_failed}, {"playModeSelect", R.raw.select_mode}};

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void release() {
		SoundManager.getInstance(context).release();
	}

	private static void playAll(SoundManager manager) throws Exception {
		for (Object[] sound : SOUNDS)
			SoundManager.class.getMethod((String) sound[0]).invoke(manager);
	}

	private static void assertPlayedOnly(ShadowSoundPool pool, int playedId) {
		for (Object[] sound : SOUNDS) {
			final int id = (Integer) sound[1];
			// A playedId of 0 expects no sound played, as no resource id is 0; the aliases share
			// ids, so loading puzzle_piece_failed expects both of its entries to have played.
			assertEquals(sound[0] + " after a load of " + playedId, id == playedId, pool.wasResourcePlayed(id));
		}
	}

	@Test
	public void eachSoundPlaysOnlyAfterItsOwnSuccessfulLoad() throws Exception {
		for (Object[] loadedSound : SOUNDS) {
			final int loadedId = (Integer) loadedSound[1];
			final SoundManager manager = SoundManager.getInstance(context);
			manager.load();
			final ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(manager, "soundPool"));

			playAll(manager);
			// Before any load is reported, no play method plays anything.
			assertPlayedOnly(pool, 0);

			for (Object[] sound : SOUNDS)
				pool.notifyResourceLoaded((Integer) sound[1], (Integer) sound[1] == loadedId);
			playAll(manager);
			assertPlayedOnly(pool, loadedId);
			// Release makes the next pass get a new manager with a fresh pool, as
			// oneManagerIsSharedUntilRelease shows.
			manager.release();
		}
	}

	@Test
	public void oneManagerIsSharedUntilRelease() {
		final SoundManager manager = SoundManager.getInstance(context);
		assertSame(manager, SoundManager.getInstance(context.getApplicationContext()));
		manager.release();
		assertNotSame(manager, SoundManager.getInstance(context));
	}
}
