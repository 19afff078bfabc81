/* Stand-in for the runtime's kinds of value on a time axis. */
package fr.pcsoft.wdjava.ui.champs.chart.axis;

public enum AxisValueType {
	DATE, TIME, DURATION, DATETIME
}
