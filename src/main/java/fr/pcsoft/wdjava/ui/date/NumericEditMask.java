/*
 * Numeric input mask for an edit field: setPattern reads the project's linguistic options for
 * separators and currency, then parsePattern derives digit counts, a validation regex and a
 * DecimalFormat from the mask text. Each keystroke goes through replaceText or replaceTextChecked.
 * These splice the input into the displayed text, check the result against the regex, push the
 * numeric value into the owning field and may move focus once the mask is full. setInternalValue
 * and formatDisplay work the other way, turning a stored value into display text by placing
 * formatted digits into the mask's slots. setPattern must run before editing or display, since the
 * regex and formatter start empty.
 */
package fr.pcsoft.wdjava.ui.date;

import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.utils.DirectoryUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ChampSaisie;
import fr.pcsoft.wdjava.ui.champs.ChampValeur;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

public class NumericEditMask implements InputMask
{
	@Override
	public final int getDisplayMode()
	{
		return 0;
	}

	@Override
	public final int getCursorPosition()
	{
		return 0;
	}

	private static final int	MODE_NONE		= 0;
	private static final int	MODE_PLAIN		= 1;
	private static final int	MODE_MONETARY	= 2;

	/**
	 * Default thousands separator (U+00A0) used when the project's thousands option is empty.
	 */
	private static final char	NON_BREAKING_SPACE	= 160;

	/**
	 * Special pattern keys that setPattern compares against: the monetary and currency keys make
	 * it build a mask from the project's decimal count, and the percent key switches the mask to
	 * raw mode.
	 */
	private static final String	MONETARY_KEY;
	private static final String	CURRENCY_KEY;
	private static final String	PERCENT_KEY;

	/**
	 * Fixed text fragments, each produced by decode at class load: the missing-field debug
	 * message, built-in mask prefixes and suffixes, and the pieces from which the validation regex
	 * and format pattern are assembled.
	 */
	private static final String[] MESSAGES;
	static
	{
		MONETARY_KEY = decode(toKeyChars(""));
		CURRENCY_KEY = decode(toKeyChars(""));
		PERCENT_KEY = decode(toKeyChars(""));

		MESSAGES = new String[15];
		MESSAGES[0] = decode(toKeyChars(""));
		MESSAGES[1] = decode(toKeyChars(""));
		MESSAGES[2] = decode(toKeyChars(""));
		MESSAGES[3] = decode(toKeyChars(""));
		MESSAGES[4] = decode(toKeyChars(""));
		MESSAGES[5] = decode(toKeyChars(""));
		MESSAGES[6] = decode(toKeyChars(""));
		MESSAGES[7] = decode(toKeyChars(""));
		MESSAGES[8] = decode(toKeyChars(""));
		MESSAGES[9] = decode(toKeyChars(""));
		MESSAGES[10] = decode(toKeyChars(""));
		MESSAGES[11] = decode(toKeyChars(""));
		MESSAGES[12] = decode(toKeyChars(""));
		MESSAGES[13] = decode(toKeyChars(""));
		MESSAGES[14] = decode(toKeyChars(""));
	}

	/**
	 * Current mask text; parsePattern may shorten it by reducing a doubled '%%' to one '%'.
	 */
	private String pattern = "";
	private int integerDigitCount = 0;
	private int fractionDigitCount = 0;
	private int totalDigitCount = 0;
	private boolean signAllowed = false;
	private boolean hasDecimalPart = false;
	/**
	 * Regex that a whole candidate text must match before its value is accepted; rebuilt by each
	 * parsePattern call.
	 */
	private String validationRegex = "";
	/**
	 * Outcome of the last edit check, reported by isValid.
	 */
	private boolean valid = true;
	/**
	 * Formats numbers before formatDisplay places their digits into the mask; grouping is switched
	 * off so the mask decides where separators go.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat();
	private String formatPattern = "";
	/**
	 * Index in the mask of the first '9' or '0' slot; spaces and dots before it are literal text,
	 * and those after it are grouping positions.
	 */
	private int firstDigitIndex = -1;
	/**
	 * Number of '0' slots after ','; they lower the minimum fraction digits the formatter prints.
	 */
	private int optionalFractionDigits = 0;
	private boolean monetary = false;
	/**
	 * Set per call by replaceTextChecked and read by filterChar; replaceText resets it to false.
	 */
	private boolean skipCharFilter = false;
	private boolean percentScale = false;
	/**
	 * Set by the percent key; normalizeValue then returns values as they are, and formatDisplay
	 * formats the field's stored value directly.
	 */
	private boolean rawMode = false;
	private char decimalSeparator = ',';
	private char thousandsSeparator = NON_BREAKING_SPACE;
	private String currencySymbol = "";

