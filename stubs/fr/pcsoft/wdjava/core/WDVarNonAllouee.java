/* Stand-in for the runtime's "not yet allocated" variable: a global before the project declares it. */
package fr.pcsoft.wdjava.core;

public class WDVarNonAllouee extends WDObjet {
	public static final WDObjet ref = new WDVarNonAllouee();
}
