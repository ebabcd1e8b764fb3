// tabs.js - tabs of the AMT, RAID, remote management and alerts pages.
// Headers are <div id="tab_N" class="tabDown|tabUp">, bodies <div id="content_N" class="content">.
// The page declares initialTabId, tabPrefix and contentPrefix after this file loads.

var currentTab = -1;

function init() {
    selectTab(typeof initialTabId != "undefined" ? initialTabId : 0);
}

function selectTab(n) {
    var tp = typeof tabPrefix != "undefined" ? tabPrefix : "tab_";
    var cp = typeof contentPrefix != "undefined" ? contentPrefix : "content_";
    var i, el, list, header;

    // unknown tab: show the first one
    if (!document.getElementById(cp + n)) {
        n = 0;
    }
    // should an id be used twice, light only the first header
    header = document.getElementById(tp + n);
    list = tabElements(tp);
    for (i = 0; i < list.length; i++) {
        list[i].className = list[i] == header ? "tabUp" : "tabDown";
    }
    // show every body with the id, hide the others
    list = tabElements(cp);
    for (i = 0; i < list.length; i++) {
        el = list[i];
        el.style.display = el.id == cp + n ? "block" : "none";
    }
    currentTab = n;
}

// elements whose id is prefix + a number
function tabElements(prefix) {
    var all = document.querySelectorAll("[id^='" + prefix + "']");
    var re = new RegExp("^" + prefix + "\\d+$");
    var list = [], i;
    for (i = 0; i < all.length; i++) {
        if (re.test(all[i].id)) {
            list.push(all[i]);
        }
    }
    return list;
}