	private ChampSaisie field;

	@Override
	public String replaceTextChecked(final ChampSaisie pComposant, final String sNouveau, final int iMin, final int iMax, final boolean filtre, final boolean bSkipCharFilter, final InputMask filtreSuivant)
	{
		// Without an owning field the mask passes the text through unchanged.
		DebugLog.checkNotNull(field, MESSAGES[0]);
		if (field == null)
		{
			return sNouveau;
		}
		if (iMin < 0)
		{
			return sNouveau;
		}

		// Stored in a field because filterChar reads it rather than taking it as a parameter.
		skipCharFilter = bSkipCharFilter;
		final String ch = filterChar(sNouveau, filtre);
		String sNewTxt;
		try
		{
			// Splices the input over iMax characters starting at iMin in the displayed text: for
			// example, display "12,5" with iMin 2, iMax 0 and input "3" gives "123,5". A position
			// outside the text throws, and the filtered input is then returned without validation.
			sNewTxt = pComposant.getTexteAffiche().substring(0, iMin) + ch + pComposant.getTexteAffiche().substring(iMin + iMax, pComposant.getTexteAffiche().length());
		}
		catch (final StringIndexOutOfBoundsException e)
		{
			// Position hors du texte affiché : on renvoie le texte filtré
			return ch;
		}

		// String.matches needs the whole candidate to match. On success the value gets '.' as its
		// separator, is scaled down by 100 for percent masks (25 becomes 0.25) and is stored in
		// the field, through WDMonetaire for monetary masks. checkAutoEnd then decides whether
		// focus moves.
		if (sNewTxt.matches(validationRegex))
		{
			valid = true;
			String number = sNewTxt.replace(decimalSeparator, '.');
			if (percentScale)
			{
				number = String.valueOf(PathResolver.toDouble(number) / 100);
			}
			if (monetary)
			{
				field.modifValeurInterne(new WDMonetaire(number).getString());
			}
			else
			{
				field.modifValeurInterne(number);
			}
			checkAutoEnd(number);
		}
		else
		{
			// A rejected candidate returns an empty string so the keystroke is dropped; in raw
			// mode the whole text is also selected.
			valid = false;
			if (rawMode)
			{
				pComposant.selectionnerTout();
			}
			return "";
		}
		return ch;
	}

	/**
	 * Same splice and validation as replaceTextChecked, but without character filtering or the
	 * negative-position check, and it returns the input unchanged on success.
	 */
	@Override
	public String replaceText(final ChampSaisie pComposant, final String sNouveau, final int iMin, final int iMax, final InputMask filtreSuivant)
	{
		DebugLog.checkNotNull(field, MESSAGES[0]);
		if (field == null)
		{
			return sNouveau;
		}

		skipCharFilter = false;
		String sNewTxt;
		try
		{
			sNewTxt = pComposant.getTexteAffiche().substring(0, iMin) + sNouveau + pComposant.getTexteAffiche().substring(iMin + iMax, pComposant.getTexteAffiche().length());
		}
		catch (final StringIndexOutOfBoundsException e)
		{
			// Position hors du texte affiché : on renvoie le texte tel quel
			return sNouveau;
		}

		if (sNewTxt.matches(validationRegex))
		{
			valid = true;
			String number = sNewTxt.replace(decimalSeparator, '.');
			if (percentScale)
			{
				number = String.valueOf(PathResolver.toDouble(number) / 100);
			}
			if (monetary)
			{
				field.modifValeurInterne(new WDMonetaire(number).getString());
			}
			else
			{
				field.modifValeurInterne(number);
			}
			checkAutoEnd(number);
		}
		else
		{
			valid = false;
			if (rawMode)
			{
				pComposant.selectionnerTout();
			}
			return "";
		}
		return sNouveau;
	}

