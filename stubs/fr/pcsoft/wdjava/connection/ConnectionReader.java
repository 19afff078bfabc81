/* Stand-in for the runtime's reader of a connection, which a subclass of AbstractConnection makes. */
package fr.pcsoft.wdjava.connection;

public interface ConnectionReader {
}
