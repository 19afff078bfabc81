/* Stand-in for the runtime's procedure collection, and the call of a procedure by its WLanguage name. */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class WDCollProc {
	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	protected abstract String getNomCollection();

	protected void initDeclarationCollection() {
	}

	protected static void finDeclarationCollection() {
	}

	protected void initTerminaisonCollection() {
	}

	protected static void finTerminaisonCollection() {
	}

	public void initExecProcGlobale(String nom) {
	}

	public static void finExecProcGlobale() {
	}

	/** Calls the global procedure of that name with the arguments as the runtime's values. */
	public static void appelProcedureWL(String nom, Object... arguments) {
		WDObjet[] valeurs = new WDObjet[arguments.length];
		for (int i = 0; i < arguments.length; i++) {
			valeurs[i] = arguments[i] instanceof WDObjet ? (WDObjet) arguments[i] : new WDChaineU(String.valueOf(arguments[i]));
		}
		appeler(WDAppelContexte.getContexte().getProjet().getCollections(), null, nom, "", valeurs);
	}

	/**
	 * Calls the generated form of the procedure (fWD_ + its name + suffix) found on the first of the owners that holds it;
	 * with a collection name, only that collection's procedures are looked at.
	 */
	public static void appeler(List<?> proprietaires, String collection, String nom, String suffixe, WDObjet... valeurs) {
		String nomJava = "fWD_" + Character.toLowerCase(nom.charAt(0)) + nom.substring(1) + suffixe;
		for (Object proprietaire : proprietaires) {
			if (collection != null && !collection.equals(((WDCollProc) proprietaire).getNomCollection())) {
				continue;
			}
			for (Method methode : proprietaire.getClass().getMethods()) {
				if (methode.getName().equals(nomJava) && methode.getParameterCount() == valeurs.length) {
					try {
						methode.invoke(Modifier.isStatic(methode.getModifiers()) ? null : proprietaire, (Object[]) valeurs);
					} catch (InvocationTargetException e) {
						throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					return;
				}
			}
		}
		throw new IllegalArgumentException(nom);
	}

	/** The project's windows and collections, where an automatic procedure is looked for. */
	public static List<Object> getProprietaires() {
		WDProjet projet = WDAppelContexte.getContexte().getProjet();
		List<Object> proprietaires = new ArrayList<>(projet.getFenetres());
		proprietaires.addAll(projet.getCollections());
		return proprietaires;
	}
}
