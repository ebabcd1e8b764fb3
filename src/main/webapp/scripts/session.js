// session.js - note user activity for the console's session timeout.
// Called first in the pages' onLoad chains: it must never throw.

var sessionLastActivity = 0;

function updateSessionInfo() {
    var w;
    sessionLastActivity = new Date().getTime();
    try {
        // tell the frameset, if the page sits in one it may script
        w = window;
        while (w.parent && w.parent != w) {
            w = w.parent;
        }
        if (w != window) {
            w.sessionLastActivity = sessionLastActivity;
            if (typeof w.resetSessionTimer == "function") {
                w.resetSessionTimer();
            }
        }
    } catch (e) {
        // no frame, or one from another site: nothing to tell
    }
}
