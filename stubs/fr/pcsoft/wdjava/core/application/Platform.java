/* Stand-in for the runtime's platforms (only the one it runs on here). */
package fr.pcsoft.wdjava.core.application;

public enum Platform {
	ANDROID
}
