/* Stand-in for the runtime's text drawing: one line in a rectangle, aligned 0 left / 1 centre / 2 right, vertically likewise. */
package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class TextDrawing {
	private TextDrawing() {
	}

	public static void drawText(Canvas canvas, String text, Rect bounds, int options, int horizontal, int vertical, TextPaint paint, boolean clip) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float width = paint.measureText(text);
		float x = bounds.left + (bounds.width() - width) * horizontal / 2f;
		float y = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) * vertical / 2f - metrics.ascent;
		canvas.drawText(text, x, y, paint);
	}
}
