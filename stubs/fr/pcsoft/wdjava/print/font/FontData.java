/* Stand-in for the runtime's print font data: metrics in thousandths of the size. */
package fr.pcsoft.wdjava.print.font;

abstract class FontData {
	double lineGap;
	double verticalOffset;

	abstract String getName();

	abstract double getAscent();

	abstract double getDescent();

	abstract double getCharWidth(char c);
}
