package fr.pcsoft.wdjava.core;

/** Stand-in for the runtime's "not yet allocated" variable: a global before the project declares it. */
public class WDVarNonAllouee extends WDObjet {
	public static final WDObjet ref = new WDVarNonAllouee();
}
