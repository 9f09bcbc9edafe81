/*
 * Static configuration for the puzzle feature. It holds a set of helpers that return 0 whatever
 * their argument, the menu background drawable id, the fixed list of puzzle targets, and two
 * factories that build and configure a b.a.a.d instance. addTargets appends to a Vector owned by
 * the caller, so calling it twice adds every entry twice. The factories keep no state and build a
 * new object on each call.
 */
package it.jaldator.puzzlelib.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import it.jaldator.cars.R;
import it.jaldator.puzzlelib.core.model.target.PuzzleTarget;

import java.util.Vector;

public class PuzzleTargets {
	
	/**
	 * Ignores its argument and returns 0. Every zero* helper down to zeroSpin does the same, with
	 * or without a parameter.
	 */
	public static int zeroScale(float scale){
		return 0;
	}
	
	public static int zeroOffset()
	{
		return 0;
	}
	
	public static int zeroOffsetFor(float scale)
	{
		return 0;
	}
	
	public static int zeroLimit(){
		return 0;
	}
	
	public static int zeroLimitFor(float scale)
	{
		return 0;
	}
	
	public static int zeroAlpha(float scale)
	{
		return 0;
	}
	
	public static int zeroShift(float scale)
	{
		return 0;
	}
	
	public static int zeroSpin(float scale)
	{
		return 0;
	}


	/**
	 * Returns the drawable resource id used as the puzzle menu background. It does not load the
	 * drawable.
	 */
	public static int getMenuBackground(){

		return R.drawable.bg_puzzle_menu;

	}

	
	/**
	 * Appends 19 targets in a fixed order: 4 for puzzle 1, 7 for puzzle 2, 4 for puzzle 3 and 4
	 * for puzzle 4. Nothing already in the vector is removed, and targets must not be null. Each
	 * create call gets the context, a path under that puzzle's folder, the puzzle number, an int,
	 * a PointF and a float. Within a puzzle the int values step by 16 but are not listed in sorted
	 * order: puzzle 1 gives 112, 96, 80, 128.
	 */
	public static void addTargets( Vector<PuzzleTarget> targets, final Context context)
	{

// Puzzle 1
		targets.add( PuzzleTarget.create(context, "TargetPuzzle1/Raul", 1, 112, new PointF(26.341713f, 13.166327f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle1/Miguel", 1, 96, new PointF(6.696238f, 13.306964f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle1/Francesco", 1, 80, new PointF(7.290926f, 6.3009f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle1/Saetta", 1, 128, new PointF(20.22894f, 1.011888f), 3f) );
		
// Puzzle 2
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Carla", 2, 80, new PointF(11.543167f, 8.588397f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Coop", 2, 96, new PointF(25.352293f, 8.251781f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Francesco", 2, 112, new PointF(17.830448f, 6.55272f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Longee", 2, 128, new PointF(20.586323f, 14.272183f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Miguel", 2, 144, new PointF(23.622879f, 1.465922f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Saetta", 2, 160, new PointF(7.654651f, 0.851992f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle2/Shu", 2, 176, new PointF(8.189179f, 15.314349f), 3f) );

// Puzzle 3
		targets.add( PuzzleTarget.create(context, "TargetPuzzle3/Raul", 3, 112, new PointF(18.283434f, 13.298846f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle3/Miguel", 3, 96, new PointF(9.306368f, 6.823422f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle3/Francesco", 3, 80, new PointF(24.073292f, 8.985047f), 3f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle3/Saetta", 3, 128, new PointF(19.471155f, 0.95757f), 3f) );
		
// Puzzle 4
		targets.add( PuzzleTarget.create(context, "TargetPuzzle4/Holley", 4, 80, new PointF(12.892622f, 11.069228f), 4.0f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle4/Mater", 4, 96, new PointF(5.742149f, 4.362369f), 4.0f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle4/MaxSchnell", 4, 112, new PointF(24.55567f, 9.301015f), 4.0f) );
		targets.add( PuzzleTarget.create(context, "TargetPuzzle4/Saetta", 4, 128, new PointF(18.51862f, 1.71836f), 4.0f) );
		
	}

	/**
	 * Both factories pass 100 to the constructor, call b(60f) and pass Gravity.BOTTOM in the view
	 * call; they differ in the long given at construction, 15000 here and 3000 in the fast one, and
	 * in the other a(...) calls.
	 */
	public static b.a.a.d createSlowAnimation(Activity rootActivity,
                                                int drawableId, int parentViewId, View view,
                                                float zDist) {
		b.a.a.d effect = new b.a.a.d(rootActivity, 100, drawableId, 15000L, parentViewId);
		effect.b(60f);
		// zDist - 0.5f * zDist is half of zDist, so for zDist 10 this call receives (5, 10).
		effect.a(zDist - 0.5f * zDist, zDist);
		effect.a(0.00001f, 90);
		effect.a(0,0, 0.05f, 0.1f);
		effect.a(view, Gravity.BOTTOM, 4);
		return effect;
	}
	
	
	/**
	 * Uses the same halving of zDist as the slow factory. For zDist 8 the two-float call on the
	 * next lines receives (4, 8).
	 */
	public static b.a.a.d createFastAnimation(Activity rootActivity,
                                                int drawableId, int parentViewId, View view,
                                                float zDist) {
		b.a.a.d effect = new b.a.a.d(rootActivity, 100, drawableId, 3000L, parentViewId);
		effect.b(60f);
		effect.a(zDist - 0.5f * zDist, zDist);
		effect.a(0, 0.3f, 0,180);
		effect.a(0.00013f, 90);
		// The view is passed last, after every other setter on the new object, and the configured
		// object is returned as is.
		effect.a(view, Gravity.BOTTOM, 30);
		return effect;
	}

}
