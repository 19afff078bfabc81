/* Stand-in for the runtime's axis orientations. */
package fr.pcsoft.wdjava.ui.champs.chart.model;

public enum AxisOrientation {
	HORIZONTAL, VERTICAL
}
