/*
 * Handles the two buttons of the personalized-ads dialog: the positive button opens the Google ads
 * privacy settings screen through the activity field, and the negative one only closes the dialog.
 */
package com.calldorado.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.calldorado.android.Logger;

final class PersonalizedAdsCallback implements CalldoradoUtils.OptinDialogListener
{
	/**
	 * Must be set before onPositiveClick; if it is null, the resulting NullPointerException is
	 * caught below and only logged.
	 */
	Activity activity;

	PersonalizedAdsCallback()
	{
	}

	@Override
	public final void onPositiveClick(Dialog dialog)
	{
		Logger.d(CalldoradoUtils.TAG, "callback yes on personalized ads dialog  = disable");
		dialog.dismiss();
		try
		{
			Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
			this.activity.startActivity(intent);
		}
		catch (Exception e)
		{
			Logger.f(CalldoradoUtils.TAG, "Failed to take user to Device/Settings/Google/Ads");
		}
	}

	@Override
	public final void onNegativeClick(Dialog dialog)
	{
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		Logger.d(CalldoradoUtils.TAG, "callback no on personalized ads dialog = 'Keep on'");
	}
}
