/*
 * Loads eleven short raw sound resources into one SoundPool and plays them on request. There is
 * one play method per sound plus two aliases. getInstance hands out a single shared manager,
 * created lazily and bound to the Context passed on that first call. load must run before any
 * sound can play, and each play method stays silent until onLoadComplete has flagged its sample as
 * loaded. release drops the shared instance and frees the pool, so the next getInstance builds a
 * new manager that needs load again.
 */
package it.jaldator.puzzlelib.sound;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import it.jaldator.cars.R;

public class SoundManager implements SoundPool.OnLoadCompleteListener {

    /**
     * Used by load to open the raw resources. The instance is static, so the Context first given
     * stays referenced until release.
     */
    private Context context;
    private SoundPool soundPool;

    /**
     * Sample ids returned by SoundPool.load; each is 0 until load runs.
     */
    private int successSoundId;
    private int pieceFailedSoundId;
    private int pieceSuccessSoundId;
    private int selectStampSoundId;
    private int stampAddSoundId;
    private int saveSuccessSoundId;
    private int unlockSuccessSoundId;
    private int selectBioSoundId;
    private int selectModeSoundId;
    private int buttonSoundId;
    private int selectLevelSoundId;

    /**
     * Per-sound ready flags, set only by onLoadComplete. Play methods check them, so a sound
     * requested before its load finishes, or whose load failed, is skipped without error.
     */
    private boolean successLoaded = false;
    private boolean pieceFailedLoaded = false;
    private boolean pieceSuccessLoaded = false;
    private boolean selectStampLoaded = false;
    private boolean stampAddLoaded = false;
    private boolean saveSuccessLoaded = false;
    private boolean unlockSuccessLoaded = false;
    private boolean selectBioLoaded = false;
    private boolean selectModeLoaded = false;
    private boolean buttonLoaded = false;
    private boolean selectLevelLoaded = false;

    /**
     * Lets load run only once per manager, preventing a second pool and a second round of loads.
     */
    private boolean loaded = false;

    /**
     * Private so that the only way to obtain a manager is getInstance.
     */
    private SoundManager(Context context) {
        this.context = context;
    }

    /**
     * Called from load only on API 21 or newer, because SoundPool.Builder and AudioAttributes are
     * not available before that.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createModernPool() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to 10 simultaneous streams, as on the legacy path; the builder's default is one.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(attrs)
                .build();
    }

    /**
     * Path for API levels below 21: the constructor takes 10 streams, the music stream type and a
     * source quality of 0.
     */
    protected void createLegacyPool() {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    public void load() {
        if(loaded) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createModernPool();
        }
        else {
            createLegacyPool();
        }

        // The listener is registered before any load call, so no completion callback is missed.
        soundPool.setOnLoadCompleteListener(this);

        // Load order matters here. onLoadComplete maps sample ids 1 to 11 to these sounds in
        // exactly this order, so adding or reordering a load must be mirrored there. Each load
        // passes priority 1.
        successSoundId = soundPool.load(context, R.raw.puzzle_success,1);
        pieceFailedSoundId = soundPool.load(context, R.raw.puzzle_piece_failed,1);
        pieceSuccessSoundId = soundPool.load(context, R.raw.puzzle_piece_success,1);
        selectStampSoundId = soundPool.load(context, R.raw.select_stamp,1);
        stampAddSoundId = soundPool.load(context, R.raw.stamp_add,1);
        saveSuccessSoundId = soundPool.load(context, R.raw.save_success,1);
        unlockSuccessSoundId = soundPool.load(context, R.raw.unlock_success,1);
        selectBioSoundId = soundPool.load(context, R.raw.select_bio,1);
        selectModeSoundId = soundPool.load(context, R.raw.select_mode,1);
        buttonSoundId = soundPool.load(context, R.raw.button,1);
        selectLevelSoundId = soundPool.load(context, R.raw.select_puzzle_level,1);

        loaded = true;
    }

    /**
     * Alias for playPieceFailed.
     */
    public void playFailure() {
        playPieceFailed();
    }

