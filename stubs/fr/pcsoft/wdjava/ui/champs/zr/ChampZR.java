/* Stand-in for the runtime's control type ChampZR: only its type is looked at. */
package fr.pcsoft.wdjava.ui.champs.zr;

import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class ChampZR extends Champ {
}
