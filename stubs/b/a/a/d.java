/*
 * Stand-in for b.a.a.d, the particle system of an outside library that no registry reachable here
 * serves: a small working emitter with only the members that PuzzleTargets calls. Particles are
 * ImageViews in a FrameLayout of the effect's own, moved on frames posted on that FrameLayout, so
 * the effect ends when the FrameLayout is removed from its parent.
 */
package b.a.a;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class d {

	private static final long FRAME_MILLIS = 16;

	private final Activity activity;
	private final int maxParticles;
	private final int drawableId;
	private final long timeToLive;
	private final int parentViewId;
	private final Random random = new Random();
	private final List<Particle> particles = new ArrayList<Particle>();

	private float rotationSpeed;
	private float minScale = 1f;
	private float maxScale = 1f;
	private float accelerationX;
	private float accelerationY;
	// Either {minSpeedX, maxSpeedX, minSpeedY, maxSpeedY} or, when speedByAngle, {minSpeed, maxSpeed,
	// minAngle, maxAngle}; px per ms and degrees.
	private final float[] speedRange = new float[4];
	private boolean speedByAngle;

	private FrameLayout layer;
	private View emitter;
	private int gravity;
	private int particlesPerSecond;
	private long startTime;
	private long emitted;

	private static class Particle {
		ImageView view;
		long birth;
		float x, y, speedX, speedY;
	}

	public d(Activity activity, int maxParticles, int drawableId, long timeToLive, int parentViewId) {
		this.activity = activity;
		this.maxParticles = maxParticles;
		this.drawableId = drawableId;
		this.timeToLive = timeToLive;
		this.parentViewId = parentViewId;
	}

	/** Degrees per second each particle turns. */
	public void b(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}

	/** Each particle's scale, random in the range. */
	public void a(float minScale, float maxScale) {
		this.minScale = minScale;
		this.maxScale = maxScale;
	}

	/** Acceleration in px per ms squared toward angle degrees (0 right, 90 down). */
	public void a(float acceleration, int angle) {
		accelerationX = acceleration * (float) Math.cos(Math.toRadians(angle));
		accelerationY = acceleration * (float) Math.sin(Math.toRadians(angle));
	}

	public void a(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
		setSpeedRange(false, minSpeedX, maxSpeedX, minSpeedY, maxSpeedY);
	}

	public void a(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		setSpeedRange(true, minSpeed, maxSpeed, minAngle, maxAngle);
	}

	private void setSpeedRange(boolean byAngle, float first, float second, float third, float fourth) {
		speedByAngle = byAngle;
		speedRange[0] = first;
		speedRange[1] = second;
		speedRange[2] = third;
		speedRange[3] = fourth;
	}

	/** Starts emitting particlesPerSecond particles from the emitter's edge that gravity names. */
	public void a(View emitter, int gravity, int particlesPerSecond) {
		this.emitter = emitter;
		this.gravity = gravity;
		this.particlesPerSecond = particlesPerSecond;
		layer = new FrameLayout(activity);
		((ViewGroup) activity.findViewById(parentViewId)).addView(layer,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		startTime = SystemClock.uptimeMillis();
		layer.post(frame);
	}

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			for (Iterator<Particle> it = particles.iterator(); it.hasNext();) {
				Particle particle = it.next();
				if (now - particle.birth >= timeToLive) {
					layer.removeView(particle.view);
					it.remove();
				}
			}
			// Births that fall due while maxParticles are alive are skipped, not saved up.
			for (; emitted * 1000 < (now - startTime) * particlesPerSecond; emitted++) {
				if (particles.size() < maxParticles)
					particles.add(born(now));
			}
			for (Particle particle : particles) {
				final float t = now - particle.birth;
				final float halfTSquared = 0.5f * t * t;
				final ImageView view = particle.view;
				view.setTranslationX(particle.x + particle.speedX * t + halfTSquared * accelerationX - view.getDrawable().getIntrinsicWidth() / 2f);
				view.setTranslationY(particle.y + particle.speedY * t + halfTSquared * accelerationY - view.getDrawable().getIntrinsicHeight() / 2f);
				view.setRotation(rotationSpeed * t / 1000f);
			}
			layer.postDelayed(this, FRAME_MILLIS);
		}
	};

	private Particle born(long now) {
		final int[] emitterPlace = new int[2];
		final int[] layerPlace = new int[2];
		emitter.getLocationInWindow(emitterPlace);
		layer.getLocationInWindow(layerPlace);
		final float left = emitterPlace[0] - layerPlace[0];
		final float top = emitterPlace[1] - layerPlace[1];

		final Particle particle = new Particle();
		particle.birth = now;
		particle.x = left + random.nextFloat() * emitter.getWidth();
		particle.y = top + random.nextFloat() * emitter.getHeight();
		final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vertical == Gravity.TOP)
			particle.y = top;
		else if (vertical == Gravity.BOTTOM)
			particle.y = top + emitter.getHeight();
		final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (horizontal == Gravity.LEFT)
			particle.x = left;
		else if (horizontal == Gravity.RIGHT)
			particle.x = left + emitter.getWidth();

		final float first = inRange(speedRange[0], speedRange[1]);
		final float second = inRange(speedRange[2], speedRange[3]);
		if (speedByAngle) {
			final double angle = Math.toRadians(second);
			particle.speedX = first * (float) Math.cos(angle);
			particle.speedY = first * (float) Math.sin(angle);
		} else {
			particle.speedX = first;
			particle.speedY = second;
		}

		particle.view = new ImageView(activity);
		particle.view.setImageResource(drawableId);
		final float scale = inRange(minScale, maxScale);
		particle.view.setScaleX(scale);
		particle.view.setScaleY(scale);
		layer.addView(particle.view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return particle;
	}

	private float inRange(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
