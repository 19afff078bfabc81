/*
 * Works out the tick step and tick alignment for a chart axis whose values are milliseconds of
 * dates, times, date-times or durations, and draws grouped label rows under the ticks. configure
 * must run first. It picks a step unit from the range span and coarsens it until labels fit. It
 * then caps the number of label rows and sets stepMillis, lastTick and firstTickOffset. drawTicks,
 * formatTickAt and the getters read that state, and every method shares one Calendar and one
 * reusable value object. After release the labeler must not be used again.
 */
package fr.pcsoft.wdjava.ui.champs.chart.axis;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.utils.DateUtils;
import fr.pcsoft.wdjava.math.MathUtils;
import fr.pcsoft.wdjava.ui.champs.chart.ChartConstants;
import fr.pcsoft.wdjava.ui.champs.chart.ChartUtils;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisModel;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisOrientation;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisSettings;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisValues;
import fr.pcsoft.wdjava.ui.utils.TextDrawing;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeAxisLabeler
{
	/**
	 * Message logged by getLabelFormat when date-only mode meets a value kind other than DATE or
	 * TIME; it is built once, when the class loads.
	 */
	@SuppressWarnings("UnusedAssignment")
	private static final String unsupportedKindMessage = decryptChars(toPaddedChars(""));
	private AxisModel axisModel;
	/**
	 * Number of label rows drawn by drawTicks; configure resets it from the settings and then caps
	 * it.
	 */
	private int subdivisions = 3;
	private Calendar calendar = new GregorianCalendar();
	/**
	 * Set for DATE or TIME axes that ask for one level or fewer; labels then use the linguistic
	 * default format and configure uses the caller's requested step.
	 */
	private boolean dateOnlyMode = false;
	/**
	 * Value object created on the first formatTickLabel call and cast back to the axis kind's type
	 * on later calls.
	 */
	private WDObjet reusableValue = null;
	private TimeAxisUnit stepUnit = TimeAxisUnit.HOUR;
	private double stepMillis = 0d;
	private int labelHeight = 0;
	private Rect labelBounds = new Rect();
	/**
	 * Time of the first aligned tick at or after the range start, despite the name; formatTickAt
	 * and drawTicks count later ticks from it.
	 */
	private long lastTick = 0l;
	/**
	 * Pixel distance from the range start to lastTick; getLabelHeight returns it.
	 */
	private int firstTickOffset = 0;
	/**
	 * Coarsest unit shown in the label rows; configure raises it when the step unit ends up
	 * coarser.
	 */
	private TimeAxisUnit baseUnit = TimeAxisUnit.YEAR;

	public TimeAxisLabeler()
	{
		super();
	}

	/**
	 * Needs the settings to be ready and the text paint to be final, since label widths are
	 * measured here. The step unit, step size and first tick all depend on the order of the steps
	 * below.
	 */
	public void configure(AxisModel model, double rangeStart, double rangeEnd, double pixelScale, double requestedStep, TextPaint paint, AxisSettings axisSettings)
	{
		axisModel = model;
		AxisValueType kind = axisModel.getValueType();

		subdivisions = axisSettings.getLevelCount();
		if (kind == AxisValueType.DATE || kind == AxisValueType.TIME)
		{
			if (subdivisions <= 1)
			{
				dateOnlyMode = true;
				subdivisions = 1;
			}
			else
			{
				dateOnlyMode = false;
			}
		}
		else
		{
			dateOnlyMode = false;
			if (subdivisions <= 0)
			{
				subdivisions = 3;
			}
		}

		baseUnit = axisSettings.getMaxUnit();

		// A span of 2 hours is 7,200,000 ms, which is not below 300000 but is below 21600000, so
		// stepUnit starts at MINUTE.
		long span = (long) (rangeEnd - rangeStart);
		if (span < 1000)
		{
			stepUnit = TimeAxisUnit.MILLISECOND;
		}
		else if (span < 300000)
		{
			stepUnit = TimeAxisUnit.SECOND;
		}
		else if (span < 21600000)
		{
			stepUnit = TimeAxisUnit.MINUTE;
		}
		else if (span < 1296000000)
		{
			stepUnit = TimeAxisUnit.HOUR;
		}
		else if (span < 28512000000l)
		{
			stepUnit = TimeAxisUnit.DAY_OF_MONTH;
		}
		else if (span < 29328480000000l)
		{
			stepUnit = TimeAxisUnit.MONTH;
		}
		else
		{
			stepUnit = TimeAxisUnit.YEAR;
		}

		// Date-only labels can't show finer parts, so DATE axes use days at least and TIME axes
		// use seconds at least.
		if (isDateOnlyMode())
		{
			if (kind == AxisValueType.DATE && stepUnit.ordinal() < TimeAxisUnit.DAY_OF_MONTH.ordinal())
			{
				stepUnit = TimeAxisUnit.DAY_OF_MONTH;
			}
			if (kind == AxisValueType.TIME && stepUnit.ordinal() < TimeAxisUnit.SECOND.ordinal())
			{
				stepUnit = TimeAxisUnit.SECOND;
			}
		}

		// The ratio is how many units one label needs, because the unit span is its milliseconds
		// times pixels per millisecond. If even the largest allowed multiple is too small, the
		// next coarser unit is tried. The loop stops at YEAR.
		while (stepUnit.ordinal() < TimeAxisUnit.YEAR.ordinal())
		{
			double iterationWidth = measureLabelWidth(stepUnit, paint, axisSettings);
			double unitSpan = scaleToMillis(stepUnit, pixelScale);
			double ratio = Math.abs(iterationWidth / unitSpan);
			int[] possibleSteps = stepUnit.getPossibleSteps();
			if (!(ratio > possibleSteps[possibleSteps.length - 1]))
			{
				break;
			}
			stepUnit = stepUnit.next();
		}

		// If the step unit passed baseUnit, only one row is kept. Otherwise the rows are limited
		// to the units from stepUnit up to baseUnit inclusive: an ordinal gap of 2 allows at most
		// 3 rows.
		if (baseUnit.ordinal() < stepUnit.ordinal())
		{
			baseUnit = stepUnit;
			subdivisions = 1;
		}
		else
		{
			subdivisions = Math.min(subdivisions, baseUnit.ordinal() - stepUnit.ordinal() + 1);
		}

		// Picks the smallest allowed multiple whose pixel width exceeds the label width and
		// otherwise falls back to the largest. With steps 1, 2, 5, a unit 10 px wide and a 15 px
		// label, 1 gives 10 and fails, and 2 gives 20 and is chosen.
		if (!isDateOnlyMode())
		{
			double labelWidth = measureLabelWidth(stepUnit, paint, axisSettings);
			double unitMillis = scaleToMillis(stepUnit, pixelScale);
			int[] possibleSteps = stepUnit.getPossibleSteps();
			int last = possibleSteps.length - 1;
			int step = possibleSteps[last];
			for (int k = 0; k < last; k++)
			{
				if (Math.abs(possibleSteps[k] * unitMillis) > labelWidth)
				{
					step = possibleSteps[k];
					break;
				}
			}
			stepMillis = step * stepUnit.getMillisPerUnit();
		}
		else
		{
			// A requested step that rounds to zero would stop ticks from advancing, so it falls
			// back to one unit.
			stepMillis = requestedStep;
			stepMillis = MathUtils.roundToMultiple(stepMillis, stepUnit.getMillisPerUnit());
			if (stepMillis == 0.0)
			{
				stepMillis = stepUnit.getMillisPerUnit();
			}
		}

		long startTick = (long) rangeStart;
		// Durations, YEAR steps and date-only mode skip calendar alignment: the first tick is
		// simply one step after the start.
		if (!isDateOnlyMode() && axisModel.getValueType() != AxisValueType.DURATION && stepUnit != TimeAxisUnit.YEAR)
		{
			TimeAxisUnit nextUnit = stepUnit.next();
			// Takes the next boundary of the coarser unit, or of the step unit when the coarser
			// one is above baseUnit, and walks back by stepMillis. With a 10:07 start, a 15-minute
			// step and a boundary at 11:00, the loop keeps 10:45, 10:30 and 10:15, then stops at
			// 10:00, so lastTick is 10:15.
			long aligned = nextTickMillis(startTick, nextUnit.ordinal() > baseUnit.ordinal() ? stepUnit : nextUnit);
			lastTick = aligned;
			while (aligned - startTick >= 0)
			{
				lastTick = aligned;
				aligned = (long) (aligned - stepMillis);
			}
		}
		else
		{
			lastTick = (long) (startTick + stepMillis);
		}

		firstTickOffset = (int) Math.ceil((lastTick - startTick) * pixelScale);
	}

	/**
	 * Returns the raw millisecond number when the axis has no value kind.
	 */
	private String formatTickLabel(long millis, String format)
	{
		AxisValueType kind = axisModel.getValueType();
		if (kind != null)
		{
			WDObjet value;
			switch (kind)
			{
				case DATE:
					value = reusableValue;
					WDDate date;
					if (value == null)
					{
						date = new WDDate();
						reusableValue = date;
					}
					else
					{
						date = (WDDate) value;
					}
					calendar.setTimeInMillis(millis);
					date.setDate(calendar);
					return DateUtils.format(date, format);
				case TIME:
				{
					value = reusableValue;
					WDHeure heure;
					if (value == null)
					{
						heure = new WDHeure();
						reusableValue = heure;
					}
					else
					{
						heure = (WDHeure) value;
					}
					calendar.setTimeInMillis(millis);
					heure.setTime(calendar);
					return DateUtils.format(heure, format, false);
				}
				case DURATION:
				{
					value = reusableValue;
					WDDuree duree;
					if (value == null)
					{
						duree = new WDDuree();
						reusableValue = duree;
					}
					else
					{
						duree = (WDDuree) value;
					}
					// Durations take the raw milliseconds, with no calendar conversion.
					duree.setValeur(millis);
					return DateUtils.format(duree, format);
				}
				default:
					value = reusableValue;
					WDDateHeure dateHeure;
					if (value == null)
					{
						dateHeure = new WDDateHeure();
						reusableValue = dateHeure;
					}
					else
					{
						dateHeure = (WDDateHeure) value;
					}
					calendar.setTimeInMillis(millis);
					dateHeure.setDateTime(calendar);
					return DateUtils.format(dateHeure, format);
			}
		}
		return String.valueOf(millis);
	}

	/**
	 * Draws subdivisions − 1 rows, the first using the unit just above stepUnit and each later row
	 * one unit coarser. Consecutive ticks that share that unit's calendar field value merge into
	 * one segment, labelled from its last tick.
	 */
	public final void drawTicks(Canvas canvas, int startX, int startY, int tickCount, int spacing, TextPaint paint, AxisSettings axisSettings, float scale)
	{
		int colorLine = axisSettings.getLineStyle().getColor();
		int colorText = axisSettings.getLabelStyle().getColor();

		AxisValues axisData = axisModel.getChart().getAxisValues();
		long zoneOffset = axisSettings.getOffset();
		// With a positive offset, the origin is interpolated between the neighbouring axis values
		// and the offset is taken off; otherwise it is the value at the start position.
		long originMillis = zoneOffset > 0 ? (long) (ChartUtils.interpolate(axisData.getValue((int) axisModel.getPosition() - 1), axisData.getValue((int) axisModel.getPosition()), scale) - zoneOffset) : axisData.getValue((int) axisModel.getStartPosition());

		// Rows stack downward, each labelHeight tall, starting one labelHeight below startY.
		int lineY = startY + labelHeight;
		int endX = startX + (tickCount - 1) * spacing;
		TimeAxisUnit unit = stepUnit;

		for (int level = 1; level < subdivisions; level++)
		{
			unit = unit.next();
			String format = getLabelFormat(unit, axisSettings);
			int calendarField = unit.getCalendarField();
			int tickX = startX;
			int run = 1;
			int fieldValue;
			long step;

			long tick = originMillis;

			for (int tickNo = 1; tickNo <= tickCount; tickNo++)
			{
				calendar.setTimeInMillis(tick);
				fieldValue = calendar.get(calendarField);

				// The first step runs from the origin to the first aligned tick. Calendar.add
				// takes an int, so longer steps are added in Integer.MAX_VALUE chunks.
				step = tickNo == 1 ? lastTick - originMillis : (long) stepMillis;
				while (step > Integer.MAX_VALUE)
				{
					calendar.add(Calendar.MILLISECOND, Integer.MAX_VALUE);
					step -= Integer.MAX_VALUE;
				}
				calendar.add(Calendar.MILLISECOND, (int) step);

				if (fieldValue != calendar.get(calendarField) || tickNo == tickCount)
				{
					boolean firstTick = tickX == startX;
					int segmentWidth = run * spacing;

					// The first tick sits only firstTickOffset px from startX, so one spacing is
					// swapped for that offset: a run of 3, spacing 40 and offset 10 give 120 − 30
					// = 90.
					if (firstTick)
					{
						segmentWidth -= spacing - firstTickOffset;
					}
					// Segments are clipped at the last tick's x, and the row ends once nothing is
					// left to draw.
					if (tickX + segmentWidth > endX)
					{
						segmentWidth = endX - tickX;
						if (segmentWidth <= 0)
						{
							break;
						}
					}

					paint.setColor(colorLine);
					canvas.drawLine(tickX, lineY, tickX + segmentWidth, lineY, paint);

					if (!firstTick)
					{
						canvas.drawLine(tickX, lineY, tickX, lineY + labelHeight, paint);
					}
					labelBounds.set(tickX, lineY, tickX + segmentWidth, lineY + labelHeight);
					paint.setColor(colorText);
					TextDrawing.drawText(canvas, formatTickLabel(tick, format), labelBounds, 0, 1, 1, paint, false);

					tickX += segmentWidth;
					run = 1;
				}
				else
				{
					run++;
				}

				tick += step;
			}

			lineY += labelHeight;
		}
	}

	/**
	 * Returns the first boundary of the unit strictly after millis, by zeroing finer fields and
	 * adding one unit; a time already on a boundary moves to the next one. It overwrites the
	 * shared calendar.
	 */
	public long nextTickMillis(long millis, TimeAxisUnit unit)
	{
		calendar.setTimeInMillis(millis);

		switch (unit)
		{
			case YEAR:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.MONTH, 0);
				calendar.add(Calendar.YEAR, 1);
				break;
			case MONTH:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.add(Calendar.MONTH, 1);
				break;
			case DAY_OF_MONTH:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				break;
			case HOUR:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.add(Calendar.HOUR, 1);
				break;
			case MINUTE:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.add(Calendar.MINUTE, 1);
				break;
			case SECOND:
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.add(Calendar.SECOND, 1);
				break;
			case MILLISECOND:
				calendar.add(Calendar.MILLISECOND, 1);
				break;
		}
		return calendar.getTimeInMillis();
	}

	/**
	 * Vertical axes need only the text height. Horizontal axes measure the longest sample label,
	 * and a margin is added on both sides.
	 */
	public final double measureLabelWidth(TimeAxisUnit unit, TextPaint paint, AxisSettings axisSettings)
	{
		double width;
		if (axisModel.getOrientation() == AxisOrientation.VERTICAL)
		{
			width = ChartUtils.getTextHeight(paint);
		}
		else
		{
			String longest = null;
			if (axisModel.getValueType() == AxisValueType.DURATION || unit.ordinal() < TimeAxisUnit.DAY_OF_MONTH.ordinal())
			{
				longest = formatTickLabel(0, getLabelFormat(unit, axisSettings));
			}
			else
			{
				// Each weekday of each month in one fixed year is formatted, and the longest
				// string by character count is kept, so month and weekday names of varied length
				// are covered.
				calendar.clear();
				calendar.set(Calendar.YEAR, 2017);
				for (int month = 0; month < 12; month++)
				{
					calendar.set(Calendar.MONTH, month);
					for (int dayIndex = 1; dayIndex <= 7; dayIndex++)
					{
						calendar.set(Calendar.DAY_OF_WEEK, dayIndex);
						String sample = formatTickLabel(calendar.getTimeInMillis(), getLabelFormat(unit, axisSettings));
						if (longest == null || sample.length() > longest.length())
						{
							longest = sample;
						}
					}
				}
			}
			width = paint.measureText(longest);
		}
		return width + ChartConstants.LABEL_MARGIN * 2;
	}

	private String getLabelFormat(TimeAxisUnit unit, AxisSettings axisSettings)
	{
		if (isDateOnlyMode())
		{
			AxisValueType kind = axisModel.getValueType();
			if (kind == AxisValueType.DATE)
			{
				return WDAppelContexte.getContexte().getLinguisticOptions().getOptionLinguistique(0, 0).toString();
			}
			if (kind == AxisValueType.TIME)
			{
				return WDAppelContexte.getContexte().getLinguisticOptions().getOptionLinguistique(1, 0).toString();
			}
			DebugLog.log(unsupportedKindMessage);
			return "";
		}
		return axisSettings.getUnitFormat(unit);
	}

	public final double getStepMillis()
	{
		return stepMillis;
	}

	/**
	 * Index 0 formats millis itself, index 1 formats lastTick, and index n formats lastTick + (n −
	 * 1) × stepMillis; index 3 with a 15-minute step from 10:15 gives 10:45.
	 */
	public final String formatTickAt(int index, long millis, AxisSettings axisSettings)
	{
		long actual;
		if (index == 0)
		{
			actual = millis;
		}
		else if (index == 1)
		{
			actual = lastTick;
		}
		else
		{
			actual = (long) (lastTick + (index - 1) * stepMillis);
		}
		return formatTickLabel(actual, getLabelFormat(stepUnit, axisSettings));
	}

	public final void release()
	{
		axisModel = null;
		calendar = null;
		reusableValue = null;
		stepUnit = null;
		labelBounds = null;
	}

	public final void setLabelHeight(int height)
	{
		labelHeight = height;
	}

	/**
	 * Returns firstTickOffset, not the value given to setLabelHeight.
	 */
	public final int getLabelHeight()
	{
		return firstTickOffset;
	}

	public final int getSubdivisions()
	{
		return subdivisions;
	}

	public final AxisModel getAxisModel()
	{
		return axisModel;
	}

	public final TimeAxisUnit getStepUnit()
	{
		return stepUnit;
	}

	public final boolean isDateOnlyMode()
	{
		return dateOnlyMode;
	}

	/**
	 * configure passes pixels per millisecond as unitCount, so the result is the pixel width of
	 * one unit.
	 */
	private final double scaleToMillis(TimeAxisUnit labelUnit, double unitCount)
	{
		return labelUnit.getMillisPerUnit() * unitCount;
	}

	/**
	 * XORs each char in place with one of five values chosen by index modulo 5 and returns the
	 * interned string.
	 */
	private static String decryptChars(char[] chars)
	{
		int length = chars.length;
		for (int index = 0; length > index; index++)
		{
			char ch = chars[index];
			switch (index % 5)
			{
				case 0:
				{
					ch ^= 108;
					break;
				}
				case 1:
				{
					ch ^= 111;
					break;
				}
				case 2:
				{
					ch ^= 69;
					break;
				}
				case 3:
				{
					ch ^= 86;
					break;
				}
				default:
				{
					ch ^= 71;
				}
			}
			chars[index] = ch;
		}
		return new String(chars).intern();
	}

	/**
	 * Copies the string to a char array; a one-char input gets one extra XOR before decryptChars
	 * runs.
	 */
	private static char[] toPaddedChars(String obfuscated)
	{
		char[] chars = obfuscated.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 71;
		}
		return chars;
	}
}
