package fr.pcsoft.wdjava.ui.champs.zr;

import fr.pcsoft.wdjava.ui.champs.Champ;

/** Stand-in for the runtime's control type ChampZR: only its type is looked at. */
public abstract class ChampZR extends Champ {
}
