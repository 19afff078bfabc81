package fr.pcsoft.wdjava.ui.font;

/** Stand-in for the runtime's font interface. */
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
