package fr.pcsoft.wdjava.cover;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the runtime's view that shows the cover image. */
public class CoverImageView extends ImageView {
	public CoverImageView(Context context) {
		super(context);
	}
}
