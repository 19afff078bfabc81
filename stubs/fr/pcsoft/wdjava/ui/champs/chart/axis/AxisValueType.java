package fr.pcsoft.wdjava.ui.champs.chart.axis;

/** Stand-in for the runtime's kinds of value on a time axis. */
public enum AxisValueType {
	DATE, TIME, DURATION, DATETIME
}
