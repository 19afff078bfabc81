/* Stand-in for the runtime's axis of a chart; here the axis also stands for its chart, whose values it holds. */
package fr.pcsoft.wdjava.ui.champs.chart.model;

import fr.pcsoft.wdjava.ui.champs.chart.axis.AxisValueType;

public class AxisModel {
	private final AxisValueType valueType;
	private final AxisOrientation orientation;
	private final AxisValues values;

	public AxisModel(AxisValueType valueType, AxisOrientation orientation, AxisValues values) {
		this.valueType = valueType;
		this.orientation = orientation;
		this.values = values;
	}

	public AxisValueType getValueType() {
		return valueType;
	}

	public AxisOrientation getOrientation() {
		return orientation;
	}

	public AxisModel getChart() {
		return this;
	}

	public AxisValues getAxisValues() {
		return values;
	}

	public double getPosition() {
		return 0;
	}

	public double getStartPosition() {
		return 0;
	}
}
