/* Stand-in for the runtime's settings of a time axis: label levels, largest unit, label mask of each unit, styles. */
package fr.pcsoft.wdjava.ui.champs.chart.model;

import android.graphics.Paint;

import fr.pcsoft.wdjava.ui.champs.chart.axis.TimeAxisUnit;

import java.util.Map;

public class AxisSettings {
	private final int levelCount;
	private final TimeAxisUnit maxUnit;
	private final Map<TimeAxisUnit, String> unitFormats;
	private final Paint lineStyle = new Paint();
	private final Paint labelStyle = new Paint();

	public AxisSettings(int levelCount, TimeAxisUnit maxUnit, Map<TimeAxisUnit, String> unitFormats) {
		this.levelCount = levelCount;
		this.maxUnit = maxUnit;
		this.unitFormats = unitFormats;
	}

	public int getLevelCount() {
		return levelCount;
	}

	public TimeAxisUnit getMaxUnit() {
		return maxUnit;
	}

	public String getUnitFormat(TimeAxisUnit unit) {
		// A unit with no format gives an empty mask rather than null.
		return unitFormats.getOrDefault(unit, "");
	}

	public Paint getLineStyle() {
		return lineStyle;
	}

	public Paint getLabelStyle() {
		return labelStyle;
	}

	/**
	 * The offset is always 0 here, whatever the axis.
	 */
	public long getOffset() {
		return 0;
	}
}
