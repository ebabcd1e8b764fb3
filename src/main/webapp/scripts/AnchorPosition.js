// AnchorPosition.js - where an anchor (found by id or name) sits.

function getAnchorElement(anchorname) {
    return document.getElementById(anchorname) || document.getElementsByName(anchorname)[0] || null;
}

// position on the page: {x, y}
function getAnchorPosition(anchorname) {
    var el = getAnchorElement(anchorname);
    var x = 0, y = 0;
    for (; el; el = el.offsetParent) {
        x += el.offsetLeft;
        y += el.offsetTop;
    }
    return { x: x, y: y };
}

// position on the screen, for a popup window: {x, y}
function getAnchorWindowPosition(anchorname) {
    var pos = getAnchorPosition(anchorname);
    var sx = window.screenX != null ? window.screenX : window.screenLeft;
    var sy = window.screenY != null ? window.screenY : window.screenTop;
    var barX = window.outerWidth ? window.outerWidth - window.innerWidth : 0;
    var barY = window.outerHeight ? window.outerHeight - window.innerHeight : 0;
    return {
        x: sx + barX + pos.x - (window.pageXOffset || 0),
        y: sy + barY + pos.y - (window.pageYOffset || 0)
    };
}
