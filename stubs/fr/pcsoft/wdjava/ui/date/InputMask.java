/* Stand-in for the runtime's input mask of an edit control. */
package fr.pcsoft.wdjava.ui.date;

import fr.pcsoft.wdjava.ui.champs.ChampSaisie;

public interface InputMask {
	int getDisplayMode();

	int getCursorPosition();

	String replaceTextChecked(ChampSaisie field, String text, int start, int length, boolean filter, boolean skipCharFilter, InputMask next);

	String replaceText(ChampSaisie field, String text, int start, int length, InputMask next);

	boolean isValid();

	void clear();

	String getPattern();

	void setPattern(String pattern);
}
