/* Stand-in for the runtime's control type ChampSlidingMenu: only its type is looked at. */
package fr.pcsoft.wdjava.ui.champs.slidingmenu;

import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class ChampSlidingMenu extends Champ {
}
