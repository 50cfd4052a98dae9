package com.calldorado.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.consent.CipherUtil;
import app.consent.EncodedBlob;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.mobknowsdk.sdk.MobKnowSdk;
import com.qualityinfo.InsightCore;
import com.pritavex.sdk.framework.TutelaSDKFactory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/*
 * Initializes and stops the third party
 * libraries P3, Mars Media, Tutela and Tenjin
 * */
public class ThirdPartyLibraries
{
    private static final String logTag = "ThirdPartyLibraries";

    // Lookup table and seed used to decode reflected names
    private static final byte[] nameTable = new byte[]{};
    private static int nameSeed = 137;

    // Keys used to decode encoded strings
    private static char cipherKey1 = '\u28e3';
    private static char cipherKey2 = '\u3d1e';
    private static char cipherKey3 = '\ue220';
    private static char cipherKey4 = '\ue2a9';

    private final BroadcastReceiver deploymentKeyReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                boolean deploymentKeyStatus =
                        intent
                                .getBooleanExtra("tutelaSdkDeploymentKeyStatusExtra", false);
                if (deploymentKeyStatus)
                {
                    Logger.d(logTag,
                            "Tutela SDK successfully initialized. Setting ID");

                    if (aaid == null)
                    {
                        AdIdFetcher fetcher = new AdIdFetcher(context, new AdIdFetcher.AdIdCallback()
                        {
                            @Override
                            public void onResult(String adId)
                            {
                                if (context != null)
                                {
                                    TutelaSDKFactory.getTheSDK()
                                            .setAaid(adId, context);
                                }
                            }
                        });

                        fetcher.execute();
                    }
                    else
                    {
                        TutelaSDKFactory.getTheSDK().setAaid(aaid, context.getApplicationContext());
                    }
                }
                else
                {
                    Logger.d(logTag,
                            "Tutela SDK not successfully initialized.");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            TutelaSDKFactory.getTheSDK().unRegisterReceiver(context, deploymentKeyReceiver);
        }
    };

    String aaid = "";
    private final Context appContext;
    private ClientConfig config;


    public ThirdPartyLibraries(Context appContext, ClientConfig config)
    {
        this.appContext = appContext;
        this.config = config;

    }

    /*Calls the init method of the P3 SDK and enables
     * its services such as Voice, Mapper, Appusage, etc
     * when P3 is enabled and its conditions are accepted.
     * Otherwise an initialized P3 gets its services disabled.
     * */
    public final void initP3()
    {
        if (config.isP3Enabled() && CalldoradoUtils
                .containsAllItems(config.getAcceptedConditions(), config.getP3Conditions()))
        {
            try
            {
                InsightCore.init(appContext.getApplicationContext(), EncodedBlob.data);
                Logger.d(logTag, "P3 GUID: " + InsightCore.getGUID());
                if (InsightCore.isInitialized())
                {
                    Logger.d(logTag,"P3 is initialized!");
                    if (!InsightCore.getConnectivityTestEnabled()) {
                        InsightCore.setConnectivityTestEnabled(true);
                    }
                    if (!InsightCore.getCoverageMapperServiceEnabled()) {
                        InsightCore.setCoverageMapperServiceEnabled(true);
                    }
                    if (!InsightCore.getVoiceServiceEnabled()) {
                        InsightCore.setVoiceServiceEnabled(true);
                    }
                    if (!InsightCore.getAppUsageServiceEnabled()) {
                        InsightCore.setAppUsageServiceEnabled(true);
                    }
                    if (!InsightCore.getTrafficAnalyzerEnabled()) {
                        InsightCore.setTrafficAnalyzerEnabled(true);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else if (InsightCore.isInitialized())
        {

            InsightCore.setConnectivityTestEnabled(false);
            InsightCore.setCoverageMapperServiceEnabled(false);
            InsightCore.setVoiceServiceEnabled(false);
            InsightCore.setAppUsageServiceEnabled(false);
            InsightCore.setTrafficAnalyzerEnabled(false);

            Logger.d(logTag,"Deactivating P3");
        }
        else
        {
            Logger.e(logTag,
                    "P3 not initialized. Here are the conditions: isP3Enabled = "
                            + config.isP3Enabled() + ", conditionsAccepted = " + CalldoradoUtils
                            .containsAllItems(config.getAcceptedConditions(), config.getP3Conditions())+", P3 isInitialized = "+InsightCore.isInitialized());
        }
    }
    /*Initializes Mars Media
    * */
    public final void initMarsMedia()
    {
        if (

                !config.isMarsMediaEnabled() || !CalldoradoUtils
                        .containsAllItems(config.getAcceptedConditions(), config.getMarsMediaConditions()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            Logger.e(logTag,
                    "Mars Media not initialized. Here are the conditions: isMarsMediaEnabled = "
                            + config.isMarsMediaEnabled() + ", conditionsAccepted = " + CalldoradoUtils
                            .containsAllItems(config.getAcceptedConditions(), config.getMarsMediaConditions())+", Build SDK " + Build.VERSION.SDK_INT+"");
        }
        else
        {
            Logger.d(logTag,"Mars Media is initialized!");
            MobKnowSdk.setApp(appContext.getApplicationContext(), "true");
            MobKnowSdk.setKey(decodeKey("").intern());

        }
    }


    /*Starts Tutela and tests if the conditions are correct for it to start
     * */
    public final void initTutela(String aaid)
    {
        this.aaid = aaid;

        if (config.isTutelaEnabled() && CalldoradoUtils
                .containsAllItems(config.getAcceptedConditions(), config.getTutelaConditions())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {

            IntentFilter deploymentKeyIntentFilter =
                    new IntentFilter("tutelaSdkDeploymentKeyBroadcast");

            TutelaSDKFactory.getTheSDK()
                    .registerReceiver(appContext, deploymentKeyReceiver,
                            deploymentKeyIntentFilter);
            try
            {
                TutelaSDKFactory.getTheSDK().initializeWithApiKey(decodeKey("").intern(), appContext.getApplicationContext());
                Logger.d(logTag,"Tutela is initialized!");

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }



        }
        else //Not enabled, not consented or unsupported SDK
        {
            if (TutelaSDKFactory.getTheSDK().isTutelaServiceActive(appContext))
            {
                Logger.d(logTag,"Tutela stopped!");
                TutelaSDKFactory.getTheSDK().stopTutelaService(appContext);
            }
            else
            {
                Logger.e(logTag,
                        "Tutela not initialized. Here are the conditions: isTutelaEnabled = "
                                + config.isTutelaEnabled() + ", conditionsAccepted = " + CalldoradoUtils
                                .containsAllItems(config.getAcceptedConditions(), config.getTutelaConditions())+", Build SDK " + Build.VERSION.SDK_INT+"");
            }
        }
    }
    /*Starts Tenjin and puts CallerID's possible callback
     * into its accompanying callback method
     * */
    public final void initTenjin()
    {
        if (this.config.getTenjinEnabled() && CalldoradoUtils
                .containsAllItems(config.getAcceptedConditions(), config.getTenjinConditions())
                && !this.config.hasTenjinRun())
        {
            ApplicationInfo ai = null;

            try
            {
                PackageManager pm = appContext.getPackageManager();
                String resolvedName;
                try
                {
                    byte first = nameTable[38];
                    byte second = (byte) (first + 1);
                    Class<?> reflectedClass = Class.forName(decodeName(first, second, second));
                    byte third = (byte) (nameSeed & 7);
                    byte fourth = nameTable[38];
                    resolvedName = (String) reflectedClass.getMethod(decodeName(third, fourth, fourth))
                            .invoke(appContext);
                }
                catch (Throwable reflectionError)
                {
                    // Reflection failures surface their underlying cause
                    Throwable cause = reflectionError.getCause();
                    if (cause != null)
                    {
                        throw rethrow(cause);
                    }
                    throw rethrow(reflectionError);
                }
                ai = pm.getApplicationInfo(
                        resolvedName,
                        PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                // Ignored, the application info stays null
            }

            Bundle aBundle = null;
            if (ai != null)
            {
                aBundle = ai.metaData;
            }
            else
            {
                Logger.e(logTag, "ApplicationInfo is null");
            }

            String tenjinKey = null;

            if (aBundle != null)
            {
                tenjinKey = aBundle.getString("com.calldorado.TenjinAPIKey");
            }
            else
            {
                Logger.e(logTag, "Tenjin metadata is null");
            }

            try
            {
                if (tenjinKey == null)
                {
                    Logger.e(logTag, "Tenjin key is null");
                    return;
                }

                boolean isTenjinPresent = CalldoradoUtils
                        .isClassPresent("com.tenjin.android.TenjinSDK");
                if (!isTenjinPresent)
                {
                    Logger.e(logTag, "No Tenjin SDK class detected");
                    return;
                }
                boolean isTenjinCallbackPresent = CalldoradoUtils
                        .isClassPresent("com.tenjin.android.Callback");
                if (isTenjinCallbackPresent)
                {
                    Logger.d(logTag, "Tenjin detected in the app");

                }
                else
                {
                    Logger.e(logTag, "No Tenjin callback interface detected");
                    return;
                }
                Class<?> tenjinClass =
                        CalldoradoUtils.getClassIfExists("com.tenjin.android.TenjinSDK");

                try
                {
                    byte first = nameTable[38];
                    byte second = (byte) (first + 1);
                    Object tenjinInstance = tenjinClass.getDeclaredMethod("getInstance",new Class[]{Class.forName(decodeName(first, second, second)),String.class}).invoke(null, appContext, tenjinKey);


                    //Get Tenjin version for logging purposes
                    Field f = tenjinInstance.getClass().getDeclaredField("sdkVersion");
                    f.setAccessible(true);
                    Logger.d(logTag, "Tenjin version = " + f.get(null));

                    Object theObserver = Proxy.newProxyInstance(Class.forName("com.tenjin.android.Callback").getClassLoader(), new Class[]{Class.forName("com.tenjin.android.Callback")},
                            new InvocationHandler()
                            {
                                @Override
                                public Object invoke(Object o, Method method, Object[] args) throws Throwable
                                {
                                    if ("onSuccess".equals(method.getName()))
                                    {
                                        config.markTenjinRun();
                                        if (args != null)
                                        {
                                            boolean clickedTenjinLink = (boolean) args[0];
                                            boolean isFirstSession = (boolean) args[1];
                                            Map<String, String> attributionData = (Map<String, String>) args[2];

                                            StringBuilder sb = new StringBuilder();
                                            for (String key : attributionData.keySet())
                                            {
                                                sb.append("key=").append(key).append(";value=")
                                                        .append(attributionData.get(key)).append("\n");
                                                if ("campaign_id".equals(key))
                                                {
                                                    config.setTenjinCampaignId(attributionData.get(key));
                                                }
                                            }
                                            sb.append("clickedTenjinLink=").append(clickedTenjinLink)
                                                    .append("\n")
                                                    .append("isFirstSession=").append(isFirstSession)
                                                    .append("\n");

                                            Logger.d(logTag,
                                                    "Tenjin callback = \n" + sb.toString());

                                            return args[0] + " tenjin is back!";

                                        }

                                        Logger.d(logTag, "No arguments in the callback");

                                    }
                                    else
                                    {
                                        Logger.e(logTag,
                                                "No callback with overriding method called onSuccess");
                                    }
                                    return null;
                                }
                            });

                    tenjinInstance.getClass()
                            .getDeclaredMethod("getDeeplink", Class.forName("com.tenjin.android.Callback"))
                            .invoke(tenjinInstance, theObserver);

                    tenjinClass.getMethod("optIn").invoke(tenjinInstance);
                    tenjinClass.getMethod("connect").invoke(tenjinInstance);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.f(logTag, "Tenjin reflection check failed with: " + e.toString());
                }

            }
            catch (Exception e)
            {
                Logger.e(logTag, "Tenjin exception occurred");
            }
        }
        else
        {
            Logger.e(logTag,
                    "Tenjin not running. Here are the conditions: getTenjinEnabled = "
                            + config.getTenjinEnabled()
                            + ", conditionsAccepted = " + CalldoradoUtils
                            .containsAllItems(config.getAcceptedConditions(), config.getTenjinConditions())
                            + ", Has Tenjin run already " + config.hasTenjinRun());
        }
    }

    private static String decodeKey(String encoded)
    {
        char[] source = encoded.toCharArray();
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        // Characters are decoded two at a time
        for (int index = 0; index < source.length; index += 2)
        {
            pair[0] = source[index];
            pair[1] = source[index + 1];
            CipherUtil.decrypt(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        // The first decoded char holds the length of the result
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    private static String decodeName(byte lengthSeed, byte indexSeed, byte valueSeed)
    {
        int value = 103 - valueSeed * 6;
        byte[] table = nameTable;
        int length = 23 - lengthSeed * 9;
        int index = 26 - indexSeed * 22;
        byte[] out = new byte[length];
        int position = 0;
        if (table == null)
        {
            value = value + length - 8;
            index++;
        }
        while (true)
        {
            int next = position + 1;
            out[position] = (byte) value;
            if (next == length)
            {
                return new String(out, 0);
            }
            value = value + table[index] - 8;
            index++;
            position = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
