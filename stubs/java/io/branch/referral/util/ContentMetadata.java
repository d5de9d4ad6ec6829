// Stand-in for Branch deep links' content metadata: custom key/value pairs of a linked object.
package io.branch.referral.util;

import java.util.HashMap;

/**
 * Keeps only the custom pairs; the Branch SDK class has many more fields.
 */
public class ContentMetadata {
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public HashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
