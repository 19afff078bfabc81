/* Stand-in for the runtime's UI element: a value that a window or control is. */
package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.WDObjet;

public abstract class UIElement extends WDObjet {
}
