package fr.pcsoft.wdjava.core;

/** Stand-in for the runtime's property names (only those the project reads). */
public enum EWDPropriete {
	PROP_SUJET
}
