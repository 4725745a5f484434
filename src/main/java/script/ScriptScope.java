package script;

public class ScriptScope {
}
