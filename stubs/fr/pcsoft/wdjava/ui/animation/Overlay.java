/* Stand-in for the runtime's overlay: a view over an area of the window, which hide takes away and detach removes. */
package fr.pcsoft.wdjava.ui.animation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Overlay extends View {
	public Overlay(Activity activity, Rect area) {
		super(activity);
		FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(area.width(), area.height());
		position.leftMargin = area.left;
		position.topMargin = area.top;
		((ViewGroup) activity.getWindow().getDecorView()).addView(this, position);
	}

	/** Fades the overlay out over the time (in milliseconds). */
	public void hide(int type, int time, boolean animate) {
		animate().alpha(0f).setDuration(animate ? time : 0).withEndAction(() -> setVisibility(GONE));
	}

	public void detach() {
		((ViewGroup) getParent()).removeView(this);
	}
}
