/*
 * Receives "cfgQWCB" broadcasts that switch the ClientConfig QWCB flag and optionally set its
 * code, then shows the resulting flag in a toast and logs it.
 */
package com.calldorado.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

public class cdfQWCBReceiver extends BroadcastReceiver {

    public cdfQWCBReceiver(){

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null){
            return;
        }

        // The intent must carry an action, because equalsIgnoreCase is called on it and a null
        // action throws here.
        if(intent.getAction().equalsIgnoreCase("cfgQWCB")){
            ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();

            // Without a "debug" extra, the default is the negation of the current value, so a bare
            // broadcast toggles the flag; with the extra, the flag takes its value.
            boolean isQWCB = intent.getBooleanExtra("debug", !config.isCfgQWCB());
            config.setCfgQWCB(context, isQWCB);

            if(intent.hasExtra("code")){
                config.setCfgQWCBCode(intent.getIntExtra("code", 0));
            }

            Toast.makeText(context, "" +
                    "isCfgQWCB="+config.isCfgQWCB(),Toast.LENGTH_SHORT).show();

            Log.d("cdfQWCB", "" +
                    "isCfgQWCB="+config.isCfgQWCB()+" - " +
                    "Intent extras="+intent.hasExtra("code")+", " +
                    "intent extras value="+intent.getIntExtra("code", 0));
        }
    }
}
