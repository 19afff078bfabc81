/* Stand-in for the runtime's window activity: opens its window, keeps the screen on when asked, shows its menu in the action bar. */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import fr.pcsoft.wdjava.api.WDAPIBatterie;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

public abstract class WDActivite extends Activity {
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (WDAPIBatterie.isVeilleEcranInterdite()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		getFenetre().ouvrir(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		WDMenuPrincipal principal = getFenetre().getMenuPrincipal();
		if (principal == null) {
			return false;
		}
		int i = 0;
		for (WDOptionMenu option : principal.getOptions()) {
			// Item ids are the options' indexes, which onOptionsItemSelected uses to find the
			// option again, so the option list must stay the same between the two calls.
			MenuItem item = menu.add(Menu.NONE, i++, Menu.NONE, option.getLibelle());
			item.setShowAsAction(option.isAffichageDansActionBar() ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		getFenetre().getMenuPrincipal().getOptions().get(item.getItemId()).selectionOptionMenu();
		return true;
	}
}
