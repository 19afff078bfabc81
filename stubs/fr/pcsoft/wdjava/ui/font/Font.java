/* Stand-in for the runtime's font interface. */
package fr.pcsoft.wdjava.ui.font;

public interface Font {
	boolean isDynamic();

	int getStyle();

	int getSize();

	boolean isBold();

	boolean isItalic();

	boolean isUnderline();

	boolean isStrikeThrough();

	String getName();
}
