/* Stand-in for the runtime's launcher activity: creates and initialises the project, then opens its first window. */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WDAbstractLanceur extends Activity {
	public abstract Class<? extends WDProjet> getClasseProjet();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.setContext(this);
		try {
			WDProjet projet = getClasseProjet().getDeclaredConstructor().newInstance();
			projet.initCollections();
			projet.declarerRessources();
			projet.trtInitProjet();
			Class<?> fenetre = projet.getFenetres().get(0).getClass();
			startActivity(new Intent(this, Class.forName(fenetre.getName() + "$WDActiviteFenetre")));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		finish();
	}
}
