/* Stand-in for the runtime's standard PDF font. */
package fr.pcsoft.wdjava.print.font;

class StandardFont extends FontData {
	private final StandardFontType type;

	private StandardFont(StandardFontType type) {
		this.type = type;
	}

	/** The standard font of that family and style, else the default one. */
	static StandardFont getFont(String name, boolean bold, boolean italic, StandardFontType defaultType) {
		for (StandardFontType type : StandardFontType.values()) {
			if (type.family.equalsIgnoreCase(name) && type.bold == bold && type.italic == italic) {
				return new StandardFont(type);
			}
		}
		return defaultType == null ? null : new StandardFont(defaultType);
	}

	StandardFontType getType() {
		return type;
	}

	@Override
	String getName() {
		return type.family;
	}

	@Override
	double getAscent() {
		return type.ascent;
	}

	@Override
	double getDescent() {
		return type.descent;
	}

	@Override
	double getCharWidth(char c) {
		return type.width(c);
	}
}
