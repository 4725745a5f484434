// The game's script. The engine, its callbacks and third parties call these functions by name.
function onThirdparty(name, value) {
    return name + "=" + value;
}

// An actor's value changed and no listener took it.
function onActorUpdate(actor, kind, index) {
}
