/* Stand-in for the runtime's math helpers. */
package fr.pcsoft.wdjava.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static double roundToMultiple(double value, double multiple) {
		return Math.round(value / multiple) * multiple;
	}
}
