/*
 * Holds a duration as separate year, month, day, hour, minute, second and millisecond counts plus
 * a sign, and converts it between ISO 8601 duration text and the WDDuree type. parse reads text
 * such as "-P1Y2MT3H4.5S" one character at a time and checks the order of the units. On any error
 * it logs the problem, zeroes every field and returns false. toString writes every field back,
 * even when it is zero. load and toWDDuree map between the fields and a single day count, taking a
 * year as 360 days and a month as 30.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.types.WDDuree;

public class IsoDuration extends DurationBase
{
   /**
    * Messages used by parse and toString, built once at class load through prepareChars and then
    * decodeChars.
    */
   private static final String[] STRINGS = {decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),decodeChars(prepareChars("")), decodeChars(prepareChars("")),};

   /**
    * The same two factors serve both directions: load splits a day count with them and toWDDuree
    * rebuilds it, so 1 year, 1 month and 10 days maps to 400 days and back.
    */
   private static final int DAYS_PER_YEAR = 360;
   private static final int DAYS_PER_MONTH = 30;

   private int years;
   private int months;
   private int days;
   private int hours;
   private int minutes;
   private int seconds;
   private int milliseconds;
   /**
    * Set for a leading '-' in parsed text or for a negative WDDuree; parse itself only ever stores
    * non-negative unit values.
    */
   private boolean negative;

   public IsoDuration()
   {
      years = 0;
      months = 0;
      days = 0;
      hours = 0;
      minutes = 0;
      seconds = 0;
      milliseconds = 0;
      negative = false;
   }

   @Override
   public boolean parse(Object nodeValue)
   {
      // The base class sees the raw value first; after that every field is replaced, either by the
      // parsed values or by zeros on failure.
      super.parse(nodeValue);

      String textValue = nodeValue != null? nodeValue.toString():"";
      try
      {
         // Null and empty input both end here, so the result is false with all fields zero.
         if (textValue.equals("")) {
            throw new IllegalArgumentException(STRINGS[5]);
         }

		 int len = textValue.length();
		 char wc;
		 boolean neg = false;
		 boolean nosign = false;
		 int i = 0;
		 // An optional sign comes first, then a mandatory 'P'; with no sign the duration counts as
		 // positive.
		 wc = textValue.charAt(i);
		 if (wc == '-')
		 {
			 neg = true;
			 i++;
		 }
		 else if (wc == '+')
		 {
			 i++;
		 }
		 else
		 {
			 nosign = true;
		 }
		 if (textValue.charAt(i) != 'P')
			 throw new IllegalArgumentException(STRINGS[13]);
		 i++;

         StringBuilder sb = new StringBuilder();
         boolean findT = false;
         // -1 marks a unit not yet seen, which lets the checks below reject repeated or
         // out-of-order units and lets missing units default to 0 at the end.
         int years = -1;
         int months = -1;
         int days = -1;
         int hours = -1;
         int minutes = -1;
         int seconds = -1;
         // wholeSeconds keeps the number read before a '.' and stays -1 unless a fraction is
         // pending; fraction holds milliseconds.
         int wholeSeconds = -1;
         int fraction = -1;

		for (; i < len; i++)
		{
			wc = textValue.charAt(i);
			// Digits accumulate until a unit letter, 'T' or '.' ends the number.
			if (Character.isDigit(wc))
			{
				sb.append(wc);
			}
			else
			{
				if (wc == 'T')
				{
					if (findT)
						throw new IllegalArgumentException(STRINGS[10]);
					findT = true;
				}
				else
				{
					// A letter with no digits before it, as in "PD", counts as 0, and a number too
					// large for an int is reported as a parse error.
					int ivalue = 0;
					int digits = sb.length();
					if (sb.length() > 0)
					{
						try
						{
							ivalue = Integer.parseInt(sb.toString());
						} catch (NumberFormatException e)
						{
							throw new IllegalArgumentException(STRINGS[2]);
						}
						sb.setLength(0);
					}
					// A pending '.' means this number is the fraction, so it may only be followed
					// by 'S', after 'T', and only once; the fraction is scaled to milliseconds by
					// its digit count, so ".5" gives 5 moved two places right = 500 ms and
					// ".123456" gives 123 ms.
					if (wholeSeconds >= 0)
					{
						if (wc != 'S')
							throw new IllegalArgumentException(STRINGS[19]);
						if (!findT)
							throw new IllegalArgumentException(STRINGS[18]);
						if (seconds != -1)
							throw new IllegalArgumentException(STRINGS[4]);
						// Value read before '.' is the whole seconds, the current one is the fraction, in milliseconds
						fraction = new java.math.BigDecimal(ivalue).movePointLeft(digits - 3).intValue();
						seconds = wholeSeconds;
						wholeSeconds = -1;
					} else if (wc == '.')
					{
						// The whole seconds are kept back and the loop waits for the fraction
						// digits; the next letter must then be 'S'.
						wholeSeconds = ivalue;
						continue;
					} else if (findT)
					{
						// After 'T' the units must come in the order H, M, S, each at most once,
						// and Y and D are refused.
						if (wc == 'Y' || wc == 'D')
							throw new IllegalArgumentException(STRINGS[1]);
						if (wc == 'S')
						{
							if (seconds != -1)
								throw new IllegalArgumentException(STRINGS[4]);
							seconds = ivalue;
							// A plain "nS" has no fraction, so the milliseconds become 0.
							fraction = 0;
						} else if (wc == 'M')
						{
							if (minutes != -1)
								throw new IllegalArgumentException(STRINGS[21]);
							if (seconds != -1)
								throw new IllegalArgumentException(STRINGS[14]);
							minutes = ivalue;
						} else if (wc == 'H')
						{
							if (hours != -1)
								throw new IllegalArgumentException(STRINGS[9]);
							if (minutes != -1)
								throw new IllegalArgumentException(STRINGS[17]);
							if (seconds != -1)
								throw new IllegalArgumentException(STRINGS[12]);
							hours = ivalue;
						}
					} else
					{
						// Before 'T' the units must come in the order Y, M, D, each at most once,
						// so 'M' here means months; H and S are refused.
						if (wc == 'H' || wc == 'S')
							throw new IllegalArgumentException(STRINGS[6]);
						if (wc == 'Y')
						{
							if (years != -1)
								throw new IllegalArgumentException(STRINGS[11]);
							if (months != -1)
								throw new IllegalArgumentException(STRINGS[8]);
							if (days != -1)
								throw new IllegalArgumentException(STRINGS[15]);
							years = ivalue;
						} else if (wc == 'M')
						{
							if (months != -1)
								throw new IllegalArgumentException(STRINGS[7]);
							if (days != -1)
								throw new IllegalArgumentException(STRINGS[20]);
							months = ivalue;
						} else if (wc == 'D')
						{
							if (days != -1)
								throw new IllegalArgumentException(STRINGS[3]);
							days = ivalue;
						}
					}
				}
			}
		}
		// Reached only when every character was read without error; units that never appeared
		// become 0.
		this.years = years == -1? 0:years;
		this.months = months == -1? 0:months;
		this.days = days == -1? 0:days;
		this.hours = hours == -1? 0:hours;
		this.minutes = minutes == -1? 0:minutes;
		this.seconds = seconds == -1? 0:seconds;
		this.milliseconds = fraction == -1? 0:fraction;
		this.negative = (!nosign && neg);
	} catch (IllegalArgumentException e)
	{
		// Rejected input leaves the same all-zero state as reset(), so only the returned flag
		// tells "PT0S" apart from bad text.
		DebugLog.error(STRINGS[16] + e.getMessage(), e);
		this.years = 0;
		this.months = 0;
		this.days = 0;
		this.hours = 0;
		this.minutes = 0;
		this.seconds = 0;
		this.milliseconds = 0;
		this.negative = false;
		return false;
	}
	return true;
   }

   @Override
   public String toString()
   {
      // Every unit is written even when zero; the fractional part appears only when milliseconds
      // are non-zero.
      StringBuilder sb = new StringBuilder();
      if (negative) {
         sb.append('-');
      }
      sb.append('P');
      sb.append(years);
      sb.append('Y');
      sb.append(months);
      sb.append('M');
      sb.append(days);
      sb.append(STRINGS[0]);
      sb.append(hours);
      sb.append('H');
      sb.append(minutes);
      sb.append('M');
      sb.append(seconds);
      if (milliseconds != 0) {
         sb.append('.');
         // PathResolver.formatNumber is given 3 as the digit count, so the fraction stays in
         // milliseconds.
         sb.append(PathResolver.formatNumber(milliseconds, 3));
      }
      sb.append('S');
      return sb.toString();
   }

   @Override
   public void load(WDObjet valeurWLangage)
   {
      super.load(valeurWLangage);
      WDDuree dur = PathResolver.toDuree(valeurWLangage);
      // The day count is split greedily: 400 days gives 400/360 = 1 year, (400-360)/30 = 1 month,
      // and 10 days left over.
      years = dur.getDays() / DAYS_PER_YEAR;
      months = (dur.getDays() - (years * DAYS_PER_YEAR)) / DAYS_PER_MONTH;
      days = dur.getDays() - (years * DAYS_PER_YEAR) - (months * DAYS_PER_MONTH);
      // The time parts and the sign are copied from the WDDuree unchanged.
      hours = dur.getHours();
      minutes = dur.getMinutes();
      seconds = dur.getSeconds();
      milliseconds = dur.getMilliseconds();
      negative = dur.isNegative();      
   }
   
   @Override
   public void reset()
   {
      years = 0;
      months = 0;
      days = 0;
      hours = 0;
      minutes = 0;
      seconds = 0;
      milliseconds = 0;
      negative = false;
   }

   @Override
   public WDObjet toWDDuree()
   {
      // Years and months fold back into days with the same factors load uses, so "P13M" becomes
      // 390 days; the sign is passed as -1 or 1.
      return new WDDuree( years * DAYS_PER_YEAR + months * DAYS_PER_MONTH + days ,  hours, minutes, seconds, milliseconds, negative ? -1: 1 );
   }

   @Override
   public Class getJavaClass()
   {
      // Returns the runtime class, so a subclass reports itself.
      return getClass();
   }

   /**
    * Builds each message by XOR-ing every character with one of five constants chosen by its index
    * modulo 5, then interning the string.
    */
   private static String decodeChars(char[] encodedBytes)
   {
      int length = encodedBytes.length;
      for (int i = 0; length > i; i++)
      {
         char c = encodedBytes[i];
         switch (i % 5)
         {
            case 0:
               c = ((char) (c ^ 6));
               break;
            case 1:
               c = ((char) (c ^ 103));
               break;
            case 2:
               c = ((char) (c ^ 25));
               break;
            case 3:
               c = ((char) (c ^ 20));
               break;
            default:
               c = ((char) (c ^ 17));
         }
         encodedBytes[i] = c;
      }
      return new String(encodedBytes).intern();
   }

   /**
    * Only a one-character string is changed before decodeChars, by one extra XOR; any longer
    * string passes through as its char array.
    */
   private static char[] prepareChars(String clearText)
   {
      char[] encodedBytes = clearText.toCharArray();
      if (encodedBytes.length == 1)
      {
         encodedBytes[0] = ((char) (encodedBytes[0] ^ 17));
      }
      return encodedBytes;
   }

   /**
    * Nothing to free, since the fields are plain ints.
    */
   @Override
   public void release()
   {

   }

   @Override
   public Object getSelf()
   {
      return this;
   }

}
