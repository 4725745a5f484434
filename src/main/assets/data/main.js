// The game's script. The engine, its callbacks and third parties call these functions by name.
function onThirdparty(name, value) {
    return name + "=" + value;
}

// An actor's value changed and no listener took it.
function onActorUpdate(actor, kind, index) {
}

// The dialog form (1.u) joined the forms: its title gets the welcome text, OK and the back key close it.
function dialog_onLoad(form, e) {
    form.getControl("title").setText(Packages.app.engine.GameEngine.getInstance().getText(4));
    form.getControl("ok").addTouchUpListener(Packages.app.form.FormManager.getInstance().newFunction("dialog_onClose"));
    form.addBackKey("dialog_onClose");
}

function dialog_onClose(sender, e) {
    sender.getParentForm().close();
}

// The game starts on the dialog.
Packages.app.form.FormManager.getInstance().createDialog("1.u").showDialog();
