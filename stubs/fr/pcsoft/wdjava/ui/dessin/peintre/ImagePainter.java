package fr.pcsoft.wdjava.ui.dessin.peintre;

/** Stand-in for the runtime's painter of an image: the image that it holds. */
public interface ImagePainter {
	Object getImage();
}
