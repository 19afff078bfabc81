/* Stand-in for the runtime's holder of an image (an image control): its file path, or its painter. */
package fr.pcsoft.wdjava.ui.dessin;

import fr.pcsoft.wdjava.ui.dessin.peintre.ImagePainter;

public interface ImageHolder {
	String getCheminImage();

	ImagePainter getImagePeintre(int type, boolean create);
}
