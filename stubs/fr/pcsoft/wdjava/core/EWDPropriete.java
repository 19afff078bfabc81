/* Stand-in for the runtime's property names (only those the project reads). */
package fr.pcsoft.wdjava.core;

public enum EWDPropriete {
	PROP_SUJET
}
