// Stand-in for Branch deep links: there is never a referral, so a session starts at once with no
// referring object, no link properties and no error.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class Branch {
    private static final Branch INSTANCE = new Branch();

    public interface InitListener {
        void onInitFinished(BranchUniversalObject referringObject, LinkProperties linkProperties, BranchError error);
    }

    public static Branch getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores data and activity, from which the Branch SDK reads the link.
     */
    public void initSession(InitListener listener, Uri data, Activity activity) {
        listener.onInitFinished(null, null, null);
    }
}