	/**
	 * Moves focus on when the field has automatic end of input and the value fills the mask.
	 * Digits are counted on each side of the first '.' or decimal separator. With mask "999,99" (5
	 * digits, 2 decimals), "12.34" moves focus because the decimal part is full, while "12.3" does
	 * not.
	 */
	private void checkAutoEnd(final String n)
	{
		DebugLog.checkNotNull(field, MESSAGES[0]);
		if (field == null)
		{
			return;
		}
		if (field.isFinSaisieAutomatique())
		{
			boolean isDecimal = false;
			int totalCount = 0;
			int decimalsCount = 0;
			int integerCount = 0;

			for (int i = 0, nLength = n.length(); i < nLength; ++i)
			{
				final char ch = n.charAt(i);
				if (Character.isDigit(ch))
				{
					if (isDecimal)
					{
						++decimalsCount;
					}
					else
					{
						++integerCount;
					}
				}
				else
				{
					if (ch == '.' || ch == decimalSeparator)
					{
						isDecimal = true;
					}
				}
			}
			totalCount = integerCount + decimalsCount;

			// Focus stays only while the total is short of the mask's digit count and, for masks
			// with decimals, the fraction is also short.
			if (totalCount < totalDigitCount)
			{
				if (!hasDecimalPart || decimalsCount < fractionDigitCount)
				{
					return;
				}
			}
			((ChampValeur) field).transfererFocus();
		}
	}

	@Override
	public boolean isValid()
	{
		return valid;
	}

	/**
	 * Rebuilds a value as a plain number. Digits, the first decimal separator or '.' (written as
	 * '.') and the first '-' are kept, and everything else is dropped. With ',' as separator, "1
	 * 234,5" becomes "1234.5", which is parsed as a double and formatted; text without a fraction
	 * is parsed as a long. If parsing fails, the input is returned unchanged.
	 */
	public String normalizeValue(final String strValue)
	{
		try
		{
			if (rawMode)
			{
				return strValue;
			}
			if (strValue.equals(""))
			{
				// An empty value is shown as a formatted zero.
				return decimalFormat.format(0.0d);
			}
			String result = strValue;
			final StringBuffer sbNewTxt = new StringBuffer("");
			final StringCharacterIterator iterator = new StringCharacterIterator(result);
			char c = iterator.first();
			boolean fraction = false;
			boolean dec = false;
			boolean sign = false;
			while (iterator.getIndex() < iterator.getEndIndex())
			{
				if (Character.isDigit(c))
				{
					sbNewTxt.append(c);
				}
				else if ((c == decimalSeparator || c == '.') && !dec)
				{
					sbNewTxt.append('.');
					dec = true;
					fraction = true;
				}
				else if (c == '-')
				{
					if (!sign)
					{
						sbNewTxt.append('-');
						sign = true;
					}
				}
				c = iterator.next();
			}

			try
			{
				if (fraction)
				{
					result = decimalFormat.format(Double.parseDouble(sbNewTxt.toString()));
				}
				else
				{
					result = decimalFormat.format(Long.parseLong(sbNewTxt.toString()));
				}
			}
			catch (final Exception ignored)
			{}
			return result;
		}
		catch (final Exception e)
		{
			throw e;
		}
	}

	@Override
	public String toString()
	{
		return pattern;
	}

	/**
	 * Drops the pattern, regex, formatter and field references; setPattern and formatDisplay
	 * dereference these, so the mask is not meant for use after this call.
	 */
	@Override
	public void clear()
	{
		pattern = null;
		validationRegex = null;
		decimalFormat = null;
		formatPattern = null;
		field = null;
	}

	@Override
	public String getPattern()
	{
		return pattern;
	}

	public final boolean isSignAllowed()
	{
		return signAllowed;
	}

	public final boolean isGroupingEnabled()
	{
		return hasDecimalPart;
	}

	/**
	 * True for masks with ',' and for percent masks, whose values are stored divided by 100.
	 */
	public boolean hasDecimals()
	{
		return hasDecimalPart || percentScale;
	}

	/**
	 * Only the first character of the input is inspected. On Android, when filtering was already
	 * done by the caller, or when skipCharFilter is set, the input passes unchanged. Otherwise
	 * each listed character is rejected by returning an empty string.
	 */
	private String filterChar(final String ch, final boolean filtre)
	{
		if (DirectoryUtils.getPlatform() == Platform.ANDROID)
		{
			// pas de gestion à ce niveau
			return ch;
		}
		if (filtre || skipCharFilter || ch.length() <= 0)
		{
			return ch;
		}
		final char c = ch.charAt(0);
		switch (c)
		{
			case '\u00E0':
			case '&':
			case '_':
			case '\'':
			case '"':
			case '(':
			case '\u00E9':
			case '\u00E8':
			case '\u00E7':
				return "";
			case '-':
				if (signAllowed)
				{
					return "";
				}
				return "";
		}
		return ch;
	}

