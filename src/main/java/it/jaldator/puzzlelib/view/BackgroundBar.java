/*
 * Adds nothing to BarButton; its own class lets the background bar be told apart from the speed
 * bar by type.
 */
package it.jaldator.puzzlelib.view;

import android.content.Context;

public class BackgroundBar extends BarButton
{
	public BackgroundBar(final Context context, final int buttonWidth, final int buttonHeight, final int selectedIndex, final int containerWidth) {
		super(context, buttonWidth, buttonHeight, selectedIndex, containerWidth);
	}
}
