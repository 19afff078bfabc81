package com.jalvofen.proxynotif.wdgen;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

// Cette classe contient la prise en charge
// de la réception des SMS.
public class GWDCPCOL_RECEPTION_SMS extends WDCollProcAndroid
{
	// Singleton d'instance de la collection de procédure.
	private final static GWDCPCOL_RECEPTION_SMS ms_instance = new GWDCPCOL_RECEPTION_SMS();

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
	public final static GWDCPCOL_RECEPTION_SMS getInstance()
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
		return "COL_RECEPTION_SMS";
	}

	public static String TAG = "WM SMS";


	public static String msCallback = ""; //le callback à appeler en cas de SMS reçu

	public static void jReceiverInit(String wlcallback)
	{
		msCallback = wlcallback;
	}

	// Procédure globale : 'SMSReceptionInitialise'
	// Initialise la réception des SMS

	public static void fWD_sMSReceptionInitialise_autoWX( fr.pcsoft.wdjava.core.WDObjet p0WD)
	{
		ms_instance.initExecProcGlobale("SMSReceptionInitialise");
		try
		{
			fr.pcsoft.wdjava.core.WDObjet wlcallback = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(p0WD, 1, false, 16);
			jReceiverInit(wlcallback.getString());
			if (WDAPISys.sysVersionAndroid(6).opSupEgal(23))		jDemandePermission();	//assurons-nous d'avoir la permission de recevoir les SMS
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Appelant de la procédure 'SMSReceptionInitialise' 
	public static void fWD_sMSReceptionInitialise(fr.pcsoft.wdjava.core.WDObjet p0WD)
	{
		fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer.getInstance().initExecAutoProcedure_GEN("SMSReceptionInitialise", 1, 100, 100, 0, p0WD);
	}
	// Fin de Procédure globale : 'SMSReceptionInitialise'
	// Cette méthode demandera la permission de recevoir les SMS au système.
	// Cette permission sera nécessaire pour que l'application reçoive les intentions de réception des SMS
	public static void jDemandePermission()
	{
		//Assurons-nous d'avoir la permission android.permission.RECEIVE_SMS
		if (ContextCompat.checkSelfPermission(getActiviteEnCours(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
		{
			Log.d(TAG, "Demande de permission");
			//Nous devons faire la demande
			ActivityCompat.requestPermissions(getActiviteEnCours(), new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSIONS_REQUEST_RECEIVE_SMS);
		}
		else
		{
			Log.d(TAG, "Demande de permission deja OK");
		}
	}

	private static final int PERMISSIONS_REQUEST_RECEIVE_SMS = 0;


	public static class SmsListener extends BroadcastReceiver
	{

		private SharedPreferences preferences;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
			{
				Log.d(TAG, "Nouvel SMS");
				Bundle bundle = intent.getExtras();
				SmsMessage[] msgs;
				String msg_from;
				String msgBody = "";
				if (bundle != null){
					try{
						Object[] pdus = (Object[]) bundle.get("pdus");
						msgs = new SmsMessage[pdus.length];
						for(int i=0; i<msgs.length; i++){
							msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
							msg_from = msgs[i].getOriginatingAddress();
							msgBody += msgs[i].getMessageBody(); // un SMS long arrive en plusieurs parties
							if (i == msgs.length - 1 && !"".equals(msCallback)) 			fr.pcsoft.wdjava.core.application.WDCollProc.appelProcedureWL(msCallback, msg_from, msgBody);
						}
					}catch(Exception e){
						Log.d("Exception :", e.getMessage());
					}
				}
			}
		}
	}

}
