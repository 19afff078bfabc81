/* Stand-in for the runtime's vCard/iCalendar versions. */
package fr.pcsoft.wdjava.agenda;

enum FormatVersion {
	V1_0("1.0"), V2_0("2.0"), V2_1("2.1"), V3_0("3.0"), V4_0("4.0");

	private final String texte;

	FormatVersion(String texte) {
		this.texte = texte;
	}

	static FormatVersion get(String texte) {
		for (FormatVersion version : values()) {
			if (version.texte.equals(texte.trim())) {
				return version;
			}
		}
		return null;
	}
}
