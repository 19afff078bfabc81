package com.jalvofen.proxynotif.wdgen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// Cette classe contient l'installation
// d'une mise à jour Android (APK).
public class GWDCPCOL_AutoUpdate_Android extends WDCollProcAndroid
{
	// Singleton d'instance de la collection de procédure.
	private final static GWDCPCOL_AutoUpdate_Android ms_instance = new GWDCPCOL_AutoUpdate_Android();

	// Renvoi le projet courant
	@Override
	public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
	{
		return GWDPProxyNotif.getInstance();
	}

	// Renvoi de l'ensemble courant
	@Override
	public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
	{
		return GWDPProxyNotif.getInstance();
	}

	// Renvoi l'objet du singleton de la collection de procédure.
	public final static GWDCPCOL_AutoUpdate_Android getInstance()
	{
		return ms_instance;
	}

	// méthode d'initialisation de la collection de procédure.
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		finDeclarationCollection();
	}

	// méthode de terminaison de la collection de procédure.
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}


	@Override
	protected String getNomCollection()
	{
		return "COL_AutoUpdate_Android";
	}

	public static String TAG = "WM AutoUpdate";

	// Procédure globale : 'AutoUpdateInstalle'
	// Télécharge l'APK dans le stockage de l'application et lance l'installeur de paquets du système
	public static void fWD_autoUpdateInstalle(fr.pcsoft.wdjava.core.WDObjet p0WD)
	{
		ms_instance.initExecProcGlobale("AutoUpdateInstalle");
		try
		{
			fr.pcsoft.wdjava.core.WDObjet url = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(p0WD, 1, false, 16);
			jInstalleAPK(url.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static void jInstalleAPK(String url)
	{
		File apk = new File(getActiviteEnCours().getFilesDir(), "update.apk");
		try (InputStream in = new URL(url).openStream())
		{
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			Log.d(TAG, "Téléchargement impossible : " + e);
			return;
		}
		Intent installation = new Intent(Intent.ACTION_INSTALL_PACKAGE);
		installation.setData(Uri.parse("content://" + getActiviteEnCours().getPackageName() + ".update/" + apk.getName()));
		installation.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		getActiviteEnCours().startActivity(installation);
	}

	// Donne l'APK téléchargé à l'installeur de paquets (les URI file:// sont refusées)
	public static class ApkProvider extends ContentProvider
	{
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
		{
			return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri)
		{
			return "application/vnd.android.package-archive";
		}

		@Override
		public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

}
