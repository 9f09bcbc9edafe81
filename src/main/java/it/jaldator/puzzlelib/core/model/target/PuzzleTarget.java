package it.jaldator.puzzlelib.core.model.target;

import android.content.Context;
import android.graphics.PointF;

/**
 * One target of a puzzle: its asset folder, the puzzle number, an id distinct within the puzzle
 * (a multiple of 16), its position and its size. The asset folder is kept, not read.
 */
public class PuzzleTarget
{
	private final String assetFolder;
	private final int puzzle;
	private final int id;
	private final PointF position;
	private final float size;

	private PuzzleTarget(final String assetFolder, final int puzzle, final int id, final PointF position, final float size) {
		this.assetFolder = assetFolder;
		this.puzzle = puzzle;
		this.id = id;
		this.position = position;
		this.size = size;
	}

	public static PuzzleTarget create(final Context context, final String assetFolder, final int puzzle, final int id, final PointF position, final float size) {
		return new PuzzleTarget(assetFolder, puzzle, id, position, size);
	}
}
