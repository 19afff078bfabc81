package fr.pcsoft.wdjava.connection;

/** Stand-in for the runtime's reader of a connection, which a subclass of AbstractConnection makes. */
public interface ConnectionReader {
}
