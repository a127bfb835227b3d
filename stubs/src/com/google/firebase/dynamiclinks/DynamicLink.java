// Stand-in for Firebase Dynamic Links' DynamicLink (see FirebaseDynamicLinks here). Its Builder
// holds the long link; with no link-shortening service here, buildShortDynamicLink gives the long
// link itself as the short link and the same link with d=1 as its preview link, as the service's
// preview links are formed.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    public static class Builder {
        private Uri longLink;

        public void setLongLink(Uri longLink) {
            this.longLink = longLink;
        }

        public Uri getLongLink() {
            return longLink;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null) {
                return Tasks.forException(new IllegalArgumentException("No long link set"));
            }
            Uri preview = longLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink(longLink, preview));
        }
    }
}
