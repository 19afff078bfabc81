/* Stand-in for the runtime's property of a type (structures here have none). */
package fr.pcsoft.wdjava.core.poo;

public abstract class WDPropriete {
}
