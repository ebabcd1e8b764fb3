// CalendarPopup.js - date picking popup of the event log.
//   cal = new CalendarPopup(monthNames, monthAbbrs, dayHeaders, todayText [, divId]);
// With divId the calendar is drawn in that DIV, else in a small window.
// The chosen date goes to the return function, named by setReturnFunction,
// as (year, month 1-12, day). Uses PopupWindow.js and AnchorPosition.js.

var calendarPopups = [];

function CalendarPopup(monthNames, monthAbbrs, dayHeaders, todayText, divId) {
    this.monthNames = monthNames;
    this.monthAbbrs = monthAbbrs;
    this.dayHeaders = dayHeaders;
    this.todayText = todayText;
    this.inWindow = !divId;
    this.popup = new PopupWindow(divId);
    this.returnFunction = "";
    this.cssPrefix = "";
    this.dropdowns = false;
    this.yearOffset = 2;
    this.anchor = null;
    this.year = 0;
    this.month = 0;
    this.index = calendarPopups.length;
    calendarPopups.push(this);
}

CalendarPopup.prototype.showNavigationDropdowns = function () {
    this.dropdowns = true;
};

CalendarPopup.prototype.setReturnFunction = function (name) {
    this.returnFunction = name;
};

CalendarPopup.prototype.setCssPrefix = function (prefix) {
    this.cssPrefix = prefix;
};

CalendarPopup.prototype.setYearSelectStartOffset = function (n) {
    this.yearOffset = n;
};

// show the current month next to the anchor
CalendarPopup.prototype.showCalendar = function (anchorname) {
    var now = new Date();
    this.anchor = anchorname;
    this.showMonth(now.getFullYear(), now.getMonth());
};

// show month m (0-11, may run over) of year y
CalendarPopup.prototype.showMonth = function (y, m) {
    var d = new Date(y, m, 1);
    this.year = d.getFullYear();
    this.month = d.getMonth();
    this.popup.populate(this.getHtml());
    this.popup.showPopup(this.anchor);
};

CalendarPopup.prototype.pick = function (y, m, d) {
    var f = window[this.returnFunction];
    this.popup.hidePopup();
    if (typeof f == "function") {
        f(y, m, d);
    }
};

CalendarPopup.prototype.getHtml = function () {
    var p = this.cssPrefix, y = this.year, m = this.month;
    var call = (this.inWindow ? "window.opener." : "") + "calendarPopups[" + this.index + "]";
    var today = new Date();
    var day = new Date(y, m, 1 - new Date(y, m, 1).getDay());
    var html, i, w, cls, dy, dm, dd;

    function link(cls, js, text) {
        return "<a href='#' class='" + cls + "' onclick='" + js + ";return false;'>" + text + "</a>";
    }

    html = "<table class='" + p + "cpBorder' border='0' cellspacing='0' cellpadding='1'><tr><td>" +
        "<table border='0' cellspacing='0' cellpadding='1' width='100%'><tr>" +
        "<td class='" + p + "cpMonthNavigation'>" +
        link(p + "cpMonthNavigation", call + ".showMonth(" + y + "," + (m - 1) + ")", "&lt;&lt;") + "</td>" +
        "<td class='" + p + "cpMonthNavigation' colspan='5' nowrap>";
    if (this.dropdowns) {
        html += "<select class='" + p + "cpMonthNavigation' onchange='" + call + ".showMonth(" + y + ",this.selectedIndex)'>";
        for (i = 0; i < 12; i++) {
            html += "<option" + (i == m ? " selected" : "") + ">" + this.monthNames[i] + "</option>";
        }
        html += "</select> <select class='" + p + "cpYearNavigation' onchange='" + call +
            ".showMonth(this.options[this.selectedIndex].value," + m + ")'>";
        for (i = y - this.yearOffset; i <= y + this.yearOffset; i++) {
            html += "<option value='" + i + "'" + (i == y ? " selected" : "") + ">" + i + "</option>";
        }
        html += "</select>";
    } else {
        html += this.monthNames[m] + " " + y;
    }
    html += "</td><td class='" + p + "cpMonthNavigation' align='right'>" +
        link(p + "cpMonthNavigation", call + ".showMonth(" + y + "," + (m + 1) + ")", "&gt;&gt;") + "</td></tr><tr>";
    for (i = 0; i < 7; i++) {
        html += "<td class='" + p + "cpDayColumnHeader' width='14%'>" + this.dayHeaders[i] + "</td>";
    }
    html += "</tr>";
    // six weeks from the Sunday before the 1st
    for (w = 0; w < 6; w++) {
        html += "<tr>";
        for (i = 0; i < 7; i++) {
            dy = day.getFullYear();
            dm = day.getMonth();
            dd = day.getDate();
            if (dy == today.getFullYear() && dm == today.getMonth() && dd == today.getDate()) {
                cls = p + "cpCurrentDate";
            } else if (dm == m) {
                cls = p + "cpCurrentMonthDate";
            } else {
                cls = p + "cpOtherMonthDate";
            }
            html += "<td class='" + cls + "'>" + link(cls, call + ".pick(" + dy + "," + (dm + 1) + "," + dd + ")", dd) + "</td>";
            day.setDate(dd + 1);
        }
        html += "</tr>";
    }
    html += "<tr><td colspan='7' class='" + p + "cpTodayText' align='center'>" +
        link(p + "cpTodayText", call + ".pick(" + today.getFullYear() + "," + (today.getMonth() + 1) + "," + today.getDate() + ")",
            this.todayText) + "</td></tr></table></td></tr></table>";
    return html;
};

// default look of the calendar (classes without a prefix)
function getCalendarStyles() {
    return "<style>" +
        ".cpBorder{border:1px solid #6677dd;background-color:#fff}" +
        ".cpMonthNavigation,.cpYearNavigation{background-color:#6677dd;color:#fff;font-weight:bold;text-align:center;text-decoration:none}" +
        ".cpDayColumnHeader,.cpCurrentMonthDate,.cpOtherMonthDate,.cpCurrentDate,.cpTodayText{font-family:arial;font-size:8pt;text-align:right;text-decoration:none}" +
        ".cpCurrentMonthDate{color:#6677dd;font-weight:bold}" +
        ".cpOtherMonthDate{color:#808080}" +
        ".cpCurrentDate{background-color:#6677dd;color:#fff;font-weight:bold}" +
        ".cpTodayText{text-align:center;color:#6677dd;font-weight:bold}" +
        "</style>";
}
