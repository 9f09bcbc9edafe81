/*
 * A toolbar layout with home, background, special AR and bio buttons that opens slide-out option
 * bars and reports choices to a BarViewDelegate. Clicking the background or special AR button
 * creates its bar (BackgroundBar or SpeedBar), places it over that button's row and calls the
 * matching show method. Clicking the button again, or clicking home, bio or the container,
 * animates the bar out and removes it. Each show method first slides the other bar out when that
 * one is visible, and removal is posted after the exit animation ends. The last chosen background
 * and speed are kept in index fields, with -1 meaning none, and handed to a new bar when it is
 * created.
 */
package it.jaldator.puzzlelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.jaldator.cars.R;
import it.jaldator.puzzlelib.core.BarViewCallback;
import it.jaldator.puzzlelib.core.BarViewDelegate;
import it.jaldator.puzzlelib.sound.SoundManager;

public class ARBarView extends RelativeLayout implements View.OnClickListener, BarViewCallback
{
	private ImageView homeButton;
	private ImageView backgroundButton;

	private ImageView specialArButton;
	private ImageView bioButton;

	/**
	 * Each bar exists only while open. It is created on its button's click and set to null after
	 * its exit animation, so null means closed.
	 */
	private BackgroundBar backgroundBar;
	private SpeedBar speedBar;

	private BarViewDelegate delegate;
	private RelativeLayout barContainer;
	/**
	 * Last chosen background, or -1 when none has been chosen or after cancel (index 0). It is
	 * passed unchanged to a new BackgroundBar.
	 */
	private int backgroundIndex = -1;
	/**
	 * Last chosen speed, or -1 when none. createSpeedBar starts the bar at 1 in that case and also
	 * applies that speed.
	 */
	private int speedIndex = -1;

	private LinearLayout barLayout;

	public ARBarView(final Context context) {
		super(context);
	}

