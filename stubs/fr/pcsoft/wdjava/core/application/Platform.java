package fr.pcsoft.wdjava.core.application;

/** Stand-in for the runtime's platforms (only the one it runs on here). */
public enum Platform {
	ANDROID
}
