// common.js - helpers shared by the console pages.
// Plain script: on some pages jQuery loads after this file.

// Post a button's form: the button's label goes in realAction (the server compares
// it with its own labels) and the tab the button sits on in the action's tabId.
function setAction(btn) {
    var form = btn.form;
    var tab = enclosingTab(btn);
    form.realAction.value = btn.value;
    if (tab != null) {
        form.setAttribute("action", setUrlParam(form.getAttribute("action") || "", "tabId", tab));
    }
    form.submit();
}

// number N of the content_N that holds el, else the tab shown (tabs.js)
function enclosingTab(el) {
    var cp = typeof contentPrefix != "undefined" ? contentPrefix : "content_";
    var re = new RegExp("^" + cp + "(\\d+)$"), m;
    for (; el; el = el.parentNode) {
        m = re.exec(el.id || "");
        if (m) {
            return m[1];
        }
    }
    if (typeof currentTab != "undefined" && currentTab >= 0) {
        return currentTab;
    }
    return null;
}

// set or replace name=value in the query of url
function setUrlParam(url, name, value) {
    var hash = "", i = url.indexOf("#");
    var re = new RegExp("([?&])" + name + "=[^&]*", "g");
    if (i >= 0) {
        hash = url.substring(i);
        url = url.substring(0, i);
    }
    if (url.match(re)) {
        url = url.replace(re, "$1" + name + "=" + value);
    } else {
        url += (url.indexOf("?") >= 0 ? "&" : "?") + name + "=" + value;
    }
    return url + hash;
}

function goTo(url) {
    self.location = url;
}

function setLoadText(text) {
    var el = document.getElementById("loadText");
    if (el) {
        el.innerHTML = text;
    }
}

// --- managed systems tree ---

// show or hide a group or a system row, and remember it for the next reload
function showHide(id) {
    var el = document.getElementById(id);
    if (!el) {
        return;
    }
    el.style.display = el.style.display == "none" ? "" : "none";
    saveTreeState(id, el.style.display != "none");
}

// if the image shows file a, show file b, and the reverse
function swapImage(imgId, a, b) {
    var img = document.getElementById(imgId);
    var src, dir, file;
    if (!img) {
        return;
    }
    src = img.getAttribute("src");
    dir = src.substring(0, src.lastIndexOf("/") + 1);
    file = src.substring(dir.length);
    if (file == a) {
        img.setAttribute("src", dir + b);
    } else if (file == b) {
        img.setAttribute("src", dir + a);
    }
}

// re-open what was open before the page reloaded itself (and close what was closed)
function restoreTreeState() {
    var state = readTreeState();
    var id, el, open, img, src;
    for (id in state) {
        el = document.getElementById(id);
        if (!el) {
            continue;
        }
        open = state[id] == 1;
        el.style.display = open ? "" : "none";
        img = document.getElementById("arrow_" + id);
        if (img) {
            src = img.getAttribute("src");
            img.setAttribute("src", src.substring(0, src.lastIndexOf("/") + 1) +
                (open ? "ms_arrow_down.gif" : "ms_arrow_right.gif"));
        }
        img = document.getElementById("img_" + id);
        if (img) {
            img.setAttribute("src", img.getAttribute("src").replace(/_32x(20|32)\.gif$/,
                open ? "_32x32.gif" : "_32x20.gif"));
        }
    }
}

// the state lives in sessionStorage, one entry per page URL
function treeStateKey() {
    return "treeState:" + location.pathname + location.search;
}

function readTreeState() {
    try {
        return JSON.parse(sessionStorage.getItem(treeStateKey())) || {};
    } catch (e) {
        return {};
    }
}

function saveTreeState(id, open) {
    var state = readTreeState();
    state[id] = open ? 1 : 0;
    try {
        sessionStorage.setItem(treeStateKey(), JSON.stringify(state));
    } catch (e) {
        // no storage: the tree just starts as the server draws it
    }
}

// --- select box methods for jQuery (the BIOS page calls them, no plug-in is loaded) ---

function addSelectBoxMethods() {
    var fn = window.jQuery ? window.jQuery.fn : null;
    if (!fn || fn.addOption) {
        return;
    }
    // add an option (or re-label the one with that value) and select it
    fn.addOption = function (value, text, select) {
        return this.each(function () {
            var i, o = null;
            if (!this.options) {
                return;
            }
            for (i = 0; i < this.options.length; i++) {
                if (this.options[i].value == value) {
                    o = this.options[i];
                }
            }
            if (o) {
                o.text = text;
            } else {
                o = new Option(text, value);
                this.options[this.options.length] = o;
            }
            if (select !== false) {
                o.selected = true;
            }
        });
    };
    // select the options whose value is v (a string or a RegExp)
    fn.selectOptions = function (v, clear) {
        return this.each(function () {
            var i, o;
            if (!this.options) {
                return;
            }
            for (i = 0; i < this.options.length; i++) {
                o = this.options[i];
                if (v instanceof RegExp ? v.test(o.value) : o.value == v) {
                    o.selected = true;
                } else if (clear) {
                    o.selected = false;
                }
            }
        });
    };
    // remove the options whose value matches v (a string or a RegExp)
    fn.removeOption = function (v) {
        return this.each(function () {
            var i, o;
            if (!this.options) {
                return;
            }
            for (i = this.options.length - 1; i >= 0; i--) {
                o = this.options[i];
                if (v instanceof RegExp ? v.test(o.value) : o.value == v) {
                    this.remove(i);
                }
            }
        });
    };
    // texts of the selected options, as an array
    fn.selectedTexts = function () {
        var texts = [];
        this.each(function () {
            var i;
            if (!this.options) {
                return;
            }
            for (i = 0; i < this.options.length; i++) {
                if (this.options[i].selected) {
                    texts.push(this.options[i].text);
                }
            }
        });
        return texts;
    };
}

// jQuery's ready handlers run after this listener, which is added before jQuery loads
if (window.jQuery) {
    addSelectBoxMethods();
} else if (document.addEventListener) {
    document.addEventListener("DOMContentLoaded", addSelectBoxMethods, false);
}

// --- synchronous POSTs while the page goes away (DASH SOL view) ---
// The SOL view closes its session with a synchronous $.ajax POST from an unload handler,
// which current browsers refuse while a page is going away: send it as a beacon instead.

var pageGoingAway = false;

if (window.addEventListener && window.XMLHttpRequest && navigator.sendBeacon && window.Blob) {
    window.addEventListener("pagehide", function () {
        pageGoingAway = true;
    }, false);
    (function (proto) {
        var open = proto.open, send = proto.send;
        proto.open = function (method, url, async) {
            this.beaconUrl = async === false && String(method).toUpperCase() == "POST" ? url : null;
            return open.apply(this, arguments);
        };
        proto.send = function (body) {
            if (pageGoingAway && this.beaconUrl) {
                navigator.sendBeacon(this.beaconUrl,
                    new Blob([body || ""], { type: "application/x-www-form-urlencoded" }));
                return;
            }
            return send.apply(this, arguments);
        };
    })(window.XMLHttpRequest.prototype);
}
