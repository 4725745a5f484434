package action;

public class Action {
}
