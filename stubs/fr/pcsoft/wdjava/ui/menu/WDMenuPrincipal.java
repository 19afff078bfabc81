/* Stand-in for the runtime's main menu of a window: its options. */
package fr.pcsoft.wdjava.ui.menu;

import android.graphics.Typeface;

import fr.pcsoft.wdjava.ui.champs.Champ;

import java.util.ArrayList;
import java.util.List;

public abstract class WDMenuPrincipal extends Champ {
	private final List<WDOptionMenu> options = new ArrayList<>();

	public void ajouterMenu(WDOptionMenu option) {
		options.add(option);
	}

	public List<WDOptionMenu> getOptions() {
		return options;
	}

	public void setStyleOptionRepos(int couleur, int couleurFond, Typeface police) {
	}

	public void setStyleOptionSurvol(int couleur, int couleurFond, Typeface police) {
	}
}