    public void playStampAdd() {
        if(!stampAddLoaded) return;
        // Plays at full volume on both the left and right channels, with priority 1, loop 0 (no
        // repeat) and rate 1 (normal speed). Every play method uses these same arguments.
        soundPool.play(stampAddSoundId, 1, 1, 1, 0, 1);
    }

    public void playBioSelect() {
        if(!selectBioLoaded) return;
        soundPool.play(selectBioSoundId, 1, 1, 1, 0, 1);
    }

    public void playButton() {
        if(!buttonLoaded) return;
        soundPool.play(buttonSoundId, 1, 1, 1, 0, 1);
    }

    public void playPieceFailed() {
        if(!pieceFailedLoaded) return;
        soundPool.play(pieceFailedSoundId, 1, 1, 1, 0, 1);
    }

    public void playPieceSuccess() {
        if(!pieceSuccessLoaded) return;
        soundPool.play(pieceSuccessSoundId, 1, 1, 1, 0, 1);
    }

    public void playSuccess() {
        if(!successLoaded) return;
        soundPool.play(successSoundId, 1, 1, 1, 0, 1);
    }

    public void playSaveSuccess() {
        if(!saveSuccessLoaded) return;
        soundPool.play(saveSuccessSoundId, 1, 1, 1, 0, 1);
    }

    public void playSelectMode(){
        if(!selectModeLoaded) return;
        soundPool.play(selectModeSoundId, 1, 1, 1, 0, 1);
    }

    public void playLevelSelect() {
        if(!selectLevelLoaded) return;
        soundPool.play(selectLevelSoundId, 1, 1, 1, 0, 1);
    }

    /**
     * Alias for playSelectMode.
     */
    public void playModeSelect() {
        playSelectMode();
    }

    public void playStampSelect() {
        if(!selectStampLoaded) return;
        soundPool.play(selectStampSoundId, 1, 1, 1, 0, 1);
    }

    /**
     * Only status 0 counts as loaded. A failed load leaves its flag false, so the matching play
     * method stays silent, and any sampleId outside 1 to 11 is ignored. For example, the fourth
     * load (select_stamp) completing with status 0 arrives as sampleId 4 and sets
     * selectStampLoaded.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Sample ids follow the load order, starting from 1
        if(sampleId == 1 && status == 0)
            successLoaded = true;
        else if(sampleId == 2 && status == 0)
            pieceFailedLoaded = true;
        else if(sampleId == 3 && status == 0)
            pieceSuccessLoaded = true;
        else if(sampleId == 4 && status == 0)
            selectStampLoaded = true;
        else if(sampleId == 5 && status == 0)
            stampAddLoaded = true;
        else if(sampleId == 6 && status == 0)
            saveSuccessLoaded = true;
        else if(sampleId == 7 && status == 0)
            unlockSuccessLoaded = true;
        else if(sampleId == 8 && status == 0)
            selectBioLoaded = true;
        else if(sampleId == 9 && status == 0)
            selectModeLoaded = true;
        else if(sampleId == 10 && status == 0)
            buttonLoaded = true;
        else if(sampleId == 11 && status == 0)
            selectLevelLoaded = true;
    }

    public void playUnlock() {
        if(!unlockSuccessLoaded) return;
        soundPool.play(unlockSuccessSoundId, 1, 1, 1, 0, 1);
    }

    /**
     * Clears the shared instance first, so getInstance afterwards creates a new manager. The null
     * check covers a release before load ever ran. This object's ready flags keep their values,
     * but it can no longer be reached through getInstance.
     */
    public void release() {
        instance = null;
        loaded = false;

        if(soundPool == null) return;

        soundPool.release();
    }

    private static SoundManager instance;

    /**
     * Creates the manager on the first call, or on the first call after release. Later calls
     * return the same object and ignore their context argument.
     */
    public static SoundManager getInstance(Context context) {
        if(instance == null)
            instance = new SoundManager(context);
        return instance;
    }

}
