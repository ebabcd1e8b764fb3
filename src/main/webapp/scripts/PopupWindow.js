// PopupWindow.js - a popup shown next to an anchor: in a positioned DIV when
// given the DIV's id, else in a small window.

var popupWindows = [];

function PopupWindow(divId) {
    this.divId = divId || null;
    this.html = "";
    this.win = null;
    this.visible = false;
    this.width = 220;
    this.height = 210;
    popupWindows.push(this);
    if (popupWindows.length == 1 && document.addEventListener) {
        document.addEventListener("mousedown", popupWindowMouseDown, false);
    }
}

PopupWindow.prototype.populate = function (html) {
    this.html = html;
};

PopupWindow.prototype.showPopup = function (anchorname) {
    var div, pos, styles, i;
    if (this.divId) {
        div = document.getElementById(this.divId);
        pos = getAnchorPosition(anchorname);
        div.innerHTML = this.html;
        div.style.left = pos.x + "px";
        div.style.top = (pos.y + 20) + "px";
        div.style.visibility = "visible";
    } else {
        pos = getAnchorWindowPosition(anchorname);
        if (!this.win || this.win.closed) {
            this.win = window.open("", "calendarPopup", "width=" + this.width + ",height=" + this.height +
                ",left=" + pos.x + ",top=" + (pos.y + 20) + ",toolbar=no,location=no,status=no,menubar=no,scrollbars=no,resizable=yes");
        }
        // the page's styles go along into the window
        styles = "";
        for (i = 0; i < document.getElementsByTagName("style").length; i++) {
            styles += "<style>" + document.getElementsByTagName("style")[i].innerHTML + "</style>";
        }
        this.win.document.open();
        this.win.document.write("<html><head>" + styles + "</head><body>" + this.html + "</body></html>");
        this.win.document.close();
        this.win.focus();
    }
    this.visible = true;
};

PopupWindow.prototype.hidePopup = function () {
    if (this.divId) {
        document.getElementById(this.divId).style.visibility = "hidden";
    } else if (this.win && !this.win.closed) {
        this.win.close();
    }
    this.visible = false;
};

// a click outside a DIV popup closes it
function popupWindowMouseDown(e) {
    var i, p, div, t;
    for (i = 0; i < popupWindows.length; i++) {
        p = popupWindows[i];
        if (!p.visible || !p.divId) {
            continue;
        }
        div = document.getElementById(p.divId);
        for (t = e.target; t && t != div; t = t.parentNode) {
        }
        if (!t) {
            p.hidePopup();
        }
    }
}
