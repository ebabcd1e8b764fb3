// new_tabs.js - tabs of the DASH and BIOS pages.
// Headers are <a id="tab_N"> inside #tabs, bodies <div class="tabcontent" id="content_N">.

function selectTab(n) {
    var i, list;

    // unknown tab: show the first one
    if (!document.getElementById("content_" + n)) {
        n = 0;
    }
    list = document.querySelectorAll("#tabs a");
    for (i = 0; i < list.length; i++) {
        list[i].className = list[i].id == "tab_" + n ? "current" : "";
    }
    list = document.querySelectorAll(".tabcontent");
    for (i = 0; i < list.length; i++) {
        list[i].style.display = list[i].id == "content_" + n ? "block" : "none";
    }
}
