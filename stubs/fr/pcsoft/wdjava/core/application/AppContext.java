/* Stand-in for the runtime's application context: the Android context the launcher hands in, and the activity in front. */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.util.Locale;

public final class AppContext implements Application.ActivityLifecycleCallbacks {
	private static final AppContext INSTANCE = new AppContext();
	private Context context;
	private Activity activiteEnCours;

	public static AppContext getInstance() {
		return INSTANCE;
	}

	static void setContext(Context context) {
		INSTANCE.context = context.getApplicationContext();
		((Application) INSTANCE.context).registerActivityLifecycleCallbacks(INSTANCE);
	}

	public Context getContext() {
		return context;
	}

	public Resources getResources() {
		return context.getResources();
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public File getCacheDir() {
		return context.getCacheDir();
	}

	public File getFilesDir() {
		return context.getFilesDir();
	}

	public File getDefaultDir() {
		return context.getFilesDir();
	}

	public String getUserAgent() {
		return System.getProperty("http.agent", "");
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public BitmapFactory.Options getImageLoadOptions() {
		return new BitmapFactory.Options();
	}

	public void checkPermissions(String[] permissions) throws PermissionException {
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				throw new PermissionException(permission);
			}
		}
	}

	public Activity getActiviteEnCours() {
		return activiteEnCours;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		activiteEnCours = activity;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activiteEnCours = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activiteEnCours == activity) {
			activiteEnCours = null;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
