/* Stand-in for the runtime's listener that may interrupt a barcode drawing. */
package fr.pcsoft.wdjava.media;

public interface BarcodeListener {
	boolean shouldContinue();
}