	public ARBarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ARBarView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Does nothing when the speed bar is absent or already visible. A visible background bar is
	 * hidden and disabled at once and runs its exit animation. Only when that ends is it removed
	 * and the speed bar shown and animated in; otherwise the speed bar enters straight away.
	 */
	public void showSpeedBar(){

		if(speedBar == null)
			return;
		if(speedBar.getVisibility() == View.VISIBLE)
			return;

		if(backgroundBar != null && backgroundBar.getVisibility() == View.VISIBLE){

			final Animation exiting = AnimationUtils.loadAnimation(getContext(), R.anim.exit_from_right);
			backgroundBar.setVisibility(View.GONE);
			// Disabling marks the bar as leaving, so hideBackgroundBar, which returns for a
			// disabled bar, does not start a second exit.
			backgroundBar.setEnabled(false);
			backgroundBar.setOnClickListener(null);

			exiting.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(final Animation animation) {
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// Posted, so the child is removed on a later pass of the message loop rather
					// than inside the animation callback.
					post(new Runnable() {
						@Override
						public void run() {
							removeView(backgroundBar);
							// Null marks the background bar as closed, so the next background
							// click builds a new one.
							backgroundBar = null;

							final Animation creation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_left);

							speedBar.setVisibility(View.VISIBLE);
							speedBar.startAnimation(creation);
						}
					});
				}
			});

			backgroundBar.startAnimation(exiting);

		}else{

			final Animation creation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_left);

			speedBar.setVisibility(View.VISIBLE);
			speedBar.startAnimation(creation);

		}

	}

	/**
	 * Mirror of showSpeedBar with the two bars swapped.
	 */
	public void showBackgroundBar(){

		if(backgroundBar == null)
			return;
		if(backgroundBar.getVisibility() == View.VISIBLE)
			return;

		if(speedBar != null && speedBar.getVisibility() == View.VISIBLE){

			final Animation exiting = AnimationUtils.loadAnimation(getContext(), R.anim.exit_from_right);
			speedBar.setVisibility(View.GONE);
			speedBar.setEnabled(false);
			speedBar.setOnClickListener(null);

			exiting.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(final Animation animation) {
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					post(new Runnable() {
						@Override
						public void run() {
							removeView(speedBar);
							speedBar = null;

							final Animation creation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_left);

							backgroundBar.setVisibility(View.VISIBLE);
							backgroundBar.startAnimation(creation);
						}
					});
				}
			});

			speedBar.startAnimation(exiting);

		}else{

			final Animation creation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_left);

			backgroundBar.setVisibility(View.VISIBLE);
			backgroundBar.startAnimation(creation);

		}

	}

	/**
	 * Returns early when there is no bar, or when it is already disabled, which signals that an
	 * exit is in progress. Otherwise it hides the bar, runs the exit animation and removes the bar
	 * once that ends.
	 */
	private void hideSpeedBar(){

		if(speedBar == null)
			return;
		if(!speedBar.isEnabled())
			return;

		final Animation exiting = AnimationUtils.loadAnimation(getContext(), R.anim.exit_from_right);

		speedBar.setVisibility(View.GONE);
		speedBar.setEnabled(false);
		speedBar.setOnClickListener(null);

		exiting.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						removeView(speedBar);
						speedBar = null;
					}
				});
			}
		});

		speedBar.startAnimation(exiting);

	}

	/**
	 * Same steps as hideSpeedBar, applied to the background bar.
	 */
	private void hideBackgroundBar(){

		if(backgroundBar == null)
			return;
		if(!backgroundBar.isEnabled())
			return;

		final Animation exiting = AnimationUtils.loadAnimation(getContext(), R.anim.exit_from_right);
		backgroundBar.setVisibility(View.GONE);
		backgroundBar.setEnabled(false);
		backgroundBar.setOnClickListener(null);

		exiting.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						removeView(backgroundBar);
						backgroundBar = null;
					}
				});
			}
		});

		backgroundBar.startAnimation(exiting);

	}

	/**
	 * Plays the button sound and forwards the choice only when a delegate is set. Index 0 is the
	 * cancel slot: the delegate still receives 0, then the stored index goes back to -1. On the
	 * speed bar, cancel also closes the bar, while the background bar stays open.
	 */
	@Override
	public void onBarItemSelected(final BarButton barButton, final int index) {

		if(delegate != null){

			SoundManager.getInstance(getContext()).playButton();

			if(barButton == backgroundBar){
				backgroundIndex = index;
				delegate.onBackgroundSelected(this, index);
				if(index == 0)
					backgroundIndex = -1;

			}else if(barButton == speedBar){
				speedIndex = index;
				delegate.onSpeedSelected(this, index);
				if(index==0){
					speedIndex = -1;
					hideSpeedBar();
				}
			}

		}

	}

	/**
	 * Must run after layout, because it sizes the bar from specialArButton's width and height and
	 * the container's width, all 0 before layout. The bar gets buttons for speeds 1 and 2, then
	 * cancel as 0.
	 */
	private void createSpeedBar(){

		final int width = specialArButton.getWidth();
		final int height = specialArButton.getHeight();

		speedBar = new SpeedBar(getContext(), width, height, speedIndex==-1?1:speedIndex, barContainer.getWidth());
		speedBar.setDelegate(this);
		speedBar.addButton(R.drawable.ar_button_speed1_background, 1);
		speedBar.addButton(R.drawable.ar_button_speed2_background, 2);
		speedBar.addButton(R.drawable.button_slot_cancel, 0);


		final RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout buttonRow = (LinearLayout)specialArButton.getParent();

		final int x = buttonRow.getLeft();
		// Centres the taller bar on the button row: with a preferred height of 120 and a button
		// height of 80, y is the row top minus 20. The cast truncates toward zero.
		final int y = buttonRow.getTop() - (int)((speedBar.getPreferredHeight() - height)/2f);
		barParams.setMargins(x, y, 0, 0);
		addView(speedBar, barParams);

		// Opening the bar with no prior choice also applies speed 1 through the delegate; without
		// one, nothing is applied and the choice stays open.
		if(speedIndex==-1 && delegate != null){
			speedIndex=1;
			delegate.onSpeedSelected(this, 1);
		}
	}

	/**
	 * Buttons 1 to 4 select backgrounds and 0 cancels. The stored index is passed as is, so -1
	 * reaches the bar when nothing is chosen, and, unlike the speed bar, no default is applied
	 * through the delegate.
	 */
	private void createBackgroundBar(){

		final int width = backgroundButton.getWidth();
		final int height = backgroundButton.getHeight();

		backgroundBar = new BackgroundBar(getContext(), width, height, backgroundIndex, barContainer.getWidth());
		backgroundBar.setDelegate(this);
		backgroundBar.addButton(R.drawable.ar_bg01_button_background, 1);
		backgroundBar.addButton(R.drawable.ar_bg02_button_background, 2);
		backgroundBar.addButton(R.drawable.ar_bg03_button_background, 3);
		backgroundBar.addButton(R.drawable.ar_bg04_button_background, 4);
		backgroundBar.addButton(R.drawable.button_slot_cancel, 0);

		final RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout buttonRow = (LinearLayout)backgroundButton.getParent();

		final int x = buttonRow.getLeft();
		// Same vertical centring on the button row as createSpeedBar.
		final int y = buttonRow.getTop() - (int)((backgroundBar.getPreferredHeight() - height)/2f);
		barParams.setMargins(x, y, 0, 0);
		addView(backgroundBar, barParams);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain all these ids; the assignments and listener calls
		// fail otherwise.
		homeButton = findViewById(R.id.button_home);
		homeButton.setOnClickListener(this);

		backgroundButton = findViewById(R.id.button_background);
		backgroundButton.setOnClickListener(this);

		specialArButton = findViewById(R.id.button_special_ar);
		specialArButton.setOnClickListener(this);

		bioButton = findViewById(R.id.button_bio);
		bioButton.setOnClickListener(this);

		barLayout = findViewById(R.id.barViewLayout);

		barContainer = findViewById(R.id.barView);
		barContainer.setOnClickListener(this);

	}

	/**
	 * Home and bio close both bars before the delegate check, so the bars close even without a
	 * delegate. A click on the bar container only closes both bars.
	 */
	@Override
	public void onClick(final View v) {
		if(v == homeButton){

			hideBackgroundBar();
			hideSpeedBar();

			if(delegate == null) return;
			delegate.onHomeClicked(this);

		}else if(v == backgroundButton){

			SoundManager.getInstance(getContext()).playButton();

			// Null means closed, so this click creates and shows the bar; otherwise the click
			// closes the open one.
			if(backgroundBar == null){
				createBackgroundBar();
				showBackgroundBar();
			}else{
				hideBackgroundBar();
			}

			barLayout.bringToFront();

		}else if(v == specialArButton){

			SoundManager.getInstance(getContext()).playButton();

			if(speedBar == null){
				createSpeedBar();
				showSpeedBar();
			}else{
				hideSpeedBar();
			}

			barLayout.bringToFront();

		}else if(v == bioButton){

			hideBackgroundBar();
			hideSpeedBar();

			if(delegate == null) return;
			delegate.onBioClicked(this);
		}else{

			hideBackgroundBar();
			hideSpeedBar();

		}

	}

	public void setDelegate(final BarViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Only stores the index. An open BackgroundBar keeps its own selection and sees the new value
	 * only when it is next created.
	 */
	public void setBackgroundIndex(final int index){
		backgroundIndex = index;
	}

	/**
	 * Clears the stored speed, so the next speed bar starts at 1 and applies it again. It keeps
	 * backgroundIndex and closes both bars.
	 */
	public void resetBars(){
		speedIndex = -1;
		hideBackgroundBar();
		hideSpeedBar();
	}

}
