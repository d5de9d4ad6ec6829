// Stand-in for Branch deep links' link properties: the parameters a link was made with.
package io.branch.referral.util;

import java.util.HashMap;

/**
 * Keeps only control parameters; the Branch SDK class also has channel, feature and tags.
 */
public class LinkProperties {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }
}
