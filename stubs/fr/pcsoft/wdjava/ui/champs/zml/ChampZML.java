package fr.pcsoft.wdjava.ui.champs.zml;

import fr.pcsoft.wdjava.ui.champs.Champ;

/** Stand-in for the runtime's control type ChampZML: only its type is looked at. */
public abstract class ChampZML extends Champ {
}
