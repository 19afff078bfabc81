/* Stand-in for the runtime's chart helpers. */
package fr.pcsoft.wdjava.ui.champs.chart;

import android.graphics.Paint;
import android.text.TextPaint;

public final class ChartUtils {
	private ChartUtils() {
	}

	public static double getTextHeight(TextPaint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	public static double interpolate(long from, long to, float ratio) {
		return from + (to - from) * (double) ratio;
	}
}
