// ie_getbyid_case_sensitive.js - old IE work-around (getElementById matching names
// and ignoring case). Current browsers get it right, so there is nothing to do here.