	/**
	 * pattern stays empty until setPattern runs, so the first setPattern call does not reformat
	 * the field's value.
	 */
	public NumericEditMask(final ChampSaisie pChampParent, final boolean isMonetary)
	{
		field = pChampParent;
		monetary = isMonetary;
	}

	@Override
	public void setPattern(String strPattern)
	{
		// Replaces the mask. The special keys are first turned into concrete masks. The parsed
		// state is then reset, separators and currency symbol are read from the project's
		// linguistic options (with separate option numbers for monetary masks), and parsePattern
		// rebuilds the regex and formatter.
		final WDProjet projet = WDAppelContexte.getContexte().getProjet();
		final boolean monetaryMask = strPattern.equals(MONETARY_KEY);
		final boolean currencyMask = !monetaryMask && strPattern.equals(CURRENCY_KEY);
		boolean applySymbols = true;

		if (!monetaryMask && !currencyMask)
		{
			if (strPattern.equals(PERCENT_KEY))
			{
				strPattern = MESSAGES[4];
				rawMode = true;
			}
		}
		else
		{
			// Construction du masque selon le nombre de décimales du projet
			final StringBuilder builder = new StringBuilder(MESSAGES[3]);
			// The mask takes the project's decimal count: 2 appends ",99", 0 appends nothing, and
			// a negative count appends a fixed suffix instead.
			final int decimals = (Integer) projet.getOptionLinguistique(10, 0);
			if (decimals < 0)
			{
				builder.append(MESSAGES[2]);
			}
			else if (decimals > 0)
			{
				builder.append(',');
				for (int i = 0; i < decimals; ++i)
				{
					builder.append('9');
				}
			}
			if (currencyMask)
			{
				builder.append(MESSAGES[1]);
			}
			strPattern = builder.toString();
		}

		// Must be read before pattern is replaced; only a mask that replaces an earlier one
		// reformats the field's current value at the end.
		final boolean hadPattern = !pattern.equals("");
		integerDigitCount = 0;
		fractionDigitCount = 0;
		totalDigitCount = 0;
		signAllowed = false;
		hasDecimalPart = false;
		validationRegex = "";
		valid = true;
		percentScale = false;
		decimalFormat = new DecimalFormat();
		final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();

		// Séparateur décimal
		final Object decimalOption = projet.getOptionLinguistique(monetary ? 9 : 7, 0);
		final String sDecimal = decimalOption != null ? decimalOption.toString() : "";
		// An empty option keeps the formatter's default decimal symbol, and the symbols are then
		// not reapplied.
		if (StringUtils.isNullOrEmpty(sDecimal))
		{
			decimalSeparator = symbols.getDecimalSeparator();
			applySymbols = false;
		}
		else
		{
			decimalSeparator = sDecimal.charAt(0);
			symbols.setDecimalSeparator(decimalSeparator);
		}

		// Séparateur de milliers
		final Object thousandsOption = projet.getOptionLinguistique(monetary ? 8 : 6, 0);
		final String sThousands = thousandsOption != null ? thousandsOption.toString() : "";
		if (StringUtils.isNullOrEmpty(sThousands))
		{
			// This separator is never given to the formatter, whose grouping is off; formatDisplay
			// inserts it from the mask's spaces and dots.
			thousandsSeparator = NON_BREAKING_SPACE;
		}
		else
		{
			thousandsSeparator = sThousands.charAt(0);
		}

		if (applySymbols)
		{
			decimalFormat.setDecimalFormatSymbols(symbols);
		}

		// Symbole monétaire
		if (monetary)
		{
			final Object currencyOption = projet.getOptionLinguistique(11, 0);
			currencySymbol = currencyOption != null ? currencyOption.toString() : "";
			if (StringUtils.isNullOrEmpty(currencySymbol))
			{
				try
				{
					// Currency.getInstance throws IllegalArgumentException when the default locale
					// has no supported country, which leaves the symbol empty.
					currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
				}
				catch (final IllegalArgumentException e)
				{
					currencySymbol = "";
				}
			}
		}

		formatPattern = "";
		firstDigitIndex = -1;
		optionalFractionDigits = 0;
		// Assigned before parsing because parsePattern may edit pattern when it meets '%%'.
		pattern = strPattern;
		parsePattern(pattern);

		// Re-sets the field's value from its own string so the display is rebuilt with the new
		// mask.
		if (hadPattern && field != null)
		{
			((ChampValeur) field).setValeur(((ChampValeur) field).getValeur().getString());
		}
	}

