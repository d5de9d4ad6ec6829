// Stand-in for Branch deep links' linked object: its content metadata.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

/**
 * Unlike the Branch SDK class, holds only content metadata.
 */
public class BranchUniversalObject {
    private final ContentMetadata contentMetadata = new ContentMetadata();

    public ContentMetadata getContentMetadata() {
        return contentMetadata;
    }
}
