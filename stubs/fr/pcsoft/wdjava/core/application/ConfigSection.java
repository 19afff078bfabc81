package fr.pcsoft.wdjava.core.application;

/** Stand-in for the runtime's configuration sections. */
public enum ConfigSection {
	DEBUG
}