	/**
	 * Walks the mask once: ',' starts the fraction part, '+' allows a sign, '9' and '0' count
	 * digit slots on the current side, and a lone '%' marks a percent mask. In the fraction, '0'
	 * slots are optional and '9' slots mandatory; for example, "999,90" gives 3 integer digits
	 * with at least 1 and at most 2 decimals.
	 */
	private void parsePattern(final String theControlString)
	{
		final CharacterIterator iterator = new StringCharacterIterator(theControlString);
		char c = iterator.first();

		while (iterator.getIndex() < iterator.getEndIndex())
		{
			switch (c)
			{
				case ',':
					hasDecimalPart = true;
					break;
				case '+':
					// Le caractère '+' autorise les nombres négatifs
					signAllowed = true;
					break;
				case '9':
					// Le caractère 9 peut être un chiffre
					if (firstDigitIndex == -1)
					{
						firstDigitIndex = iterator.getIndex();
					}

					if (!hasDecimalPart)
					{
						++integerDigitCount;
					}
					else
					{
						++fractionDigitCount;
					}
					++totalDigitCount;
					break;
				case '0':
					// Le caractère 0 peut être un chiffre
					if (firstDigitIndex == -1)
					{
						firstDigitIndex = iterator.getIndex();
					}

					if (!hasDecimalPart)
					{
						++integerDigitCount;
					}
					else
					{
						++optionalFractionDigits;
						++fractionDigitCount;
					}
					++totalDigitCount;
					break;
				case '%':
					// Le caractère % indique un pourcentage.
					// Si c'est un double %%, on supprime un caractère, ce n'est
					// pas un formatage.
					if (iterator.getIndex() < theControlString.length() - 1)
					{
						if (theControlString.charAt(iterator.getIndex() + 1) == '%')
						{
							pattern = pattern.substring(0, iterator.getIndex()) + pattern.substring(iterator.getIndex() + 1, pattern.length());
							iterator.next();
							break;
						}
					}
					percentScale = true;
					break;
				case '$':
				default:
					break;
			}
			c = iterator.next();
		}

		// A mask with no digit slots gets a fixed regex. Otherwise the regex is assembled from
		// fixed fragments around the integer digit count and, for a decimal part, the decimal
		// separator and fraction digit count, with a sign fragment placed first when '+' was seen.
		if (totalDigitCount == 0)
		{
			// Le masque ne contient ni 9 ni 0
			validationRegex = MESSAGES[8];
		}
		else
		{
			if (signAllowed)
			{
				// Nombres négatifs autorisés
				validationRegex = MESSAGES[11];
				validationRegex += (MESSAGES[13] + integerDigitCount + "");
			}
			else
			{
				// S'il n'y a pas de signe négatif
				validationRegex = (MESSAGES[13] + integerDigitCount + "");
			}
			// Escaped because the separator may be a regex metacharacter such as '.'.
			final String sSeparator = StringUtils.escapeRegex(String.valueOf(decimalSeparator), false);
			if (!hasDecimalPart)
			{
				validationRegex += (MESSAGES[9] + sSeparator + MESSAGES[6]);
			}
			else
			{
				validationRegex += (MESSAGES[9] + sSeparator + MESSAGES[7]);
				validationRegex += (MESSAGES[14] + sSeparator + MESSAGES[12]);
				validationRegex += (fractionDigitCount + MESSAGES[5]);
			}
		}

		formatPattern = "";
		if (hasDecimalPart)
		{
			formatPattern += MESSAGES[10];
		}
		// Grouping size 0 stops the formatter from grouping. The maximum integer digits equals the
		// slot count, and a minimum of 1 keeps a leading zero as in "0,5".
		decimalFormat.applyPattern(formatPattern);
		decimalFormat.setGroupingSize(0);
		decimalFormat.setMaximumIntegerDigits(integerDigitCount);
		decimalFormat.setMinimumIntegerDigits(1);
		if (hasDecimalPart)
		{
			decimalFormat.setMinimumFractionDigits(fractionDigitCount - optionalFractionDigits);
			decimalFormat.setMaximumFractionDigits(fractionDigitCount);
		}
	}

