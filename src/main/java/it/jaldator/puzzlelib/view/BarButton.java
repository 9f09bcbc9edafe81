package it.jaldator.puzzlelib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.jaldator.puzzlelib.core.BarViewCallback;

/**
 * Pop-out bar of ARBarView: one row of image buttons, at most one of them selected. It spans the
 * container from its left margin and keeps its buttons at its far end, clear of the button row
 * that ARBarView brings in front of its start.
 */
public class BarButton extends LinearLayout
{
	private final int buttonWidth;
	private final int buttonHeight;
	private final int selectedIndex;

	private BarViewCallback delegate;

	public BarButton(final Context context, final int buttonWidth, final int buttonHeight, final int selectedIndex, final int containerWidth) {
		super(context);
		this.buttonWidth = buttonWidth;
		this.buttonHeight = buttonHeight;
		this.selectedIndex = selectedIndex;

		// A new bar starts hidden; ARBarView's show methods make it visible and animate it in.
		setVisibility(View.GONE);
		setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		// Wrapped in the container, the minimum width is cut down to what its left margin leaves.
		setMinimumWidth(containerWidth);
		setMinimumHeight(getPreferredHeight());
	}

	public void setDelegate(final BarViewCallback delegate) {
		this.delegate = delegate;
	}

	/**
	 * Buttons stand in call order; -1 as the selected index selects none.
	 */
	public void addButton(final int drawableId, final int index) {

		final ImageView button = new ImageView(getContext());
		button.setImageResource(drawableId);
		button.setSelected(index == selectedIndex);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				for(int i = 0; i < getChildCount(); i++)
					getChildAt(i).setSelected(getChildAt(i) == v);
				delegate.onBarItemSelected(BarButton.this, index);
			}
		});
		addView(button, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
	}

	/**
	 * One and a half button heights, so the buttons sit centred with room above and below.
	 */
	public int getPreferredHeight() {
		return buttonHeight * 3 / 2;
	}
}
