// tab_amt_kvm.js - checks of the AMT KVM tab.

// Intel AMT takes an RFB (VNC) password of exactly 8 characters with an upper case
// letter, a lower case letter, a digit and a special character (not : , or ").
function validate_kvm_pwd() {
    var field = document.getElementById("kvm_password");
    var pwd = field ? field.value : "";
    var ok = pwd.length == 8 &&
        /[A-Z]/.test(pwd) && /[a-z]/.test(pwd) && /[0-9]/.test(pwd) &&
        /[^A-Za-z0-9]/.test(pwd) && !/[:,"]/.test(pwd) && /^[\x21-\x7e]+$/.test(pwd);
    if (!ok) {
        alert("The KVM password must be exactly 8 characters long and contain an upper case letter, " +
            "a lower case letter, a digit and a special character (not : , or \").");
        if (field) {
            field.focus();
        }
    }
    return ok;
}