	/**
	 * Lays a number into the mask. The value is formatted by decimalFormat, then integer digits
	 * are copied right to left into the slots before ',' and fraction digits left to right into
	 * those after it. With ',' as separator, mask "9 999,99" and "1234.5", the formatter gives
	 * "1234,50", the integer pass yields "1 234" and the fraction pass appends ",50".
	 */
	public String formatDisplay(final String sCleanText)
	{
		String formattedText = sCleanText.replace(decimalSeparator, '.');

		if (rawMode)
		{
			// En mode pourcentage, on renvoie la valeur du champ formatée
			final String sValue = field != null ? ((ChampValeur) field).getString() : formattedText;
			return StringUtils.formatDouble(PathResolver.toDouble(sValue), 5182);
		}

		double dValue = PathResolver.toDouble(formattedText);

		// Zero shows as empty text only when the field is set to blank on zero.
		if (dValue == 0)
		{
			if (field != null && field.isMiseABlancSiZero())
			{
				return "";
			}
		}

		StringBuffer sbNewTxt = new StringBuffer("");

		formattedText = decimalFormat.format(dValue);
		String sign = "";

		// Gestion du signe négatif dans la valeur
		if (dValue < 0)
		{
			sign = "";
			// Drops the formatter's leading minus so that only digits are placed into slots.
			formattedText = formattedText.substring(1, formattedText.length());
		}

		int destIndex = 0;
		int sourceIndex = 0;
		boolean sourceExhausted = false;

		// On construit la partie gauche de la partie numérique.
		if (hasDecimalPart)
		{
			destIndex = pattern.indexOf(',') - 1;
			sourceIndex = formattedText.indexOf(decimalSeparator) - 1;
			// When the formatted text has no separator, indexOf gives -1, and the integer part is
			// then read from its last character.
			if (sourceIndex < -1)
			{
				sourceIndex = formattedText.length() - 1;
			}
		}
		else
		{
			destIndex = pattern.length() - 1;
			sourceIndex = formattedText.length() - 1;
		}

		if (sourceIndex < 0)
		{
			sourceExhausted = true;
		}

		// On parcourt chaque character du format
		while (destIndex >= 0)
		{
			final char patternChar = pattern.charAt(destIndex);
			char sourceChar = 0x0;
			if (!sourceExhausted)
			{
				sourceChar = formattedText.charAt(sourceIndex);
			}

			if (!sourceExhausted)
			{
				if (sourceChar == '-')
				{
					--sourceIndex;
				}
			}

			// Slot rules for the integer pass: '$' gives the currency symbol and '$$' one literal
			// '$'. A space or '.' at or after the first digit slot becomes the thousands separator
			// only while digits remain, so no leading separator appears; before that slot it stays
			// literal. A '0' slot pads with zero once digits run out, while a '9' slot then adds
			// nothing.
			switch (patternChar)
			{
				case '$':

					if (destIndex > 0 && pattern.charAt(destIndex - 1) == '$')
					{
						sbNewTxt.insert(0, '$');
						destIndex--;
						break;
					}
					sbNewTxt.insert(0, currencySymbol);

					break;
				case '+':
					sbNewTxt.insert(0, sign);
					break;
				case ' ':
				case '.':
					if (destIndex >= firstDigitIndex)
					{
						if (!sourceExhausted)
						{
							sbNewTxt.insert(0, thousandsSeparator);
						}
					}
					else
					{
						sbNewTxt.insert(0, patternChar);
					}
					break;
				case '0':
					if (sourceExhausted)
					{
						sbNewTxt.insert(0, '0');
					}
					else
					{
						sbNewTxt.insert(0, sourceChar);
						sourceIndex--;
					}
					break;
				case '9':
					if (sourceChar == 0x0)
					{
						break;
					}
					sbNewTxt.insert(0, sourceChar);
					sourceIndex--;
					break;
				default:
					sbNewTxt.insert(0, patternChar);
					break;
			}
			// Once every source digit is used, the remaining slots see the exhausted state.
			if (!sourceExhausted && sourceIndex < 0)
			{
				sourceExhausted = true;
				sourceIndex = 0;
			}

			destIndex--;
		}

		if (hasDecimalPart)
		{
			// On construit la partie décimale.

			destIndex = pattern.indexOf(',') + 1;
			sourceIndex = formattedText.indexOf(decimalSeparator) + 1;

			// The separator is appended only when the formatted text has a fraction. In this pass,
			// spaces and dots become a plain space once digits run out, and leftover '0' and '9'
			// slots add nothing.
			if (sourceIndex == 0) // = il n'a pas de parties décimales
			{
				sourceIndex = formattedText.length();
			}
			else
			// on ajoute la virgule si elle existe
			{
				sbNewTxt.append(decimalSeparator);
			}
			if (sourceIndex >= formattedText.length())
			{
				sourceExhausted = true;
			}
			else
			{
				sourceExhausted = false;
			}
			while (destIndex < pattern.length())
			{
				final char patternChar = pattern.charAt(destIndex);
				char sourceChar = 0x0;
				if (!sourceExhausted)
				{
					sourceChar = formattedText.charAt(sourceIndex);
				}
				switch (patternChar)
				{
					case '$':

						if (destIndex < pattern.length() - 1 && pattern.charAt(destIndex + 1) == '$')
						{
							sbNewTxt.append('$');
							destIndex++;
							break;
						}
						sbNewTxt.append(currencySymbol);
						break;
					case '+':
						sbNewTxt.append(sign);
						break;
					case ' ':
					case '.':
						if (sourceExhausted)
						{
							sbNewTxt.append(' ');
						}
						else
						{
							sbNewTxt.append(thousandsSeparator);
						}
						break;

					case '0':
					case '9':
						if (!sourceExhausted)
						{
							sbNewTxt.append(sourceChar);
							sourceIndex++;
						}
						break;
					default:
						sbNewTxt.append(patternChar);
						break;
				}
				if (!sourceExhausted && sourceIndex >= formattedText.length())
				{
					sourceExhausted = true;
					sourceIndex = 0;
				}
				destIndex++;
			}
		}
		return sbNewTxt.toString();

	}

