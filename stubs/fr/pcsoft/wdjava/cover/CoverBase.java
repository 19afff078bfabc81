package fr.pcsoft.wdjava.cover;

/** Stand-in for the runtime's cover base class. */
public abstract class CoverBase {
}
