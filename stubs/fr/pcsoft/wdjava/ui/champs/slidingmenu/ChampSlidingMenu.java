package fr.pcsoft.wdjava.ui.champs.slidingmenu;

import fr.pcsoft.wdjava.ui.champs.Champ;

/** Stand-in for the runtime's control type ChampSlidingMenu: only its type is looked at. */
public abstract class ChampSlidingMenu extends Champ {
}
