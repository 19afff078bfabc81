package fr.pcsoft.wdjava.cover;

/** Stand-in for the runtime's cover check failure. */
public class CoverException extends RuntimeException {
}
