/* Stand-in for the runtime's values along a chart's axis (milliseconds for a time axis). */
package fr.pcsoft.wdjava.ui.champs.chart.model;

public class AxisValues {
	private final long[] values;

	public AxisValues(long... values) {
		this.values = values;
	}

	public long getValue(int index) {
		return values[Math.max(0, Math.min(values.length - 1, index))];
	}
}
