/* Stand-in for the runtime's painter of an image: the image that it holds. */
package fr.pcsoft.wdjava.ui.dessin.peintre;

public interface ImagePainter {
	Object getImage();
}
