/*
 * Stores five values fixed at construction. Only the timestamp has a getter, so the other fields
 * leave the object only through the two string forms.
 */
package app.consent;

/**
 * One network callback seen by the SDK. toString gives the key='value' form that
 * NetworkModelList.parse reads back.
 */
public class NetworkModel {

    private final String id;
    private final String callbackType;
    private final String networkInfo;
    private final String additionalInfo;
    private final long timestamp;

    public NetworkModel(String id, String callbackType, String networkInfo, String additionalInfo, long timestamp) {
        this.id = id;
        this.callbackType = callbackType;
        this.networkInfo = networkInfo;
        this.additionalInfo = additionalInfo;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Every value, the timestamp included, is put in single quotes. For example, id a1 and
        // timestamp 5 give NetworkModel{id='a1', … timestamp='5'}, and a null field prints as
        // null.
        return "NetworkModel{id='" + id + "', callbackType='" + callbackType + "', networkInfo='" + networkInfo
                + "', additionalInfo='" + additionalInfo + "', timestamp='" + timestamp + "'}";
    }

    public final String toFormattedString() {
        // Writes one "name: value" pair per line for display, with no quotes and no trailing
        // newline.
        return "id: " + id + "\ncallbackType: " + callbackType + "\nnetworkInfo: " + networkInfo
                + "\nadditionalInfo: " + additionalInfo + "\ntimestamp: " + timestamp;
    }
}
