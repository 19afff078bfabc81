/* Stand-in for the runtime's cover check failure. */
package fr.pcsoft.wdjava.cover;

public class CoverException extends RuntimeException {
}
