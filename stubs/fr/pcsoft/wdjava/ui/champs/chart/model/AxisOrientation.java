package fr.pcsoft.wdjava.ui.champs.chart.model;

/** Stand-in for the runtime's axis orientations. */
public enum AxisOrientation {
	HORIZONTAL, VERTICAL
}
