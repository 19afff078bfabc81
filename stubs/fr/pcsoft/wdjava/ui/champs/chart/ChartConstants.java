/* Stand-in for the runtime's chart constants. */
package fr.pcsoft.wdjava.ui.champs.chart;

public final class ChartConstants {
	/** Space on each side of an axis label, in pixels. */
	public static final int LABEL_MARGIN = 4;

	private ChartConstants() {
	}
}
