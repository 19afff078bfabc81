package fr.pcsoft.wdjava.core.poo;

/** Stand-in for the runtime's property of a type (structures here have none). */
public abstract class WDPropriete {
}
