/* Stand-in for the runtime's control type ChampZML: only its type is looked at. */
package fr.pcsoft.wdjava.ui.champs.zml;

import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class ChampZML extends Champ {
}