	/**
	 * Stores a value in the field and returns its display text. The field receives a monetary,
	 * whole or real value, depending on the mask and on whether the value has a fraction. Percent
	 * masks then display the value times 100, so 0.25 shows as 25.
	 */
	public String setInternalValue(final String sNewTxt)
	{
		DebugLog.checkNotNull(field, MESSAGES[0]);
		if (field == null)
		{
			return sNewTxt;
		}

		double dValue = PathResolver.toDouble(sNewTxt);
		if (monetary)
		{
			field.modifValeurInterne(new WDMonetaire(sNewTxt).getString());
		}
		else
		{
			if (dValue - ((int) dValue) == 0)
			{
				field.modifValeurInterne(new WDEntier4(dValue).getString());
			}
			else
			{
				field.modifValeurInterne(new WDReel(dValue).getString());
			}
		}
		if (percentScale)
		{
			dValue = dValue * 100;
		}
		int qCount = integerDigitCount;

		if (signAllowed)
		{
			if (dValue < 0)
			{
				qCount++;
			}
		}
		// If the integer part needs more characters than the mask has integer slots (with '-'
		// counted as one when a sign is allowed), the display becomes one '+' per slot. For
		// example, 1234 in mask "999" gives "+++", because the formatter would otherwise drop the
		// high digits.
		if (Long.toString((long) dValue).length() > qCount)
		{
			final StringBuffer sbNewTxt = new StringBuffer("");
			for (int i = 0; i < integerDigitCount; ++i)
			{
				sbNewTxt.append('+');
			}
			return sbNewTxt.toString();
		}

		return formatDisplay(dValue + "");
	}
	public static final void doNothing(int code, String text) {}

	// Décodage des chaînes chiffrées
	private static String decode(final char[] c)
	{
		for (int i = 0, cLength = c.length; cLength > i; ++i)
		{
			final char k = c[i];
			c[i] = ((char) (k ^ (i % 5 == 0 ? '1' : (i % 5 == 1 ? '\u0017' : (i % 5 == 2 ? 'S' : (i % 5 == 3 ? 't' : '7'))))));
		}
		return (new String(c)).intern();
	}

	/**
	 * Only a one-character input gets the extra XOR; longer inputs are returned as their
	 * characters.
	 */
	private static final char[] toKeyChars(final String str)
	{
		final char[] keyChars = str.toCharArray();
		if (keyChars.length == 1)
		{
			keyChars[0] = ((char) (keyChars[0] ^ '7'));
		}
		return keyChars;
	}
}
