/*
 * Holds NetworkModel entries and converts them to and from text. parse leaves the list it is
 * called on unchanged and returns a new list. It splits the input on the word NetworkModel, pulls
 * key='value' pairs out of each nonempty piece and builds one model per piece. The result is
 * sorted by timestamp. toString and toFormattedString write at most the first 100 entries, and the
 * second separates them with blank lines.
 */
package app.consent;

import android.text.TextUtils;

import com.calldorado.android.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkModelList extends ArrayList<NetworkModel> {

    private static final String TAG = "ZH";
    /**
     * Caps how many entries both string methods write.
     */
    private final int maxItems = 100;

    public final NetworkModelList parse(String strTotalNetworkModels) {
        NetworkModelList networkModelList = new NetworkModelList();

        if(strTotalNetworkModels != null) {
            String keySplitString = "NetworkModel";
            // Splitting "NetworkModel{id='a'}NetworkModel{id='b'}" gives "", "{id='a'}" and
            // "{id='b'}". The leading empty piece is skipped by the isEmpty check below.
            String[] entries = strTotalNetworkModels.split(keySplitString);
            Logger.d(TAG, "totalNetworkModels= " + Arrays.toString(entries));

            for (int i = 0; i < entries.length; i++) {
                String networkModelString = entries[i];

                Logger.d(TAG, "Networkmodel before= " + networkModelString);

                if (!TextUtils.isEmpty(networkModelString)) {
                    String id = extractValue("id", networkModelString);
                    Logger.d(TAG, "id=" + id);
                    String callbackType = extractValue("callbackType", networkModelString);
                    Logger.d(TAG, "callbackType=" + callbackType);
                    String networkInfo = extractValue("networkInfo", networkModelString);
                    Logger.d(TAG, "networkInfo=" + networkInfo);
                    String additionalInfo = extractValue("additionalInfo", networkModelString);
                    Logger.d(TAG, "additionalInfo=" + additionalInfo);
                    String timestamp = extractValue("timestamp", networkModelString);
                    // A missing timestamp becomes 0, which sorts that model first. A non-numeric
                    // one makes Long.valueOf throw NumberFormatException, which is not caught
                    // here.
                    long time = timestamp == null ? 0 : Long.valueOf(timestamp);
                    Logger.d(TAG, "timestamp=" + time);

                    // The literal text "null", in any case, becomes a real null for these two
                    // fields, as does a missing key.
                    NetworkModel networkModel = new NetworkModel(id,
                            callbackType,
                            "null".equalsIgnoreCase(networkInfo) ? null : networkInfo,
                            "null".equalsIgnoreCase(additionalInfo) ? null : additionalInfo,
                            time
                    );

                    Logger.d(TAG, "Networkmodel after= " + networkModel.toString());

                    networkModelList.add(networkModel);
                }
            }
        }

        // Sorts the list oldest first by timestamp; models of the same time keep their order.
        Collections.sort(networkModelList,
                new Comparator<NetworkModel>() {
                            @Override
                            public int compare(NetworkModel u1, NetworkModel u2) {
                                return Long.compare(u1.getTimestamp(), u2.getTimestamp());
                            }
        });

        return networkModelList;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Stops at maxItems or at the end of the list, whichever comes first. A shorter list logs
        // an error on every call.
        for(int i = 0; i < maxItems; i++) {
            if(super.size() <= i) {
                Logger.e(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }
            s.append(super.get(i).toString());
        }
        Logger.d(TAG, "toStringed=" + s.toString());
        return s.toString();
    }

    public final String toFormattedString() {
        StringBuilder s = new StringBuilder();
        for(int i = 0; i < maxItems; i++) {
            if(super.size() <= i) {
                Logger.e(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }
            s.append(super.get(i).toFormattedString());
            s.append("\n\n");
        }
        Logger.d(TAG, "toFormattedString=" + s.toString());
        return s.toString();
    }

    private static String extractValue(String key, String input) {
        // The key is not quoted for the regex, and the first match anywhere in the piece wins. The
        // lazy group ends at the next quote, so a value that contains a quote is cut there.
        Pattern pattern = Pattern.compile(key + "='(.*?)'");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }
}
