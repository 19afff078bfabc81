package fr.pcsoft.wdjava.math;

/** Stand-in for the runtime's math helpers. */
public final class MathUtils {
	private MathUtils() {
	}

	public static double roundToMultiple(double value, double multiple) {
		return Math.round(value / multiple) * multiple;
	}
}
