/* Stand-in for the runtime's configuration sections. */
package fr.pcsoft.wdjava.core.application;

public enum ConfigSection {
	DEBUG
}
