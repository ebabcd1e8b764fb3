// date.js - date helpers of the event log calendar.

// two-digit zero pad: LZ(7) is "07"
function LZ(x) {
    return (x < 0 || x > 9 ? "" : "0") + x;
}
