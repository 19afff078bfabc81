/* Stand-in for the runtime's CodeBarres type: a format id and the text read. */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDCodeBarres extends WDObjet {
	private final int format;
	private final String contenu;

	public WDCodeBarres() {
		this(-1, "");
	}

	public WDCodeBarres(int format, String contenu) {
		this.format = format;
		this.contenu = contenu;
	}

	public int getFormat() {
		return format;
	}

	@Override
	public String getString() {
		return contenu;
	}
}
