/* Stand-in for the runtime's file error. */
package fr.pcsoft.wdjava.file;

public class FileException extends Exception {
	public FileException(String message) {
		super(message);
	}

	public FileException(String message, String detail) {
		super(message + (detail == null ? "" : " " + detail));
	}
}
