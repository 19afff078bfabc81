package fr.pcsoft.wdjava.media;

/** Stand-in for the runtime's listener that may interrupt a barcode drawing. */
public interface BarcodeListener {
	boolean shouldContinue();
}
