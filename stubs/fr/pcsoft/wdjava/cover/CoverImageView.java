/* Stand-in for the runtime's view that shows the cover image. */
package fr.pcsoft.wdjava.cover;

import android.content.Context;
import android.widget.ImageView;

public class CoverImageView extends ImageView {
	public CoverImageView(Context context) {
		super(context);
	}
}
