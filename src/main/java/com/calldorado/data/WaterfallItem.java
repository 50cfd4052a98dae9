/*
 * Describes one named ad network in a zone's waterfall; the name is fixed while its three debug
 * switches can be flipped in place.
 */
package com.calldorado.data;

/**
 * One ad network in a zone's waterfall, with its three debug switches.
 */
public class WaterfallItem {

    private final String name;
    /**
     * These three switches are not final, so a caller holding the item can toggle them without
     * building a new one.
     */
    private boolean nf;
    private boolean testAd;
    private boolean network;

    public WaterfallItem(String name, boolean nf, boolean testAd, boolean network) {
        this.name = name;
        this.nf = nf;
        this.testAd = testAd;
        this.network = network;
    }

    public String getName() {
        return name;
    }

    public boolean isNf() {
        return nf;
    }

    public void setNf(boolean nf) {
        this.nf = nf;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public boolean isNetwork() {
        return network;
    }

    public void setNetwork(boolean network) {
        this.network = network;
    }

    @Override
    public String toString() {
        // For a network named "x" with only nf on, this gives "x(nf=true, testAd=false,
        // network=false)".
        return name + "(nf=" + nf + ", testAd=" + testAd + ", network=" + network + ")";
    }
}
