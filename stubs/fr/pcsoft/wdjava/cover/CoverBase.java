/* Stand-in for the runtime's cover base class. */
package fr.pcsoft.wdjava.cover;

public abstract class CoverBase {
}
